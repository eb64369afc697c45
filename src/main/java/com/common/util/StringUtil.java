package com.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class StringUtil
{
  /** Date and time of log lines. */
  public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  /** True for null or "" only; a blank string is not empty. */
  public static boolean isEmpty(String text)
  {
    return (text == null) || (text.length() == 0);
  }

  /**
   * An account name that is not a phone number: a letter, then 3 to 31 letters, digits or
   * "_", ".", "@", "-".
   */
  public static boolean isValidAccount(String account)
  {
    return (account != null) && account.matches("[A-Za-z][A-Za-z0-9_.@\\-]{3,31}");
  }

  public static String getStackTraceString(Throwable throwable)
  {
    if (throwable == null)
      return "";
    StringWriter writer = new StringWriter();
    PrintWriter printer = new PrintWriter(writer);
    throwable.printStackTrace(printer);
    printer.flush();
    return writer.toString();
  }

  /** Class name and message of the exception. */
  public static String getExceptionInfo(Throwable throwable)
  {
    return String.valueOf(throwable);
  }

  public static String formatNow(SimpleDateFormat format)
  {
    return formatTime(System.currentTimeMillis(), format);
  }

  /** The time in milliseconds, in the given format (shared formats are used from several threads). */
  public static String formatTime(long time, SimpleDateFormat format)
  {
    synchronized (format)
    {
      return format.format(new Date(time));
    }
  }

  /** The whole stream as text in the given charset; the stream is closed. */
  public static String readStream(InputStream in, String charset)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      byte[] buffer = new byte[4096];
      int count;
      while ((count = in.read(buffer)) > 0)
        out.write(buffer, 0, count);
      return out.toString(charset);
    }
    catch (UnsupportedEncodingException e)
    {
      return out.toString();
    }
    catch (IOException e)
    {
      return "";
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /** A byte count as B, KB or MB text, for example 1536 gives "1.5KB". */
  public static String formatSize(int size)
  {
    if (size < 1024)
      return size + "B";
    if (size < 1024 * 1024)
      return String.format("%.1fKB", size / 1024.0);
    return String.format("%.1fMB", size / (1024.0 * 1024.0));
  }
}
