package com.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Initial letters of names, for the contact index: one upper-case letter per character, the
 * first letter of its pinyin for a Chinese character, '#' for a character that is neither.
 * Blanks are left out. For example "李明" gives "LM", "Ann Lee" gives "ANNLEE".
 */
public final class InitialLetterHelper
{
  /** Loads the pinyin table once, so that the first contact load does not wait for it. */
  public static void init()
  {
    PinyinHelper.toHanyuPinyinStringArray('\u4e2d');
  }

  public static void appendInitials(String name, StringBuffer out)
  {
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (Character.isWhitespace(c))
        continue;
      if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')))
      {
        out.append(Character.toUpperCase(c));
        continue;
      }
      String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
      if ((pinyin != null) && (pinyin.length > 0) && (pinyin[0].length() > 0))
        out.append(Character.toUpperCase(pinyin[0].charAt(0)));
      else
        out.append('#');
    }
  }
}
