/*
 * Callback pair that receives either a parsed account record or an error message.
 */
package com.melvolin.web;

import com.melvolin.model.AccountInfo;

public interface AccountInfoListener {
	public abstract void onAccountInfo(AccountInfo accountInfo);
	public abstract void onFail(String errMsg);
}
