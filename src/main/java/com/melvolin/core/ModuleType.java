package com.melvolin.core;

/**
 * Identifies each module; ModuleBase logs it on reInit and stop.
 */
public enum ModuleType
{
  MODTP_LOGIN,
  MODTP_MEMBER,
  MODTP_INVITE,
  MODTP_PSTNCTL,
  MODTP_AUDIO,
  MODTP_CLIENT_LOG,
  MODEL_TYPE_DEF_BUTT
}
