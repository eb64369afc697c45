/*
 * Lets the user pick or type a recharge amount and start an order. onCreate lays out the preset
 * options as buttons three to a row, all sharing one click listener, and preselects the third
 * option. selectAmount keeps the input field, the total text and the highlighted button in step.
 * The next-step click parses the input and, for at least 0.01, asks NewOrderRequest to create an
 * order with RechargeCallback, showing a progress dialog.
 */
package com.melvolin.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DialogHelper;
import com.melvolin.conference.AppConfig;
import com.melvolin.model.CloudActivity;
import com.melvolin.model.ToastUtil;
import com.melvolin.recharge.RechargeInfo;
import com.melvolin.sign.OrderSignHelper;
import com.melvolin.web.NewOrderRequest;
import com.cmeetingphone.main.R;

/**
 * 充值界面
 * 
 */
public class RechargeActivity extends CloudActivity {
	EditText amountInput;
	TextView amountText;

	ProgressDialog progressDialog;
	OrderSignHelper orderHelper;
	RechargeInfo rechargeInfo;

	/** 充值金额选项 */
	RechargeSelection[] amountOptions = new RechargeSelection[] { new RechargeSelection(this, 1, 20, 0), new RechargeSelection(this, 2, 50, 0), new RechargeSelection(this, 3, 100, 50),
			new RechargeSelection(this, 4, 200, 120), new RechargeSelection(this, 5, 500, 350), new RechargeSelection(this, 6, 1000, 800), new RechargeSelection(this, 7, 2000, 1200),
			new RechargeSelection(this, 8, 5000, 5000), new RechargeSelection(this, 9, 0, 0) };

	/**
	 * Id of the highlighted amount button, which selectAmount resets to the normal background
	 * before highlighting the new one.
	 */
	private int selectedButtonId;

	/** 充值金额点击事件 */
	private View.OnClickListener amountClickListener = new RechargeClickListener(this);

	/** 隐藏软键盘 */
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method is active and some view has focus, since the window
		// token is taken from the focused view.
		if (inputMethodManager.isActive() && RechargeActivity.this.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 选中充值金额 */
	void selectAmount(int id) {
		amountInput.setEnabled(false);
		float amount = (float) 0;
		float bonus = (float) 0;
		// Ids 1 to 9 map to amountOptions[id - 1]. For example, id 3 gives amount 100 and bonus
		// 50, so the total text shows 150 and the input shows "100.0".
		if (id > 0 && id <= amountOptions.length) {
			amount = amountOptions[id - 1].amount;
			bonus = amountOptions[id - 1].bonus;
		} else if (id == R.id.amount_else) {
			amountInput.setEnabled(true);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
			}
			amountInput.requestFocus();
		}
		String amountStr = (amount > 0) ? String.valueOf(amount) : "";
		updateAmountText(amount, bonus);
		amountInput.setText(amountStr);
		// Puts the cursor after the filled-in text.
		amountInput.setSelection(amountStr.length());
		// 取消上次选择的背景，设定按钮为选中状态
		View chooseView = findViewById(selectedButtonId);
		if (chooseView != null) {
			chooseView.setBackgroundResource(R.drawable.btn_bottom_normal);
		}
		selectedButtonId = id;
		chooseView = findViewById(selectedButtonId);
		if (chooseView != null) {
			chooseView.setBackgroundResource(R.drawable.btn_bottom_pressed);
		}
	}

	/** 更新充值金额显示 */
	final void updateAmountText(float amount, float bonus) {
		String allAmountStr = "";
		// Agent builds pass an empty string in place of the amount-plus-bonus total.
		if (!AppConfig.isAgent) {
			allAmountStr = getString(R.string.recharge_amount_all, (amount + bonus));
		}
		amountText.setText(getString(R.string.recharge_amount, allAmountStr));
	}

