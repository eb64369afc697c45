/*
 * Counts down one second per run by decrementing the owner's countDownSeconds in place and passing
 * the new value to handleAutoEndCountdown, which reposts this task.
 */
package com.melvolin.connection;

final class AutoEndCountdownTask implements Runnable {
	
	final ConferenceLoginModule	owner;
	
	AutoEndCountdownTask(ConferenceLoginModule p_Owner) {
		this.owner = p_Owner;
	}
	
	@Override
	public final void run() {
		owner.handleAutoEndCountdown(--owner.countDownSeconds);
	}
}
