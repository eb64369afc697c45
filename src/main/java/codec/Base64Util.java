package codec;

import android.util.Base64;

/**
 * Standard Base64. Decoding skips line breaks; encoding writes none.
 */
public final class Base64Util
{
  public static byte[] decode(String text)
  {
    return Base64.decode(text, Base64.DEFAULT);
  }

  public static String encode(byte[] data)
  {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
