package com.base.util;

/**
 * Reads account and password values that older builds stored encrypted. Their key is not
 * part of this source, so no value can be read: decrypt returns null, and the caller then
 * uses the value as this build stores it.
 */
public final class TextCipher
{
  public static String decrypt(String text)
  {
    return null;
  }
}
