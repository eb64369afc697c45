/*
 * Handles the reply to a request for a new code in forget-password mode. Success restarts the
 * 60-second countdown on the code step. Failure shows a toast whose message is built with false as
 * its first argument, where the phone step passes true. Both outcomes hide the progress dialog.
 */
package com.melvolin.main;

import android.widget.Toast;

import com.melvolin.model.ToastUtil;
import com.melvolin.web.GetCodeForgetListener;
import com.melvolin.web.GetCodeForgetRequest;

final class GetCodeForgetCallback implements GetCodeForgetListener {
    final IdentifyCodeStep step;

    GetCodeForgetCallback(IdentifyCodeStep step) {
        this.step = step;
    }

    @Override
    public final void onSuccess() {
        step.startCountdown();
        step.host.dismissProgress();
    }

    @Override
    public final void onFailure(int errorId, Exception ex) {
        String message = GetCodeForgetRequest.buildMessage(false, errorId, ex, step.context);
        step.host.dismissProgress();
        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
    }
}
