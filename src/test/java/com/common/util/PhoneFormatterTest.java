/*
 * Pins PhoneFormatter's behavior. format strips separators and the +86 or 0086 prefix to give one
 * digit string, and returns null for invalid input. validate returns 0 and writes the number into
 * the buffer, or returns an error code.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PhoneFormatterTest {

	@Test
	public void formatGivesOneCanonicalFormOrNull() {
		assertEquals("13800138000", PhoneFormatter.format("138 0013 8000"));
		assertEquals("13800138000", PhoneFormatter.format("+86 138-0013-8000"));
		assertEquals("13800138000", PhoneFormatter.format("008613800138000"));
		assertEquals("01012345678", PhoneFormatter.format("(010) 1234-5678"));
		// Formatting an already canonical number returns it unchanged.
		assertEquals("13800138000", PhoneFormatter.format(PhoneFormatter.format("13800138000")));
		assertNull(PhoneFormatter.format(null));
		assertNull(PhoneFormatter.format("12345678"));
		assertNull(PhoneFormatter.format("23800138000"));
		assertNull(PhoneFormatter.format("1380013800a"));
	}

	@Test
	public void validateReportsEachErrorCode() {
		// One buffer is shared by every call, and only its content after the first, successful
		// call is checked.
		StringBuffer out = new StringBuffer();
		assertEquals(0, PhoneFormatter.validate("+86 138 0013 8000", out));
		assertEquals("13800138000", out.toString());
		// Both too short and too long input give 1, here 6 digits and 13 digits.
		assertEquals(1, PhoneFormatter.validate("123456", out));
		assertEquals(1, PhoneFormatter.validate("0101234567890", out));
		assertEquals(2, PhoneFormatter.validate("1380013800#", out));
		assertEquals(3, PhoneFormatter.validate("62345678", out));
		assertEquals(4, PhoneFormatter.validate("23800138000", out));
	}
}
