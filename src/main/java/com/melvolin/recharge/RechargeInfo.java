/*
 * Holds one recharge order: a fixed amount and order id, a subject read from the app's string
 * resources, and mutable trade, buyer and seller fields.
 */
package com.melvolin.recharge;

import com.melvolin.main.CloudApp;
import com.cmeetingphone.main.R;

public final class RechargeInfo
{
	public final float amount; 
	public final String orderId;
	public String subject;
	public String tradeNo;
	public String buyer;
	public String seller;
	
	public RechargeInfo(float amount, String orderId)
	{
		// Needs CloudApp.getInstance() to be set, so an instance can only be built after the
		// application's onCreate has run.
		subject = CloudApp.getInstance().getApplicationContext().getString(R.string.recharge_subject);
		this.amount = amount;
		this.orderId = orderId;
	}
}
