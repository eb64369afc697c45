/*
 * One tick of the code-step countdown. It lowers the count, and while the count is above zero it
 * shows the remaining seconds on the get-code button and schedules the next tick a second later.
 * At zero it enables the button again with its normal label. For example, a count of 2 shows 1,
 * and the next tick reaches 0 and stops.
 */
package com.melvolin.main;

import android.os.Handler;
import android.os.Message;

import com.cmeetingphone.main.R;

final class IdentifyCodeTimerHandler extends Handler {
    final IdentifyCodeStep step;

    IdentifyCodeTimerHandler(IdentifyCodeStep step) {
        this.step = step;
    }

    @Override
    public final void handleMessage(Message msg) {
        step.countdown--;
        if (step.countdown > 0) {
            step.getCodeButton.setText(step.context.getString(R.string.get_code_prompt, step.countdown));
            step.timerHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            step.getCodeButton.setClickable(true);
            step.getCodeButton.setText(R.string.get_identify_code);
        }
        super.handleMessage(msg);
    }
}