	void showProgress(String message) {
		// The dialog is created once as non-cancelable and reused with a new message on later
		// calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/** 关闭进度提示框 */
	void dismissProgress() {
		// Any exception from dismissing is swallowed; the field is cleared only after a dismiss
		// that did not throw.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				System.gc();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge);
		super.onCreate(savedInstanceState);
		// 充值金额输入框与编辑事件
		amountInput = (EditText) findViewById(R.id.amount_input);
		amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
		amountText = (TextView) findViewById(R.id.amount);
		// 充值金额布局
		ViewGroup buttonLayout = (ViewGroup) findViewById(R.id.recharge_layout);
		LinearLayout rowLayout = null;
		// Each option becomes a button in a horizontal row, and a row is attached after every
		// third button or after the last one.
		int length = amountOptions.length;
		int row = 1;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogHelper.dpToPx(RechargeActivity.this, 45));
		buttonParams.weight = 1;
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.leftMargin = DialogHelper.dpToPx(RechargeActivity.this, 7);
		buttonParams.rightMargin = DialogHelper.dpToPx(RechargeActivity.this, 7);
		for (int i = 0; i < length; i++) {
			if (rowLayout == null) {
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rowParams.leftMargin = DialogHelper.dpToPx(RechargeActivity.this, 5);
				rowParams.rightMargin = DialogHelper.dpToPx(RechargeActivity.this, 5);
				rowParams.topMargin = DialogHelper.dpToPx(this, 5);
				rowParams.bottomMargin = DialogHelper.dpToPx(this, 5);
				rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowParams);
			}
			Button amountButton = new Button(RechargeActivity.this);
			// Options with amount 0 become invisible placeholder buttons without id or listener,
			// which keeps the grid at three per row; the ninth option is such a placeholder.
			if (amountOptions[i].amount > 0) {
				// With a bonus the label uses the amount format string with amount and bonus;
				// otherwise it is the amount alone.
				String amount = (amountOptions[i].bonus > 0) ? getString(R.string.amount, amountOptions[i].amount, amountOptions[i].bonus) : "" + amountOptions[i].amount;
				amountButton.setText(amount);
				amountButton.setId(amountOptions[i].id);
				amountButton.setBackgroundResource(R.drawable.btn_bottom);
				amountButton.setOnClickListener(amountClickListener);
			} else {
				amountButton.setBackgroundResource(android.R.color.transparent);
				amountButton.setVisibility(View.INVISIBLE);
			}
			rowLayout.addView(amountButton, buttonParams);
			if ((i % 3 == 2) || (i == length - 1)) {
				// Rows are inserted from child index 1 upward, so the nine options fill indexes 1,
				// 2 and 3 after whatever child sits at index 0.
				buttonLayout.addView(rowLayout, row);
				rowLayout = null;
				row++;
			}
		}
		// 选中默认充值金额
		selectAmount(amountOptions[2].id);
		// 初始化订单辅助类
		orderHelper = new OrderSignHelper();
	}

	@Override
	public void onResume() {
		try {
			// A progress dialog still showing when the activity returns is dismissed but kept for
			// reuse by showProgress.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	/** 充值点击事件 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		// 关闭
		case R.id.button_back:
			finish();
			break;
		// 自定义输入
		case R.id.amount_else:
			hideKeyboard();
			selectAmount(view.getId());
			break;
		// 下一步，充值
		case R.id.next_step:
			String amountStr = amountInput.getText().toString();
			Float amount = 0f;
			if (!TextUtils.isEmpty(amountStr)) {
				try {
					amount = Float.parseFloat(amountStr);
				} catch (NumberFormatException e) {
					// 无法解析的输入按0处理
				}
			}
			// Anything under 0.01, including empty or unparsable input, gives a toast naming the
			// 0.01 minimum instead of an order.
			if (amount < 0.01f) {
				ToastUtil.showToast(getString(R.string.recharge_prompt, 0.01f), 0);
			} else {
				hideKeyboard();
				NewOrderRequest newOrderRequest = new NewOrderRequest();
				// The progress dialog appears only when createOrder returns true; RechargeCallback
				// receives the outcome.
				if (newOrderRequest.createOrder(amount, new RechargeCallback(this))) {
					showProgress(getString(R.string.recharge_new_order));
				}
			}
			break;
		default:
			break;
		}
	}

}
