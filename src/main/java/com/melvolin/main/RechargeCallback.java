/*
 * Handles the new-order reply for RechargeActivity. On success it stores the amount and string as
 * the activity's RechargeInfo and starts payment, showing a pay progress message if payment starts
 * and dismissing progress otherwise. On failure it shows a toast with the message and dismisses
 * progress.
 */
package com.melvolin.main;

import com.melvolin.model.ToastUtil;
import com.melvolin.recharge.RechargeInfo;
import com.melvolin.web.NewOrderListener;
import com.cmeetingphone.main.R;

final class RechargeCallback
  implements NewOrderListener
{
  final RechargeActivity activity;
  
  RechargeCallback(RechargeActivity paramRechargeActivity)
  {
    this.activity = paramRechargeActivity;
  }
  
  @Override
  public final void onSuccess(float paramFloat, String paramString)
  {
    this.activity.rechargeInfo = new RechargeInfo(paramFloat, paramString);
    // paramFloat != paramFloat only when the amount is NaN
    if ((paramFloat == paramFloat) && (this.activity.orderHelper.startPay(this.activity, this.activity.rechargeInfo, new PaymentCallback(this.activity)))) {
      this.activity.showProgress(this.activity.getString(R.string.recharge_for_pay));
    } else {
      this.activity.dismissProgress();
    }
  }
  
  @Override
  public final void onFail(String paramString)
  {
    ToastUtil.showToast(paramString, 1);
    this.activity.dismissProgress();
  }
}
