/*
 * Login screen that gates the login button on input validity and submits the phone and password.
 * Two text watchers share state through the visibility of the two check-mark images: the button
 * becomes clickable only when both marks are visible. The password watcher also keeps a row of dot
 * views in linHintPwd equal in number to the typed characters, using oldCount to diff against the
 * previous length. login posts the credentials and reacts to result codes in a Handler. The back
 * key needs two presses within two seconds before the process is killed.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.ITextUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.SystemUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	/**
	 * First-open flag key; setMainLayout appends the version code, so with version code 5 the key
	 * becomes "is_first_open_LoginActivity5" and each app version gets its own flag.
	 */
	private String KeyFirst = "is_first_open_LoginActivity";

	@Bind(R.id.img_phone_yes)
	ImageView imgPhoneYes;
	@Bind(R.id.img_pwd_yes)
	ImageView imgPwdYes;
	@Bind(R.id.lin_hint_pwd)
	LinearLayout linHintPwd;
	@Bind(R.id.edit_loginName)
	EditText editLoginName;
	@Bind(R.id.edit_loginPwd)
	EditText editLoginPwd;
	@Bind(R.id.btn_login)
	ImageView btnLogin;
	@Bind(R.id.btn_regist)
	TextView btnRegist;
	@Bind(R.id.tv_forget_password)
	TextView tvForgetPassword;
	@Bind(R.id.btn_show_pwd)
	TextView btn_show_pwd;
	@Bind(R.id.tvt_error)
	TextView tvt_error;
	@Bind(R.id.scrollView)
	ScrollView scrollView;

	@Override
	protected void setMainLayout() {
		setContentView(R.layout.activity_login);
		// Fills the @Bind fields through the generated binder; none of the fields can be used
		// before this call.
		ButterKnife.bind(this);

		KeyFirst = KeyFirst + SystemUtil.getVerCode(this);
	}

	@Override
	protected void initBeforeData() {
		ITextUtils.setEdtTransformationMethod(editLoginPwd,true);

		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(RegistActivity3.class);
			}
		});
		tvForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(FindbackPwdActivity3.class);
			}
		});
		//判断是否为第一次使用
		if (App.instance.mPreference.getBoolean(KeyFirst,true)){
		}
		// The flag is written false right after it is read, so only the first opening under this
		// version code reads true.
		App.instance.save(KeyFirst,false);
	}

	@Override
	protected void initEvents() {
		editLoginName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The phone mark reflects validity; the button is enabled only if the password
				// mark is already visible, because each watcher sees only its own field.
				if (StringUtil.isPhoneNumberValid(s.toString())){
					imgPhoneYes.setVisibility(View.VISIBLE);
					if (imgPwdYes.getVisibility()==View.VISIBLE){
						setNextAble();
					}else{
						setUnNextAble();
					}
				}else {
					imgPhoneYes.setVisibility(View.GONE);
					setUnNextAble();
				}
			}
		});
		editLoginPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int count = s.length();
				// oldCount is the length seen on the previous call. Shrinking from 8 to 5 removes
				// views 5..7, leaving five dots; the row is hidden once the field is empty.
				if (oldCount>count){
					linHintPwd.removeViews(count, oldCount - count);
					if (count==0){
						linHintPwd.setVisibility(View.GONE);
					}
				}else if (oldCount<count){
					// Growing adds one dot per new character, so a paste of three characters onto
					// two adds three dots, one each for indices 2, 3 and 4.
					for (int i=oldCount;i<count;i++){
						linHintPwd.addView(setDaoHangText(R.drawable.shape_oval_edit_pwd));
					}
					// After growth, the row shows only while the toggle label equals "显示"; the
					// shrink path changes visibility only when the length reaches zero.
					if (!showPwd()){
						linHintPwd.setVisibility(View.VISIBLE);
					}else {
						linHintPwd.setVisibility(View.GONE);
					}
				}

				// A password of six or more characters counts as acceptable here; below that the
				// button is disabled regardless of the phone field.
				if (count>=6){
					imgPwdYes.setVisibility(View.VISIBLE);
					if (imgPhoneYes.getVisibility()==View.VISIBLE){
						setNextAble();
					}else{
						setUnNextAble();
					}
				}else {
					imgPwdYes.setVisibility(View.GONE);
					setUnNextAble();
				}
				// Fires only when the length is exactly 18; nothing in this watcher stops longer
				// input.
				if (count==18){
					showShortToast("密码不能超过18个字符");
				}

				// Updated last so the next call diffs against this length.
				oldCount=count;
			}
		});
		editLoginName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						scrollView();
						break;
					default:
						break;
				}
				return false;
			}
		});
		editLoginPwd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						scrollView();
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	@Override
	protected void initAfterData() {

	}

	private void scrollView(){
		// Half a second later scrolls to (1000,1000); ScrollView clamps scrollTo to its content
		// range, so this lands at the bottom-most reachable position.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(1000,1000);
			}
		},500);
	}

	/**
	 * 登录方法
	 */
	private void login() {
		final String name = editLoginName.getText().toString();
		final String pwd = editLoginPwd.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showShortToast(getString(R.string.login_phone));
		} else if (TextUtils.isEmpty(pwd)){
			showShortToast("请输入密码");
		} else {
			// The no-argument Handler attaches to the calling thread's looper, which is the UI
			// thread here, so handleMessage may touch views. pwd is final because this handler
			// saves it on success.
			NetWorkUtil.postLogin(this, name, pwd, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// 4096 is the success code: msg.obj is parsed into a User, which is saved
						// with the password before MainActivity starts and this screen finishes.
						case 4096:
							ActivityUtils.destoryBaseActivity();
							User user = JsonUtils.getInstance(User.class, (JSONObject) msg.obj);
							SharedPreferencesUtil.saveLoginUser(LoginActivity.this,user,pwd);
							startActivity(MainActivity.class);
							finish();
							break;
						case -4097:
							showShortToast(getString(R.string.failed_exception));
							break;
						case 4097:
							showShortToast(getString(R.string.failed_date));
							break;
						default:
							// Any code other than the three handled above shows the error text,
							// which hides itself after 3000 ms.
							tvt_error.setVisibility(View.VISIBLE);
							tvt_error.postDelayed(new Runnable() {
								@Override
								public void run() {
									tvt_error.setVisibility(View.GONE);
								}
							}, 3000);
							break;
					}
				}
			});
		}
	}

	/**
	 * Builds one 16dp square dot with the given drawable as its background; setMargins takes
	 * pixels, so the 1-unit margins are not density-scaled.
	 */
	private View setDaoHangText(int id){
		View text = new View(this);
		LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(
				StringUtil.dip2px(this,16),
				StringUtil.dip2px(this,16)
		);
		Viewpar.setMargins(1, 1, 1, 1); // 左，上，右，下
		text.setLayoutParams(Viewpar);
		text.setBackgroundResource(id);
		return text;
	}
	private boolean showPwd(){
		// True whenever the toggle label is anything other than "显示", which is the state in which
		// the dot row is kept hidden.
		return !btn_show_pwd.getText().toString().equals("显示");
	}

	private void setNextAble(){
		btnLogin.setClickable(true);
		btnLogin.setImageResource(R.drawable.btn_next_clickable);
	}
	private void setUnNextAble(){
		btnLogin.setClickable(false);
		btnLogin.setImageResource(R.drawable.btn_next_unclickable);
	}

	@OnClick({R.id.btn_login, R.id.btn_show_pwd})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_show_pwd:
				// The toggle flips only its label and the dot row's visibility; the masking of
				// editLoginPwd is not changed here.
				if (btn_show_pwd.getText().toString().equals("显示")) {
					btn_show_pwd.setText("隐藏");
					linHintPwd.setVisibility(View.GONE);
				} else {
					btn_show_pwd.setText("显示");
					linHintPwd.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	/**
	 * 按两次退出APP
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		// Every back event is consumed, including up and repeat events, so the superclass never
		// sees back; only the first down press calls exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0){
				exit();
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}
	private long mExitTime;
	private static final int INTERVAL = 2000;
	private void exit() {
		// mExitTime starts at 0, so the first press always shows the toast. A second press within
		// 2000 ms of the recorded time kills the process.
		if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
			Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Starts at 0 to match an empty password field and an empty dot row; only the password watcher
	 * reads and writes it.
	 */
	int oldCount=0;
}
