/*
 * Handles the reply to checking the code in forget-password mode. Failure shows the server's
 * message as a toast. Success stores the returned default password and session id on the host and
 * in AccountPrefs, hides the progress dialog and moves to the IdentifyFinish step.
 */
package com.melvolin.main;

import android.widget.Toast;

import com.melvolin.model.RegisterStep;
import com.melvolin.model.ToastUtil;
import com.melvolin.web.IdentifyForgetListener;

final class IdentifyForgetCallback implements IdentifyForgetListener {
    final IdentifyCodeStep step;

    IdentifyForgetCallback(IdentifyCodeStep step) {
        this.step = step;
    }

    @Override
    public final void onFail(String message) {
        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
        step.host.dismissProgress();
    }

    @Override
    public final void onSuccess(String defaultPassword, String sessionId) {
        step.host.saveCredentials(defaultPassword, sessionId);
        AccountPrefs.savePassword(defaultPassword);
        step.focusCodeInput();
        step.host.dismissProgress();
        step.host.setStep(RegisterStep.IdentifyFinish);
    }
}
