/*
 * Actions a More tab grid cell can trigger, dispatched by MoreTab.performAction.
 */
package com.melvolin.main;

enum MoreAction
{
	SET_HOST,
	CHANGE_PASSWORD,
	CHECK_UPDATE,
	HELP,
	ABOUT,
	LOGOUT,
	CALL_HOTLINE,
	ACCOUNT_INFO,
	RECHARGE,
	TICKLING,
	CLOUD_CONTACTS;
}
