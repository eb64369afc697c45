package com.melvolin.main;

import com.melvolin.model.ToastUtil;
import com.melvolin.pay.RechargeInfo;
import com.melvolin.web.RechargeListener;
import com.cmeetingphone.main.R;

final class RechargeCallback
  implements RechargeListener
{
  final RechargeActivity activity;
  
  private RechargeCallback(RechargeActivity paramRechargeActivity)
  {
    this.activity = paramRechargeActivity;
  }
  
  RechargeCallback(RechargeActivity paramRechargeActivity, byte paramByte)
  {
    this(paramRechargeActivity);
  }
  
  @Override
  public final void onSuccess(float paramFloat, String paramString)
  {
    this.activity.rechargeInfo = new RechargeInfo(paramFloat, paramString);
    // paramFloat != paramFloat only when the amount is NaN
    if ((paramFloat == paramFloat) && (this.activity.payManager.startPay(this.activity, this.activity.rechargeInfo, new PaymentCallback(this.activity, (byte)0)))) {
      this.activity.showWaiting(this.activity.getString(R.string.recharge_for_pay));
    } else {
      this.activity.dismissWaiting();
    }
  }
  
  @Override
  public final void onFail(String paramString)
  {
    ToastUtil.showToast(paramString, 1);
    this.activity.dismissWaiting();
  }
}
