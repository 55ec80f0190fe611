/*
 * Dialog that collects a phone number and an SMS code and binds the phone to the current account.
 * onShown sets the texts and wires the views. The send-code button validates the number and starts
 * an SmsCodeSender with type 2. The submit button and the keyboard's done action both validate the
 * two fields and then call PhoneAccountApi.verifyBindCode. On success it stores is_bound_phone in
 * AccountManager and closes. The afterPay flag picks the title texts and the source value sent to
 * the server.
 */
package com.weldeno.phonebind;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.weldeno.core.AccountManager;
import com.weldeno.dialog.BaseDialog;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.util.DimenUtil;
import com.weldeno.util.InputMethodUtils;
import com.weldeno.util.NetworkUtil;
import com.weldeno.util.PhoneNumberValidator;
import com.weldeno.http.HttpCallback;
import com.weldeno.ui.widget.LoadingDialog;
import com.weldeno.ui.widget.MessageDialog;

/**
 * 手机绑定
 */
public class PhoneBindDialog extends BaseDialog  implements View.OnClickListener{
	private EditText phoneInput, codeInput;
	TextView sendCodeView;
	private TextView titleView;
	private TextView subtitleView;
	/**
	 * Chooses the post-payment texts and the afterpay source instead of newaccount; the
	 * one-argument constructor leaves it false.
	 */
	private boolean afterPay;
	
	public PhoneBindDialog(Activity context) {
		super(context);
	}
	public PhoneBindDialog(Activity context,boolean afterPay) {
		super(context);
		this.afterPay=afterPay;
	}
	
	@Override
	public int getLayoutId() {
		return LayoutIds.phoneBindDialog;
	}

	@Override
	public void onShown() {
		// The view fields are assigned only here, so they stay null until onShown has run.
		titleView=findViewById(ViewIds.title);
		subtitleView=findViewById(ViewIds.subtitle);
		if(afterPay){
			titleView.setText("支付成功");
			subtitleView.setText("为确保您的账号安全,请立即绑定手机");
		}else{
			titleView.setText("绑定手机");
			subtitleView.setText("绑定手机后您的账号更安全");
		}
		sendCodeView = findViewById(ViewIds.sendCode);
		phoneInput = findViewById(ViewIds.phoneInput);
		codeInput = findViewById(ViewIds.codeInput);
		sendCodeView.setOnClickListener(this);
		codeInput.setOnClickListener(this);
		codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘上点击完成时提交绑定
				if(actionId == EditorInfo.IME_ACTION_DONE){
					submitPhoneAndCode();
				}
				// Returning false lets the editor's default handling of the action continue after
				// the submit attempt.
				return false;
			}
		});
		findViewById(ViewIds.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPhoneAndCode();
			}
		});
		findViewById(ViewIds.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * 提交手机号 ，验证码，绑定手机
	 */
	final void submitPhoneAndCode() {
		String phone = phoneInput.getText().toString().trim();
		// The number is checked before the code, so an invalid phone is reported even when the
		// code field is also empty.
		if (!PhoneNumberValidator.isValid(phone)) {
			MessageDialog.show(activity, "请输入正确的手机号码");
			return;
		}

		String authCode = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			MessageDialog.show(activity, "请输入验证码");
			return;
		}
		
		// Hides the keyboard before the loading dialog and the request start.
		InputMethodUtils.hideKeyboard(activity.getApplicationContext(), codeInput);
		bindPhone(authCode, phone);
	}

	@Override
	public void onClick(View v) {
		// Only the send-code view is handled here. An empty number gets its own message before the
		// format check runs.
		if (v == sendCodeView) {
			String phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				MessageDialog.show(activity, "请输入手机号码");
				return;
			}

			if (!PhoneNumberValidator.isValid(phone)) {
				MessageDialog.show(activity, "请输入正确的手机号码");
				return;
			}
			requestAuthCode(phone);
		}
	}
	/**
	 * 绑定手机号
	 */
	private void bindPhone(String authCode, final String phone) {
		// The loading dialog is dismissed in both callbacks, so it closes whether the bind
		// succeeds or fails.
		LoadingDialog.show(activity);
		PhoneAccountApi.verifyBindCode(authCode, phone, afterPay ? "afterpay" : "newaccount",new HttpCallback<String>() {
			@Override
			public void onSuccess(String content) {
				LoadingDialog.dismiss();
                // The flag is set before closing, so later checks in PhoneBoundManager treat the
                // phone as bound.
                markPhoneBound();
                dismiss();
                MessageDialog.show(activity,"绑定成功");
			}

			@Override
			public void onFailure(int code, String message) {
				LoadingDialog.dismiss();
				MessageDialog.show(activity, "绑定失败：" + message);
			}
		});
	}

    /**
     * 更新绑定状态
     */
    final void markPhoneBound() {
        AccountManager.getInstance().put("is_bound_phone",true);
    }
	private void requestAuthCode(String phone) {
		// Without a network the sender is never created and only a message is shown.
		if (!NetworkUtil.isAvailable(activity)) {
			MessageDialog.show(activity, "请检查您当前的网络");
			return;
		}
		// Both outcomes show the same warning on the send button: for 5000 ms on success and for
		// 3000 ms on failure.
		SmsCodeSender sender=new SmsCodeSender(activity, phone,2, new HttpCallback<String>() {
			@Override
			public void onSuccess(String content) {
					DimenUtil.showTip(sendCodeView, 5000, "亲 不要频繁发送哟");
			}

			@Override
			public void onFailure(int code, String message) {
				DimenUtil.showTip(sendCodeView, 3000,"亲 不要频繁发送哟");
			}
		});
		sender.send();
	}
}
