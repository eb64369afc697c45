package com.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Log data as sent to the log server: GZIP.
 */
public final class ByteCodec
{
  public static byte[] compress(byte[] data)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      GZIPOutputStream gzip = new GZIPOutputStream(out);
      gzip.write(data);
      gzip.close();
    }
    catch (IOException e)
    {
      // a stream into memory does not fail
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }
}
