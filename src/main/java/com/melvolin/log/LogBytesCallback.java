/*
 * Receives log contents as a byte array; DetailLogSubmitter implements it.
 */
package com.melvolin.log;

public abstract interface LogBytesCallback
{
  public abstract void onLogBytes(byte[] paramArrayOfByte);
}
