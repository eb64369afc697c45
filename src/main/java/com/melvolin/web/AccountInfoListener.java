package com.melvolin.web;

import com.melvolin.model.LocationFix;

public interface AccountInfoListener {
	public abstract void onAccountInfo(LocationFix locationFix);
	public abstract void onFail(String errMsg);
}
