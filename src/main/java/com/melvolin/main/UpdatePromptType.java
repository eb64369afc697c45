/*
 * How much an update check tells the user; UpdateHelper compares these by ordinal.
 */
package com.melvolin.main;

public enum UpdatePromptType
{
	// 出现发现新版本的提示框
	PromptHasUpdate,
	// 出现发现新版本的提示框
	// 有升级但被用户选择不再提示的不会提示
	PromptNeedUpdate,
	PromptMustUpdate;
}
