/*
 * Retries the control login for the owner after handleLoginError's one second delay, but only
 * while retryPending is still set, since stopRetryLogin clears it.
 */
package com.melvolin.connection;

import com.melvolin.log.AppLogger;

final class RetryLoginTask implements Runnable {

	final ConferenceLoginModule	owner;

    RetryLoginTask(ConferenceLoginModule p_Owner) {

        this.owner = p_Owner;
    }

    @Override
    public final void run() {

        if (!owner.retryPending) {

            AppLogger
                    .info("ConferenceLogin", "RetryLogin"
                            + " (RetryLogin timeout, but retry job is ended!)");

            return;
        }

        // Clearing the flag before sending lets the next retryable error arm a new retry.
        owner.retryPending = false;

        AppLogger.info("ConferenceLogin",
                "RetryLogin" + "  (It's time to retryLogin!)");

        owner.startCtrlLogin();
    }
}
