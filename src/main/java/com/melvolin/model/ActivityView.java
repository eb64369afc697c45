/*
 * Activity-side interface for a presenter: context, view lookup, switching tabs by tag, and
 * starting an activity that returns a result.
 */
package com.melvolin.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface ActivityView {
	 Context getContext();

	    void showTab(String tag);

	    <T extends View> T findViewById(int id);

	    void startActivityForResult(Intent intent, int requestCode);
}
