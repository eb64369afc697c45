package com.common.util;

/**
 * Names of people as shown in lists and messages.
 */
public final class NameFormatter
{
  /** The name without surrounding blanks; null stays null. */
  public static String format(String name)
  {
    return (name == null) ? null : name.trim();
  }

  /**
   * The name with the number, "Ann(13800138000)", or only the number when the name is empty or
   * is the number itself.
   */
  public static String format(String name, String address)
  {
    String number = PhoneFormatter.format(address);
    if (number == null)
      number = address;
    name = format(name);
    if (StringUtil.isEmpty(name) || name.equals(number))
      return number;
    return name + "(" + number + ")";
  }

  public static String getDisplayName(String label, String owner)
  {
    return format(label, owner);
  }
}
