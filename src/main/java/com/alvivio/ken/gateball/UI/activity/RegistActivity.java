/*
 * First registration step. getCode validates the phone and requests a code; on success it records
 * the phone and starts a 60-second countdown that keeps the code button disabled. nextStep
 * requires that recorded phone and a non-empty code, checks the password, and passes password,
 * phone and code to RegistInfoActivity in a Bundle. The checkbox toggles password masking, and
 * onDestroy stops the countdown.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ITextUtils;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

public class RegistActivity extends BaseActivity {

	ToolHeader toolHeader;
	@Bind(R.id.edt_phone)
	EditText edtPhone;
	@Bind(R.id.btn_code)
	TextView btnCode;
	@Bind(R.id.edt_code)
	EditText edtCode;
	@Bind(R.id.edt_pwd)
	EditText edtPwd;
	@Bind(R.id.img_show_hind)
	CheckBox imgShowHind;
	@Bind(R.id.btn_next)
	TextView btnNext;

	@Override
	protected void setMainLayout() {
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
	}

	@Override
	protected void initBeforeData() {
		toolHeader = new ToolHeader(this,"注册");
	}

	@Override
	protected void initEvents() {
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});

		imgShowHind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextStep();
			}
		});
		// The checked state is passed straight to the masking helper, so masking follows the
		// checkbox on every change.
		imgShowHind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ITextUtils.setEdtTransformationMethod(edtPwd,isChecked);
			}
		});
	}

	@Override
	protected void initAfterData() {

	}

	private String codeValue = "";
	/**
	 * phoneValue is set only after the server accepts a code request, so nextStep sends the phone
	 * that the code was sent to, even if edtPhone was edited afterwards.
	 */
	private String phoneValue = "";
	/**
	 * 下一步，验证验证码，密码格式
	 */
	private void nextStep(){
		String code = edtCode.getText().toString();
		String pwd = edtPwd.getText().toString();
		// the server checks the code with the registration
		if (TextUtils.isEmpty(phoneValue)||TextUtils.isEmpty(code)){
			showShortToast("请输入正确的验证码！");
			return;
		}
		codeValue = code;
		if (!StringUtil.isPwd(pwd)){
			showShortToast("设置密码");
			return;
		}else if (StringUtil.containsEmoji(pwd)){
			showShortToast("昵称含有非法字符");
			return;
		}
		// These three keys are the contract with RegistInfoActivity, which reads the values by the
		// same names.
		Bundle bundle = new Bundle();
		bundle.putString("pwd",pwd);
		bundle.putString("phone",phoneValue);
		bundle.putString("code",codeValue);
		startActivity(RegistInfoActivity.class,bundle);
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		final String phone = edtPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast(getString(R.string.login_phone));
		} else if(!StringUtil.isPhoneNumberValid(phone)){
			showShortToast("请输入正确的手机号");
		} else {
			NetWorkUtil.getRegistCode(this, InterfaceUrl.getRegistCode, phone, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// 4096 marks a successful request; other codes leave phoneValue unchanged
						// and only show a message, with msg.obj as the text in the default case.
						case 4096:
							phoneValue = phone;
							timer.start();
							btnCode.setEnabled(false);
							break;
						case -4097:
							showShortToast(getString(R.string.failed_exception));
							break;
						case 4097:
							showShortToast(getString(R.string.failed_date));
							break;
						default:
							showShortToast((String) msg.obj);
							break;
					}
				}
			});
		}
	}

	/**
	 * Runs for 60000 ms with ticks every 1000 ms; the label shows whole seconds left, so 42700 ms
	 * remaining displays "42秒" through integer division.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			int count = (int) (millisUntilFinished / 1000);
			btnCode.setText(count + "秒");
		}

		@Override
		public void onFinish() {
			// Re-enables the code button and restores its label, so a new code can be requested.
			btnCode.setEnabled(true);
			btnCode.setText("获取验证码");
		}
	};

	@Override
	protected void onDestroy() {
		// Cancelled before super so no later tick or finish callback updates btnCode after the
		// activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
