/*
 * Four login status values, declared from LS_LOGIN_NULL to LS_STOP_ING.
 */
package com.melvolin.connection;

public enum LoginStatus
{
	LS_LOGIN_NULL,
	LS_LOGIN_ING,
	LS_LOGIN_SUCCESS,
	LS_STOP_ING
}
