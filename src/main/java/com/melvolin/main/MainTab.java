/*
 * The three main tabs: conference room, history and more.
 */
package com.melvolin.main;

public enum MainTab {
	tab_conferenceroom, tab_history, tab_more
}
