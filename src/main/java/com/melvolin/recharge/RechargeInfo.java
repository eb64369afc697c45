package com.melvolin.recharge;

import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

public final class RechargeInfo
{
	public final float amount; 
	public final String currency;
	public String subject;
	public String orderId;
	public String payUrl;
	public String payChannel;
	
	/**
	 * The subject is read from the app string resources, so CloudApp must already exist when this
	 * runs.
	 */
	public RechargeInfo(float s, String m)
	{
		subject = CloudApp.getInstance().getApplicationContext().getString(R.string.recharge_subject);
		amount = s;
		currency = m;
	}
}
