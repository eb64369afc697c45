package com.melvolin.connection;

import com.melvolin.conference.ConferenceServer;

/**
 * Pairs one router with its probe round-trip time in ms for AccessDetector.
 */
final class AccessSlot {
	private final AccessDetector owner;

	AccessSlot(AccessDetector detector) {
		this.owner = detector;
	}

	int responseTime;
	ConferenceServer router;
}
