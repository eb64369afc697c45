/*
 * Three drop reasons: SYSTEM_DROP, NO_NETWORK and PHONE_DROP.
 */
package com.melvolin.core;

public enum DropReason
{
	SYSTEM_DROP,
	NO_NETWORK,
	PHONE_DROP
}
