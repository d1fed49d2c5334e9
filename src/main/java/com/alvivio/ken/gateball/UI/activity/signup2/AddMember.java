/*
 * Adds a member to a team or edits an existing one, depending on whether the launch bundle carries
 * a serializable "member". post and sex hold the radio group choices as strings, defaulting to
 * athlete and male. A shared TextWatcher enables the commit button only while name, phone and ID
 * number are all non-empty. On commit, condition validates the fields with toasts, then getData
 * posts to saveMyTeamMember for a new member or to edtMyTeamMember with the member id when
 * editing. An unchanged edit simply closes, and success code 4096 closes the screen.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.match.Member;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.StatusBarUtil.StatusBarUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

public class AddMember extends BaseActivity {

    @Bind(R.id.btn_commit)
    TextView btnCommit;
    @Bind(R.id.radio_lingdui)
    RadioButton radioLingdui;
    @Bind(R.id.radio_jiaolian)
    RadioButton radioJiaolian;
    @Bind(R.id.radio_yundongyuan)
    RadioButton radioYundongyuan;
    @Bind(R.id.radio_caipan)
    RadioButton radioCaipan;
    @Bind(R.id.radio_man)
    RadioButton radioMan;
    @Bind(R.id.radio_women)
    RadioButton radioWomen;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_sfz)
    EditText edtSfz;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.rg_post)
    RadioGroup rgPost;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    /**
     * Sent as ranksId on every save or edit.
     */
    int teamId;
    /**
     * Default until rgPost reports a check; sent as the post field.
     */
    String post = "运动员";
    String sex = "男";
    /**
     * Null means add mode; otherwise this is the member being edited, which changed compares
     * against.
     */
    Member mMember = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.match_add_number);
        ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE);
    }

    @Override
    protected void initBeforeData() {
        teamId = getBundles().getInt("id");
        mMember = (Member) getBundles().getSerializable("member");

    }

    @Override
    protected void initEvents() {
        // Commit starts disabled; the text watcher or setData turns it on.
        btnCommit.setClickable(false);
        rgPost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_lingdui:
                        post = "领队";
                        break;
                    case R.id.radio_jiaolian:
                        post = "教练";
                        break;
                    case R.id.radio_yundongyuan:
                        post = "运动员";
                        break;
                    case R.id.radio_caipan:
                        post = "裁判";
                        break;
                }
            }
        });
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_man:
                        sex = "男";
                        break;
                    case R.id.radio_women:
                        sex = "女";
                        break;
                }
            }
        });
        edtName.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);
        edtSfz.addTextChangedListener(textWatcher);
        // setData runs after the listeners are attached. Its setText calls therefore fire the
        // watcher, and its setChecked calls update post and sex through the group listeners.
        if (mMember != null) {
            setData();
        }

    }

    @Override
    protected void initAfterData() {

    }

    private void setData() {
        edtName.setText(mMember.getName());
        // The member's remarks field holds the phone number, matching the remarks key used in
        // getData.
        edtPhone.setText(mMember.getRemarks());
        edtSfz.setText(mMember.getCard());
        // A post or sex value outside the listed cases leaves the radio selection unchanged; a
        // null value would make the string switch throw.
        switch (mMember.getPost()) {
            case "运动员":
                radioYundongyuan.setChecked(true);
                break;
            case "教练":
                radioJiaolian.setChecked(true);
                break;
            case "领队":
                radioLingdui.setChecked(true);
                break;
            case "裁判":
                radioCaipan.setChecked(true);
                break;

        }

        switch (mMember.getSex()) {
            case "男":
                radioMan.setChecked(true);
                break;
            case "女":
                radioWomen.setChecked(true);
                break;
        }
        // Enabled unconditionally for an existing member, even before any text change.
        btnCommit.setClickable(true);
    }

    //按钮输入判定
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after any of the three fields changes and sets both the colour and the clickable
        // state of commit.
        @Override
        public void afterTextChanged(Editable s) {
            if (canCommit()) {
                btnCommit.setTextColor(getResources().getColor(R.color.blue));
                btnCommit.setClickable(true);
            } else {
                btnCommit.setTextColor(getResources().getColor(R.color.hintcolor));
                btnCommit.setClickable(false);
            }
        }
    };

    /**
     * Returns false only if all five values equal the stored member. For example, changing sex
     * from 男 to 女 alone returns true and triggers an edit request. Called only when mMember is
     * non-null.
     */
    private boolean changed() {
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String sfz = edtSfz.getText().toString();
        if (name.equals(mMember.getName()) && phone.equals(mMember.getRemarks()) && sfz.equals(mMember.getCard())
                && sex.equals(mMember.getSex()) && post.equals(mMember.getPost())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks presence only; condition checks the phone and ID formats later.
     */
    private boolean canCommit() {
        boolean canCommit = false;
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String sfz = edtSfz.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(sfz)) {
            canCommit = true;
        }
        return canCommit;
    }

    @OnClick({R.id.btn_commit, R.id.btn_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (condition()) {
                    if (mMember == null) {
                        getData(InterfaceUrl.saveMyTeamMember);
                    } else {
                        // An edit with nothing changed closes without a request.
                        if (changed()) {
                            getData(InterfaceUrl.edtMyTeamMember);
                        } else {
                            finish();
                        }
                    }
                }
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }


    /**
     * Checks in order and toasts the first failure: empty name, empty or malformed phone, then
     * empty or malformed ID number. For example, a valid name with an empty phone stops at the
     * phone prompt.
     */
    private boolean condition() {
        boolean condition = false;
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String sfz = edtSfz.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入电话号码");
        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            showShortToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(sfz)) {
            showShortToast("请输入身份证号码");
        } else if (!StringUtil.isSFZLength(sfz)) {
            showShortToast("身份证格式不正确");
        } else {
            condition = true;
        }
        return condition;
    }

    private void getData(String url) {
        // Disabled while the request is in flight so repeated taps do not send duplicates; the
        // handler re-enables it.
        btnCommit.setClickable(false);
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String sfz = edtSfz.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        // The id key is sent only when editing, to identify which member to update.
        if (mMember != null) {
            map.put("id", mMember.getId() + "");
        }
        map.put("ranksId", teamId + "");
        map.put("post", post);
        map.put("sex", sex);
        map.put("name", name);
        map.put("remarks", phone);
        map.put("card", sfz);
        NetWorkUtil2.getDataObjBB("添加队员", this, url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Re-enabled on every response so a failed request can be retried.
                btnCommit.setClickable(true);
                if (msg.what == 4096) {
                    finish();
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }
}
