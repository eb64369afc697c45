/*
 * Record of one sent probe: its sequence, router, Glacier2 router proxy and send time.
 */
package com.melvolin.connection;

import com.melvolin.conference.ConferenceServer;

final class ProbeRecord {
	private final AccessDetector owner;

	ProbeRecord(AccessDetector detector) {
		owner = detector;
	}

	int sequence;
	Glacier2.RouterPrx session;
	long sentTime;
	ConferenceServer router;
}
