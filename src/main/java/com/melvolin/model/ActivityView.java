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

	    View findViewById(int paramInt);

	    void startActivityForResult(Intent paramIntent, int paramInt);
}
