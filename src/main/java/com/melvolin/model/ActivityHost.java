/*
 * Narrow view of an activity that presenters use to reach its context, look up views and finish
 * it.
 */
package com.melvolin.model;

import android.content.Context;
import android.view.View;

public interface ActivityHost {
	
		Context getContext();
		<T extends View> T findViewById(int id);
		void finish();
}
