/*
 * Base activity that registers itself with the CloudApp singleton before the platform onCreate
 * runs and unregisters in onDestroy, then asks the VM for a garbage collection.
 */
package com.melvolin.model;

import android.app.Activity;
import android.os.Bundle;

import com.melvolin.main.CloudApp;

public class CloudActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CloudApp.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        CloudApp.getInstance().removeActivity(this);
        super.onDestroy();
        System.gc();
    }
	
}
