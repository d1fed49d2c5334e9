/*
 * A three-step password recovery screen: step 1 takes a phone number and requests a code, step 2
 * takes the code, and step 3 takes the new password twice. The server then resets the password,
 * and the app logs in with it and opens MainActivity. The current step is never stored; it is read
 * from which of linStep1, linStep2 and linStep3 is visible, and nextStep, backStep and the back
 * key move between steps by swapping visibility. Text watchers on every input keep the next
 * button's image and clickability in line with the entered text, and setBottomView recomputes that
 * state after each step change. phoneValue and codeValue carry the results of steps 1 and 2 into
 * the final network calls.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ITextUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import org.json.JSONObject;

/**
 * Implements OnTouchListener so that one onTouch method serves all four input fields.
 */
public class FindbackPwdActivity3 extends BaseActivity implements View.OnTouchListener {


    /**
     * These fields are filled by the generated binder during setMainLayout and are set back to
     * null by its unbind.
     */
    @Bind(R.id.edit_loginName)
    EditText editLoginName;
    @Bind(R.id.img_phone_yes)
    ImageView imgPhoneYes;
    @Bind(R.id.lin_step1)
    LinearLayout linStep1;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.tvt_again_code)
    TextView tvtAgainCode;
    @Bind(R.id.tvt_tip_code)
    TextView tvtTipCode;
    @Bind(R.id.btn_getCode)
    TextView btnGetCode;
    @Bind(R.id.lin_step2)
    LinearLayout linStep2;
    @Bind(R.id.btn_show_pwd)
    TextView btnShowPwd;
    @Bind(R.id.edit_loginPwd)
    EditText editLoginPwd;
    @Bind(R.id.img_pwd_yes)
    ImageView imgPwdYes;
    @Bind(R.id.lin_hint_pwd)
    LinearLayout linHintPwd;
    @Bind(R.id.btn_show_pwd1)
    TextView btnShowPwd1;
    @Bind(R.id.edit_loginPwd1)
    EditText editLoginPwd1;
    @Bind(R.id.img_pwd_yes1)
    ImageView imgPwdYes1;
    @Bind(R.id.lin_hint_pwd1)
    LinearLayout linHintPwd1;
    @Bind(R.id.lin_step3)
    LinearLayout linStep3;
    @Bind(R.id.lin_error)
    LinearLayout linError;
    @Bind(R.id.btn_next)
    ImageView btnNext;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_findpwd3);
        // bind must follow setContentView, because the binder looks up views in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {

    }


    /**
     * Previous lengths of the two password fields. Comparing them with the new length tells the
     * watchers how many dot views to add to or remove from linHintPwd and linHintPwd1.
     */
    int oldCount = 0;
    int oldCount1 = 0;

    @Override
    protected void initEvents() {
        ITextUtils.setEdtTransformationMethod(editLoginPwd, true);
        ITextUtils.setEdtTransformationMethod(editLoginPwd1, true);
        // The screen opens on step 1, so the next button's initial state comes from the current
        // phone text.
        setBottomView(1);     //设置底部按钮的背景
        editLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher runs on any edit of the phone field, so a valid number enables next
                // regardless of which step is showing.
                if (StringUtil.isPhoneNumberValid(s.toString())) {
                    imgPhoneYes.setVisibility(View.VISIBLE);
                    setNextAble();
                } else {
                    imgPhoneYes.setVisibility(View.GONE);
                    btnNext.setImageResource(R.drawable.btn_next_unclickable);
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
                // count is the new length, and its difference from oldCount is the number of dots
                // to change.
                int count = s.length();

                // Shrinking case: for example, oldCount 5 and count 3 calls removeViews(3, 2),
                // which drops the last two dots so the child count matches the length again.
                if (oldCount > count) {
                    linHintPwd.removeViews(count, oldCount - count);
                    if (count == 0) {
                        linHintPwd.setVisibility(View.GONE);
                    }
                } else if (oldCount < count) {
                    // Growing case: one dot is added per new character, so pasting four characters
                    // into an empty field adds four. The row is then shown only while showPwd
                    // returns false.
                    for (int i = oldCount; i < count; i++) {
                        linHintPwd.addView(setDaoHangText(R.drawable.shape_oval_edit_pwd));
                    }
                    if (showPwd()) {
                        linHintPwd.setVisibility(View.GONE);
                    } else {
                        linHintPwd.setVisibility(View.VISIBLE);
                    }
                }

                // At six or more characters the first field gets its tick. The two passwords are
                // only flagged as different once the confirmation also has six characters, so a
                // short confirmation shows no error. When they match, imgPwdYes1 also switches to
                // the tick.
                if (count >= 6) {
                    imgPwdYes.setVisibility(View.VISIBLE);
                    if (s.toString().equals(editLoginPwd1.getText().toString())) {
                        imgPwdYes1.setImageResource(R.drawable.icon_input_yes);
                        setNextAble();
                        linError.setVisibility(View.GONE);
                    } else {
                        if (editLoginPwd1.getText().toString().length() >= 6) {
                            linError.setVisibility(View.VISIBLE);
                            imgPwdYes1.setVisibility(View.VISIBLE);
                            imgPwdYes1.setImageResource(R.drawable.icon_pwd_error);
                        }
                    }
                } else {
                    // Below six characters the error row, the tick and the next button are all
                    // cleared, whatever the confirmation field holds.
                    linError.setVisibility(View.GONE);
                    imgPwdYes.setVisibility(View.GONE);
                    setUnNextAble();
                }
                // The toast fires only when the length is exactly 18, so it appears when that
                // length is reached, not on each later edit.
                if (count == 18) {
                    showShortToast("密码不能超过18个字符");
                }
                oldCount = count;
            }
        });


        editLoginPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();

                // Mirrors the first watcher for the confirmation field, with its own dot row
                // linHintPwd1 and its own counter oldCount1.
                if (oldCount1 > count) {
                    linHintPwd1.removeViews(count, oldCount1 - count);
                    if (count == 0) {
                        linHintPwd1.setVisibility(View.GONE);
                    }
                } else if (oldCount1 < count) {
                    for (int i = oldCount1; i < count; i++) {
                        linHintPwd1.addView(setDaoHangText(R.drawable.shape_oval_edit_pwd));
                    }
                    if (showPwd1()) {
                        linHintPwd1.setVisibility(View.GONE);
                    } else {
                        linHintPwd1.setVisibility(View.VISIBLE);
                    }
                }

                // Same pairing as above, seen from the confirmation side. On a mismatch with a
                // first password of six or more characters, imgPwdYes1, already made visible
                // above, switches to the error icon.
                if (count >= 6) {
                    imgPwdYes1.setVisibility(View.VISIBLE);
                    if (s.toString().equals(editLoginPwd.getText().toString())) {
                        setNextAble();
                        linError.setVisibility(View.GONE);
                        imgPwdYes1.setImageResource(R.drawable.icon_input_yes);
                    } else {
                        if (editLoginPwd.getText().toString().length() >= 6) {
                            linError.setVisibility(View.VISIBLE);
                            imgPwdYes1.setImageResource(R.drawable.icon_pwd_error);
                        }

                    }
                } else {
                    linError.setVisibility(View.GONE);
                    // The icon is reset to the tick before it is hidden, so it reappears as a tick
                    // unless a later edit finds a mismatch.
                    imgPwdYes1.setImageResource(R.drawable.icon_input_yes);
                    imgPwdYes1.setVisibility(View.GONE);
                    setUnNextAble();
                }
                if (count == 18) {
                    showShortToast("密码不能超过18个字符");
                }

                oldCount1 = count;
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly six characters; a five- or seven-character code
                // disables it.
                if (s.length() == 6) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
            }
        });

        // Touching any input field schedules the delayed scroll in onTouch.
        editLoginName.setOnTouchListener(this);
        editLoginPwd.setOnTouchListener(this);
        editLoginPwd1.setOnTouchListener(this);
        editCode.setOnTouchListener(this);
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * Builds one dot as a square View, with each side 16 passed through StringUtil.dip2px, a
     * margin of 1 on each side and the given background. The password watchers call this once per
     * added character.
     */
    private View setDaoHangText(int id) {
        View text = new View(this);
        LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 16),
                StringUtil.dip2px(this, 16));
        Viewpar.setMargins(1, 1, 1, 1);
        text.setLayoutParams(Viewpar);
        text.setBackgroundResource(id);
        return text;
    }

    //获取验证码
    private String codeValue = "";
    /**
     * phoneValue is set only when a code request gets the 4096 reply, so step 2 refuses to advance
     * until a request has succeeded. codeValue is set on leaving step 2, and both values feed
     * findbackPwd and postLogin.
     */
    private String phoneValue = "";

    /**
     * Repeats the phone checks that nextStep makes, because the get-code button calls this method
     * directly.
     */
    private void getCode() {
        final String phone = editLoginName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast(getString(R.string.login_phone));
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phone)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        // On 4096 the handler records the number, starts the countdown and makes the button
        // unclickable until the countdown finishes. On 40005 it shows the server text and goes
        // back one step. Every other code only shows a message.
        NetWorkUtil.getRegistCode(this, InterfaceUrl.getBackPwdCode, phone, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                    case 4096:
                        phoneValue = phone;
                        timer.start();
                        btnGetCode.setClickable(false);

                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                    case 40005:
                        showShortToast((String) msg.obj);
                        backStep();
                        break;
                    default:
                        showShortToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * A 60-second countdown with one-second ticks. The button shows whole seconds left (for
     * example, 42300 ms shows 42), followed by the suffix in tvtAgainCode. onFinish makes the
     * button clickable again so a new code can be requested.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText((millisUntilFinished / 1000) + "");
            tvtAgainCode.setText("s后重发");
        }

        @Override
        public void onFinish() {
            btnGetCode.setClickable(true);
            btnGetCode.setText("获取验证码");
            tvtAgainCode.setText("");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from writing to the views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    private void changePwd() {
        // The passwords are compared again here because watchers other than the password ones can
        // also enable the next button.
        if (!editLoginPwd.getText().toString().equals(editLoginPwd1.getText().toString())) {
            showShortToast("密码不一致，请重新输入");
            return;
        }
        final String pwdValue = editLoginPwd.getText().toString();   //真实密码
        // Sends the phone number from the successful code request, the new password and the code
        // from step 2. On 4096 it logs in with the same password.
        NetWorkUtil.findbackPwd(this, phoneValue, pwdValue, codeValue, "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                    case 4096:
                        showShortToast((String) msg.obj);
                        login(pwdValue);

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

    private void login(final String pwdValue) {
        // On 4096 the reply object is parsed into a User, saved together with the password, and
        // MainActivity then replaces this screen. The default branch shows nothing.
        NetWorkUtil.postLogin(this, phoneValue, pwdValue, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));

                        break;
                    case 4096:
                        User user = JsonUtils.getInstance(User.class, (JSONObject) msg.obj);
                        SharedPreferencesUtil.saveLoginUser(FindbackPwdActivity3.this, user, pwdValue);
                        startActivity(MainActivity.class);
                        finish();

                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setNextAble() {
        btnNext.setImageResource(R.drawable.btn_next_clickable);
        btnNext.setClickable(true);
    }

    private void setUnNextAble() {
        btnNext.setImageResource(R.drawable.btn_next_unclickable);
        btnNext.setClickable(false);
    }

    /**
     * Derives the step from visibility, checking steps 1, 2 and 3 in order, and returns 4 when
     * none is visible; setBottomView has no case for 4.
     */
    private int getCurrentStep() {
        int step = 1;
        if (linStep1.getVisibility() == View.VISIBLE) {
            step = 1;
        } else if (linStep2.getVisibility() == View.VISIBLE) {
            step = 2;
        } else if (linStep3.getVisibility() == View.VISIBLE) {
            step = 3;
        } else {
            step = 4;
        }
        return step;
    }

    /**
     * On step 1 this finishes the activity; on steps 2 and 3 it goes back one panel. The next
     * button's state is then recomputed for the resulting step.
     */
    private void backStep() {
        if (linStep1.getVisibility() == View.VISIBLE) {
            finish();
        } else if (linStep2.getVisibility() == View.VISIBLE) {
            linStep2.setVisibility(View.GONE);
            linStep1.setVisibility(View.VISIBLE);
        } else if (linStep3.getVisibility() == View.VISIBLE) {
            linStep3.setVisibility(View.GONE);
            linStep2.setVisibility(View.VISIBLE);
        }
        setBottomView(getCurrentStep());
    }

    /**
     * In step 1 a code is requested only if the button is clickable, that is, while no countdown
     * runs, so returning to step 1 and pressing next within 60 s sends no new request. The screen
     * moves to step 2 without waiting for the reply.
     */
    private void nextStep() {
        if (linStep1.getVisibility() == View.VISIBLE) {
            String phone = editLoginName.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showShortToast(getString(R.string.login_phone));
                return;
            }
            if (!StringUtil.isPhoneNumberValid(phone)) {
                showShortToast("请输入正确的手机号");
                return;
            }
            if (btnGetCode.isClickable()) {
                getCode();
            }
            linStep1.setVisibility(View.GONE);
            linStep2.setVisibility(View.VISIBLE);
            tvtTipCode.setText("我们向" + editLoginName.getText().toString() + "发送了一个验证码。请输入该消息中的验证码。");
            editCode.requestFocus();
        } else if (linStep2.getVisibility() == View.VISIBLE) {
            // The screen advances only after a code request has succeeded (phoneValue is set) and
            // some code has been typed; the code's length is not checked here.
            String code = editCode.getText().toString();
            // the server checks the code with the new password
            if (TextUtils.isEmpty(phoneValue) || TextUtils.isEmpty(code)) {
                showShortToast("请输入正确的验证码！");
                return;
            }
            codeValue = code;
            linStep2.setVisibility(View.GONE);
            linStep3.setVisibility(View.VISIBLE);
            editLoginPwd.requestFocus();
        } else {
            // Step 3 stays visible after submitting, so setBottomView below reapplies the step 3
            // rules until login replaces the screen.
            changePwd();

        }
        setBottomView(getCurrentStep());
    }

    private void hindSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of editLoginName identifies the whole window, so the keyboard is hidden
        // whichever field has focus.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editLoginName.getWindowToken(), 0);
        }
    }

    /**
     * Called after every step change. It hides the keyboard first, then sets the next button using
     * the same checks that the watchers for the new step apply.
     */
    private void setBottomView(int step) {
        hindSoftInput();
        switch (step) {
            case 1:
                if (StringUtil.isPhoneNumberValid(editLoginName.getText().toString())) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 2:
                if (editCode.getText().toString().length() == 6) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 3:
                // Next requires at least six characters in the first field and both fields equal,
                // which matches the watchers' matching case.
                if (editLoginPwd.getText().toString().length() < 6 || !editLoginPwd1.getText().toString().equals(editLoginPwd.getText().toString())) {
                    setUnNextAble();

                } else {
                    setNextAble();
                }
                break;
        }
    }

    /**
     * Returns true whenever the button label is anything other than the compared text.
     * onViewClicked switches between the two labels, and the dot row is hidden while this returns
     * true.
     */
    private boolean showPwd() {
        if (btnShowPwd.getText().toString().equals("显示"))
            return false;
        else
            return true;
    }

    private boolean showPwd1() {
        if (btnShowPwd1.getText().toString().equals("显示"))
            return false;
        else
            return true;
    }

    /**
     * The back key is consumed on both down and up, so the system never handles it. Only a first
     * down event (repeat count 0) runs backStep, so holding the key goes back just one step.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isKeyEvent;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                backStep();
                isKeyEvent = true;
            } else {
                isKeyEvent = true;
            }
        } else {

            isKeyEvent = super.dispatchKeyEvent(event);
        }
        return isKeyEvent;
    }

    @OnClick({R.id.img_left, R.id.btn_next, R.id.btn_getCode, R.id.btn_show_pwd, R.id.btn_show_pwd1})
    public void onViewClicked(View view) {
        // All five click targets wired by the binder arrive here, and the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.img_left:
                backStep();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.btn_show_pwd:
                // The label and the dot row are changed together, which keeps showPwd in line with
                // the row visibility the watcher uses.
                if (btnShowPwd.getText().toString().equals("显示")) {
                    btnShowPwd.setText("隐藏");
                    linHintPwd.setVisibility(View.GONE);
                } else {
                    btnShowPwd.setText("显示");
                    linHintPwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_show_pwd1:
                if (btnShowPwd1.getText().toString().equals("显示")) {
                    btnShowPwd1.setText("隐藏");
                    linHintPwd1.setVisibility(View.GONE);

                } else {
                    btnShowPwd1.setText("显示");
                    linHintPwd1.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Posts the scroll 500 ms later on the main thread. ScrollView limits the target offset to its
     * scroll range, so it scrolls as far toward (1000, 1000) as the content allows.
     */
    private void scrollView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(1000, 1000);
            }
        }, 500);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN schedules a scroll. Returning false passes the touch on to the
        // EditText, so focus and cursor placement still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            scrollView();
        }
        return false;
    }
}
