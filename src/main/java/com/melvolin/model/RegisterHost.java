/*
 * Host for the register and forgot-password flow, exposing the mode, the entered phone, code and
 * password, step changes, credential saving and a progress dialog.
 */
package com.melvolin.model;

public interface RegisterHost extends ActivityHost {
	   RegisterMode getMode();

	    String getPhone();

	    void setStep(RegisterStep step);

	    void setPhone(String phone);

	    void saveCredentials(String s, String s1);

	    void showProgress(String message);

	    String getCode();

	    void dismissProgress();

	    String getPassword();
}
