/*
 * Click handler that opens the rename dialog for the conference currently held by
 * HistoryDetailActivity.
 */
package com.melvolin.main;

import android.view.View;

final class HistoryDetailClickListener implements View.OnClickListener {
    final HistoryDetailActivity activity;

    HistoryDetailClickListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showRenameDialog(activity.conference);
    }
}
