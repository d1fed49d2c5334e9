/*
 * Runs a five-step sign-up screen: a phone number, a code requested for it, a password, a nickname
 * and a cropped photo, each entered in its own LinearLayout panel. Exactly one panel is expected
 * to be visible, and that visibility is the only record of the current step: nextStep validates
 * and advances, backStep retreats, and both end in setBottomView, which refreshes the bottom
 * buttons, the progress line and the shared next button. getCode asks NetWorkUtil for a code,
 * starts a 60 s countdown and stores the phone in phoneValue. The last step sends phoneValue,
 * codeValue, password, nickname and imgString through getRegist, then logs in with the same
 * credentials and opens MainActivity. The photo arrives through onActivityResult after the camera
 * or gallery and a crop step.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ITextUtils;
import com.alvivio.ken.gateball.utils.ImageUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SaveImage;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.img.TAkePhotos;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Also serves as the touch listener of the four input fields, so that touching one schedules a
 * scroll of the form.
 */
public class RegistActivity3 extends BaseActivity implements View.OnTouchListener {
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
    @Bind(R.id.lin_step3)
    LinearLayout linStep3;
    @Bind(R.id.edt_nick_name)
    EditText edtNickName;
    @Bind(R.id.lin_step4)
    LinearLayout linStep4;
    @Bind(R.id.lin_step5)
    LinearLayout linStep5;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.btn_commit)
    TextView btnCommit;
    @Bind(R.id.btn_next)
    ImageView btnNext;
    @Bind(R.id.line_step)
    ImageView lineStep;
    //启动相机相关
    public static final int PHOTO_REQUEST_CAMERA = 2002;//定义请求码常量
    /**
     * Used only by the camera branch of onActivityResult; it is null until setUri is called, and
     * while null a camera result is ignored.
     */
    private Uri sCurrentUri;

    public static final int REQUEST_PICTURE_CODE = 1002;
    public static final int PHOTO_REQUEST_CUT = 3002;// 剪切结果
    @Bind(R.id.img_header)
    ImageView imgHeader;
    /**
     * Password length seen at the previous afterTextChanged, kept equal to the number of dot views
     * in linHintPwd so that the watcher can add or remove only the difference.
     */
    int oldCount = 0;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Stays empty until a cropped photo is processed; setBottomView tests it for step 5 and
     * getRegist sends it.
     */
    private String imgString = "";
    /**
     * Copied from editCode only when leaving step 2, so later edits of that field do not reach the
     * registration request.
     */
    private String codeValue = "";

    /**
     * Set only in the getCode reply handler, so registration and login use the number a code was
     * actually requested for, not whatever editLoginName holds later.
     */
    private String phoneValue = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_register3);
        // Binding must follow setContentView and come before any method that touches the bound
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        btnNext.setImageResource(R.drawable.btn_next_unclickable);
        btnNext.setClickable(false);
    }

    @Override
    protected void initEvents() {
        ITextUtils.setEdtTransformationMethod(editLoginPwd, true);
        setBottomView(1);
        // All four watchers drive the same next button, so whichever field changed last decides
        // its state; setBottomView re-checks it for the visible step on every step change.
        editLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
            public void afterTextChanged(Editable editable) {
                // Example: going from 5 characters to 3 removes the views at indexes 3 and 4;
                // deleting down to 0 also hides the dot row.
                int count = editable.length();
                if (oldCount > count) {
                    linHintPwd.removeViews(count, oldCount - count);
                    if (count == 0) {
                        linHintPwd.setVisibility(View.GONE);
                    }
                } else {
                    // One dot per added character, so pasting three characters at once adds three
                    // dots.
                    for (int i = oldCount; i < count; i++) {
                        linHintPwd.addView(setDaoHangText(R.drawable.shape_oval_edit_pwd));
                    }
                    // showPwd is true while the password is shown as text, and then the dot row
                    // stays hidden even though dots are still added.
                    if (!showPwd()) {
                        linHintPwd.setVisibility(View.VISIBLE);
                    } else {
                        linHintPwd.setVisibility(View.GONE);
                    }
                }
                // Six characters is the minimum the next button accepts for the password, the same
                // limit setBottomView checks for step 3.
                if (count >= 6) {
                    imgPwdYes.setVisibility(View.VISIBLE);
                    setNextAble();
                } else {
                    imgPwdYes.setVisibility(View.GONE);
                    setUnNextAble();
                }
                // The warning fires only when the length is exactly 18; this watcher does not stop
                // longer input.
                if (count == 18) {
                    showShortToast("密码不能超过18个字符");
                }
                // Updated last so that the next change is measured against the dots now present.
                oldCount = count;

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
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly 6 enables next; 5 or 7 characters both disable it.
                if (editable.length() == 6) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
            }
        });
        edtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
            }
        });
        edtNickName.setOnTouchListener(this);
        editCode.setOnTouchListener(this);
        editLoginPwd.setOnTouchListener(this);
        editLoginName.setOnTouchListener(this);
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * new Handler() attaches to the calling thread's looper, here the main thread, since onTouch
     * calls it. ScrollView clamps scrollTo to its content, so (1000, 1000) moves as far down as
     * the content allows, 500 ms after the touch.
     */
    private void scrollView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(1000, 1000);
            }
        }, 500);

    }

    /**
     * Counts 60 s in 1 s ticks; a tick with 59999 ms left shows 59, because the division
     * truncates.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText(millisUntilFinished / 1000 + "");
            tvtAgainCode.setText("s后重发");

        }

        @Override
        public void onFinish() {
            // Restores the get-code button that getCode's reply handler disabled; nextStep reads
            // the same clickable flag to tell whether a countdown is running.
            btnGetCode.setClickable(true);
            btnGetCode.setText("获取验证码");
            tvtAgainCode.setText("");

        }

    };

    @Override
    protected void onDestroy() {
        // Cancelling first keeps the timer from updating views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Builds one 16 dp square dot with the given drawable as its background and 1 px margins, for
     * the password length row.
     */
    private View setDaoHangText(int id) {
        View text = new View(this);
        LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 16), StringUtil.dip2px(this, 16));
        Viewpar.setMargins(1, 1, 1, 1);
        text.setLayoutParams(Viewpar);
        text.setBackgroundResource(id);
        return text;
    }

    /**
     * 注册
     */
    private void getRegist() {
        // Kept final so the reply handler can pass the exact submitted password to login.
        final String pwd = editLoginPwd.getText().toString();
        String NickName = edtNickName.getText().toString();
        // The nickname is sent after StringUtil.removeBlanks, while the password goes as typed.
        NetWorkUtil.getRegist(this, phoneValue, StringUtil.removeBlanks(NickName), pwd, imgString, "", codeValue, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        String result = (String) msg.obj;
                        showShortToast(result);
                        // Login is attempted only when the reply text equals this exact string;
                        // any other text is just shown as a toast.
                        if (result.equals("注册成功")) {
                            login(phoneValue, pwd);
                        }
                        break;
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param loginName 账号
     * @param password  密码
     */
    private void login(final String loginName, final String password) {
        NetWorkUtil.postLogin(this, loginName, password, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        // msg.obj must be a JSONObject here; the parsed user and the plain
                        // password are saved before MainActivity starts and this screen finishes.
                        User user = JsonUtils.getInstance(User.class, (JSONObject) msg.obj);
                        SharedPreferencesUtil.saveLoginUser(RegistActivity3.this, user, password);
                        startActivity(MainActivity.class);
                        finish();
                        break;
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                }
            }
        });
    }

    /**
     * Called both from the get-code button and from step 1 of nextStep, with the same empty and
     * format checks that nextStep applies.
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
        NetWorkUtil.getRegistCode(this, InterfaceUrl.getRegistCode, phone, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        phoneValue = phone;
                        timer.start();
                        btnGetCode.setClickable(false);
                        // Advances only if still on step 1; a resend from step 2 keeps the user
                        // there and just restarts the countdown.
                        if (linStep1.getVisibility() == View.VISIBLE) {
                            linStep1.setVisibility(View.GONE);
                            linStep2.setVisibility(View.VISIBLE);
                            editCode.requestFocus();
                        }
                        break;
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                    case 40002:
                        showShortToast((String) msg.obj);
                        break;
                    // Any other reply code shows msg.obj, which must then be a String.
                    default:
                        showShortToast((String) msg.obj);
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
     * 获取当前步骤
     */
    private int getCurrentStep() {
        // Checks the panels in order and falls back to 5 when none of the first four is visible.
        return linStep1.getVisibility() == View.VISIBLE ? 1 : linStep2.getVisibility() == View.VISIBLE ? 2 : linStep3.getVisibility() == View.VISIBLE ? 3 : linStep4.getVisibility() == View.VISIBLE ? 4 : 5;
    }

    /**
     * 后退
     */
    private void backStep() {
        // On step 1, going back leaves the screen instead of changing panels.
        if (linStep1.getVisibility() == View.VISIBLE) {
            finish();
        } else if (linStep2.getVisibility() == View.VISIBLE) {
            linStep2.setVisibility(View.GONE);
            linStep1.setVisibility(View.VISIBLE);
            editLoginName.requestFocus();
        } else if (linStep3.getVisibility() == View.VISIBLE) {
            linStep3.setVisibility(View.GONE);
            linStep2.setVisibility(View.VISIBLE);
            editCode.requestFocus();
        } else if (linStep4.getVisibility() == View.VISIBLE) {
            linStep4.setVisibility(View.GONE);
            linStep3.setVisibility(View.VISIBLE);
            editLoginPwd.requestFocus();

        } else {
            linStep5.setVisibility(View.GONE);
            linStep4.setVisibility(View.VISIBLE);
            edtNickName.requestFocus();
        }
        // Refreshes the bottom area for the panel that is now visible.
        setBottomView(getCurrentStep());

    }


    /**
     * 进入下一步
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
            // A clickable get-code button means no countdown is running, so a code is requested
            // and the move to step 2 happens later in the reply handler. While a countdown runs
            // with a different phone number, nothing happens.
            if (btnGetCode.isClickable()) {
                L.e("可以获取验证码", "true");
                getCode();
            } else {
                L.e("可以获取验证码", "false");
                // the code of this phone was sent less than 60 s ago
                if (phone.equals(phoneValue)) {
                    linStep1.setVisibility(View.GONE);
                    linStep2.setVisibility(View.VISIBLE);
                    editCode.requestFocus();
                }
            }
        } else if (linStep2.getVisibility() == View.VISIBLE) {
            String code = editCode.getText().toString();
            // the server checks the code with the registration
            if (TextUtils.isEmpty(phoneValue) || TextUtils.isEmpty(code)) {
                showShortToast("请输入正确的验证码！");
                return;
            }
            codeValue = code;
            linStep2.setVisibility(View.GONE);
            linStep3.setVisibility(View.VISIBLE);
            editLoginPwd.requestFocus();
        } else if (linStep3.getVisibility() == View.VISIBLE) {
            linStep3.setVisibility(View.GONE);
            linStep4.setVisibility(View.VISIBLE);
            edtNickName.requestFocus();

        } else if (linStep4.getVisibility() == View.VISIBLE) {
            String nickName = edtNickName.getText().toString();
            if (StringUtil.containsEmoji(nickName)) {
                showShortToast("昵称含有非法字符");
                return;
            }
            linStep4.setVisibility(View.GONE);
            linStep5.setVisibility(View.VISIBLE);
        } else {
            // Step 5 sends the registration; panels change only after login, when the activity
            // finishes.
            getRegist();
        }
        // For step 1 with a code request this still reports step 1, because the reply that
        // switches panels has not arrived yet.
        setBottomView(getCurrentStep());
    }

    /**
     * 隐藏键盘
     */
    private void hindSoftInput() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // imm.isActive() with no argument asks whether any view is active in the input method;
        // editLoginName's window token is used because every field shares this window.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editLoginName.getWindowToken(), 0);
        }
    }

    /**
     * 设置下方UI
     *
     * @param currentStep 当前STEP
     */
    private void setBottomView(int currentStep) {
        // Hides the keyboard and moves the progress line first, then sets which bottom buttons
        // show and whether next is enabled from the visible step's own field.
        hindSoftInput();
        setLineStep(currentStep);
        switch (currentStep) {
            case 1:
                btnLogin.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                if (StringUtil.isPhoneNumberValid(editLoginName.getText().toString())) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 2:
                btnLogin.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                if (editCode.getText().toString().length() == 6) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 3:
                btnLogin.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                if (editLoginPwd.getText().toString().length() >= 6) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 4:
                btnLogin.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                if (edtNickName.getText().toString().length() > 0) {
                    setNextAble();
                } else {
                    setUnNextAble();
                }
                break;
            case 5:
                btnLogin.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.VISIBLE);
                // With a photo, next is enabled and btnCommit gets the _unclick background and
                // stops taking clicks; without one, the reverse.
                if (!TextUtils.isEmpty(imgString)) {
                    setNextAble();
                    btnCommit.setBackgroundResource(R.drawable.shape_bg_blue_15_unclick);
                    btnCommit.setClickable(false);
                } else {
                    setUnNextAble();
                    btnCommit.setBackgroundResource(R.drawable.shape_bg_blue_15);
                    btnCommit.setClickable(true);
                }
                break;
        }
    }

    private void setLineStep(int step) {
        ViewGroup.LayoutParams lp = lineStep.getLayoutParams();
        // Width grows by a fifth of the screen per step: with step 3 on a 1080 px screen, (2 / 5)
        // × 1080 = 432 px; step 1 gives 0.
        lp.width = (int) (((double) (step - 1) / 5) * App.getContext().getSCWidth());
        lineStep.setLayoutParams(lp);
    }

    private boolean showPwd() {
        // The password counts as shown whenever the label is anything other than 显示, which
        // onViewClicked toggles.
        return btnShowPwd.getText().toString().equals("显示") ? false : true;
    }

    @OnClick({R.id.btn_commit, R.id.btn_next, R.id.btn_login, R.id.img_left, R.id.btn_getCode, R.id.btn_show_pwd, R.id.btn_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                nextStep();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.btn_login:
                finish();
                break;
            case R.id.img_left:
                backStep();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            case R.id.btn_show_pwd:
                // The label doubles as the show state read by showPwd, so the text and the dot
                // row's visibility are switched together.
                if (btnShowPwd.getText().toString().equals("显示")) {
                    btnShowPwd.setText("隐藏");
                    linHintPwd.setVisibility(View.GONE);
                } else {
                    btnShowPwd.setText("显示");
                    linHintPwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_take_photo:
                new TAkePhotos(this).showlistviewdialog(PHOTO_REQUEST_CAMERA);
                break;
        }
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public void setUri(Uri uri) {
        this.sCurrentUri = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //调用相机返回
                case PHOTO_REQUEST_CAMERA:
                    if (hasSdcard()) {
                        Log.e("拍照相片路径", sCurrentUri + "");
                        if (sCurrentUri != null) {
                            TAkePhotos takePhotos = new TAkePhotos(this);
                            takePhotos.startPhotoZoom(sCurrentUri, PHOTO_REQUEST_CUT);
                        }
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_PICTURE_CODE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        TAkePhotos takePhotos = new TAkePhotos(this);
                        takePhotos.startPhotoZoom(uri, PHOTO_REQUEST_CUT);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // The crop result is read from crop.jpg at the external storage root, not from
                    // data, so the crop must have written there.
                    Uri cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop.jpg"));
                    String afterpath = SaveImage.getRealFilePath(this, cropUri);
                    afterTakePhoto(afterpath);
                    break;
            }

        }
    }


    private void afterTakePhoto(String afterpath) {
        // A null path from SaveImage leaves the photo, imgString and both buttons untouched.
        if (afterpath != null) {
            SetImage.setimage(this, "file://" + afterpath, imgHeader);
            // imgString becomes whatever ImageUtils.getImageToView returns for the file, and
            // getRegist sends that value as is.
            imgString = ImageUtils.getImageToView(afterpath);
            btnCommit.setBackgroundResource(R.drawable.shape_bg_blue_15_unclick);
            btnCommit.setClickable(true);
            setNextAble();
        }

    }

    //权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted permission launches the camera or gallery with the request codes that
        // onActivityResult handles; a denial only shows a toast, and other request codes go to the
        // superclass.
        if (requestCode == Constant.KeyPermissionCamera) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TAkePhotos takePhotos = new TAkePhotos(this);
                takePhotos.cameraphoto(PHOTO_REQUEST_CAMERA);
            } else {
                showShortToast("您拒绝了相机权限，不能拍照哦");
            }
        } else if (requestCode == Constant.KeyPermissionPhoto) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TAkePhotos takePhotos = new TAkePhotos(this);
                takePhotos.localPicture(REQUEST_PICTURE_CODE);
            } else {
                showShortToast("您拒绝了相册权限，不能读取相册哦");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 重写系统的返回键
     *
     * @param evevt KeyEvent
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent evevt) {
        // Back is always consumed, and only its first ACTION_DOWN steps back, so the key-up and
        // auto-repeats do nothing; every other key follows the default path.
        boolean ret = false;
        int keyCode = evevt.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (evevt.getAction() == KeyEvent.ACTION_DOWN && evevt.getRepeatCount() == 0) {
                    backStep();
                }
                ret = true;
                break;
            default:
                ret = super.dispatchKeyEvent(evevt);
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollView();
                break;
        }
        // Returning false lets the field still receive the touch, so focus and the cursor behave
        // as usual.
        return false;
    }

}
