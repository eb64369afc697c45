package com.melvolin.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The activity calls a ViewPresenter uses, including startActivityForResult.
 */
public interface ActivityView {
	 Context getContext();

	    void showMessage(String s);

	    <T extends View> T findViewById(int paramInt);

	    void startActivityForResult(Intent paramIntent, int paramInt);
}
