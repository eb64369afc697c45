package com.common.util;

/**
 * Phone numbers in one canonical form: digits only, without separators and without the
 * country prefix +86 / 0086. A mobile number has 11 digits starting with 1 (for example
 * "+86 138-0013-8000" gives "13800138000"); a fixed-line number starts with its area code
 * (0 and 9 to 11 more digits, for example "010-12345678" gives "01012345678"). Anything else
 * is not a usable number and gives null.
 */
public final class PhoneFormatter
{
  private static String strip(String number)
  {
    String digits = number.replaceAll("[\\s\\-().]", "");
    if (digits.startsWith("+86"))
      return digits.substring(3);
    if (digits.startsWith("0086"))
      return digits.substring(4);
    return digits;
  }

  /** The canonical form of the number, or null when it is not a usable phone number. */
  public static String format(String number)
  {
    if (number == null)
      return null;
    String digits = strip(number);
    if (digits.matches("1[3-9]\\d{9}") || digits.matches("0[1-9]\\d{8,10}"))
      return digits;
    return null;
  }

  public static String normalize(String number)
  {
    return format(number);
  }

  public static String formatDisplay(String number)
  {
    return format(number);
  }

  /**
   * Checks a typed number. 0: valid, and out holds its canonical form; 1: wrong length
   * (fewer than 7 or more than 12 digits); 2: characters other than digits; 3: a local
   * fixed-line number (7 or 8 digits) without its area code; 4: not a valid number.
   */
  public static int validate(String number, StringBuffer out)
  {
    String digits = strip(number);
    if (!digits.matches("\\d+"))
      return 2;
    if ((digits.length() < 7) || (digits.length() > 12))
      return 1;
    String canonical = format(digits);
    if (canonical != null)
    {
      out.setLength(0);
      out.append(canonical);
      return 0;
    }
    if ((digits.length() <= 8) && (digits.charAt(0) != '0') && (digits.charAt(0) != '1'))
      return 3;
    return 4;
  }
}
