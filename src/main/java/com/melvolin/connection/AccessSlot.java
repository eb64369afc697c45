package com.melvolin.connection;

import com.melvolin.conference.ConferenceServer;

/**
 * Pairs one router with an int state for AccessDetector.
 */
final class AccessSlot {
	private final AccessDetector owner;

	AccessSlot(AccessDetector detector) {
		this.owner = detector;
	}

	int state;
	ConferenceServer router;
}
