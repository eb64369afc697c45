/*
 * Runs once after scheduleStatusCheck's 10 second delay: while the owner reports a successful
 * login and a conference session proxy exists, it starts an asynchronous keepAlive call stamped
 * with the current time.
 */
package com.melvolin.connection;

final class AutoEndCheckTask implements Runnable {

	final ConferenceLoginModule	owner;

    AutoEndCheckTask(ConferenceLoginModule p_Owner) {

        this.owner = p_Owner;
    }

    @Override
    public final void run() {

        if (owner.loginState ==  LoginStatus.LS_LOGIN_SUCCESS) {

            Conference.ConferenceService proxy = owner.getConferenceProxy();
            if (proxy != null) {

                proxy.begin_keepAlive(new KeepAliveCallback(owner, System.currentTimeMillis()));
            }
        }
    }
}
