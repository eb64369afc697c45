/*
 * Whether the flow creates an account or resets a forgotten password.
 */
package com.melvolin.model;

public enum RegisterMode
{
	Register,
	ForgetPassword;
}
