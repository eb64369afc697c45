package com.melvolin.main;

public interface SmsCallback
{
  void onSmsReceived(String paramString);
}
