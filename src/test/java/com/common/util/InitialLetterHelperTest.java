/*
 * Checks appendInitials after init. Latin letters are uppercased, a space adds nothing and a digit
 * gives '#', so "Ann Lee" gives ANNLEE and "3M" gives #M.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InitialLetterHelperTest {

	private static String initials(String name) {
		StringBuffer out = new StringBuffer();
		InitialLetterHelper.appendInitials(name, out);
		return out.toString();
	}

	@Test
	public void oneUpperCaseInitialPerCharacter() {
		InitialLetterHelper.init();
		assertEquals("LM", initials("\u674e\u660e"));
		assertEquals("ZSA", initials("\u5f20\u4e09a"));
		assertEquals("ANNLEE", initials("Ann Lee"));
		assertEquals("#M", initials("3M"));
	}
}
