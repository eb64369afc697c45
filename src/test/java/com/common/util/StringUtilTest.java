/*
 * These tests check StringUtil.isValidAccount, which accepts names like "alice_01" or
 * "ann.lee@corp" and rejects a three-letter name, a leading digit, a space and an all-digit phone
 * number.
 */
package com.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	/** Login takes an account name, or else a phone number (LoginActivity.login). */
	@Test
	public void accountIsANameOrAPhoneNumber() {
		assertTrue(StringUtil.isValidAccount("alice_01"));
		assertTrue(StringUtil.isValidAccount("ann.lee@corp"));
		assertFalse(StringUtil.isValidAccount("abc"));
		assertFalse(StringUtil.isValidAccount("1alice"));
		assertFalse(StringUtil.isValidAccount("ann lee"));
		assertFalse(StringUtil.isValidAccount("13800138000"));
	}
}
