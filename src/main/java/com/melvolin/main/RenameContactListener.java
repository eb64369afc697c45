/*
 * OK handler for the history rename dialog. It saves the text from the given input through
 * HistoryHelper as the new name of the conference with info.confId, then asks
 * HistoryDetailActivity to refresh its title. The text is saved as typed, even when it is empty.
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;

final class RenameContactListener implements DialogInterface.OnClickListener {
    final HistoryDetailActivity activity;
    private final HistoryConfInfo info;
    private final EditText editText;

    RenameContactListener(HistoryDetailActivity activity, HistoryConfInfo info, EditText nameInput) {
        this.activity = activity;
        this.info = info;
        this.editText = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryHelper.getInstance().updateConfName(info.confId, editText.getEditableText().toString());

        activity.updateTitle();

    }
}
