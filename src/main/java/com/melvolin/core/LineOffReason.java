package com.melvolin.core;

/**
 * Why a module went offline; it is passed to stop and logged.
 */
public enum LineOffReason
{
	SYSTEM_DROP,
	QUIT_MEETING,
	MEETING_STOPED,
	KICKOUT_MEETING,
	LOGIN_ON_OTHER_PC
}
