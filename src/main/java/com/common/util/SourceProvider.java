package com.common.util;

/**
 * The "source" field of the registration request: the kind of client the account was made
 * from.
 */
public final class SourceProvider
{
  public static String getSource()
  {
    return "android";
  }
}
