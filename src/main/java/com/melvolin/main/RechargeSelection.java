/*
 * Record tying an id, an amount and a bonus, all integers, to a RechargeActivity; every field is
 * set in the constructor.
 */
package com.melvolin.main;

final class RechargeSelection
{
  final RechargeActivity activity;
  int id;
  int amount;
  int bonus;
  
  RechargeSelection(RechargeActivity paramRechargeActivity, int paramInt1, int paramInt2, int paramInt3)
  {
    this.activity = paramRechargeActivity;
    this.id = paramInt1;
    this.amount = paramInt2;
    this.bonus = paramInt3;
  }
}
