/*
 * Five log levels, declared in order from DBG to CRIT.
 */
package com.melvolin.log;

public enum LogLevel
{
	  DBG,
	  INF,
	  WAR,
	  ERR,
	  CRIT
}
