/*
 * Callback that ContactHelper invokes after its contact cache has been refilled.
 */
package com.melvolin.main;

interface ContactLoadListener {
	void onContactsLoaded();
}
