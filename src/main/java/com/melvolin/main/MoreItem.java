/*
 * Holds one More grid cell: the action it triggers and its title and icon resources.
 */
package com.melvolin.main;

final class MoreItem
{
	final MoreTab owner;

	MoreAction action;

	int titleRes;
	int iconRes;

	MoreItem(MoreTab owner, MoreAction action, int title, int icon)
	{
		this.owner = owner;

		this.action = action;
		this.titleRes = title;
		this.iconRes = icon;
	}
}
