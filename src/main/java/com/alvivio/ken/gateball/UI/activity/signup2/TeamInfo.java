/*
 * Collects a team's name, contact person, contact phone and description for a match signup and
 * submits them to the server. initBeforeData takes a MatchSignupInfo from the launch bundle, and
 * initAfterData pre-fills the inputs from it. The next button runs onViewClicked, which validates
 * the inputs and hands off to saveData. saveData posts the form with the stored record's id and,
 * on a successful reply, opens ManagerMember with that id, so the shared mInfo field ties these
 * steps together.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.match.MatchSignupInfo;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

public class TeamInfo extends BaseActivity {
    ToolHeader toolHeader;
    @Bind(R.id.edt_team_name)
    EditText edtTeamName;
    @Bind(R.id.edt_team_leader)
    EditText edtTeamLeader;
    @Bind(R.id.edt_team_phone)
    EditText edtTeamPhone;
    @Bind(R.id.edt_team_info)
    EditText edtTeamInfo;
    /**
     * Record passed in under "Key_continue"; stays null when getBundles returns null, and then the
     * form starts empty.
     */
    private MatchSignupInfo mInfo = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.match_team_info);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "报名表");
        toolHeader.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the launching intent back unchanged with RESULT_OK when the header's left
                // control is tapped, so the caller's result handler still runs.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

    }

    @Override
    protected void initBeforeData() {
        Bundle bundle = getBundles();
        if (bundle != null) {
            mInfo = (MatchSignupInfo) bundle.getSerializable("Key_continue");
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        // Each input is filled only for a non-empty value, so a blank field on the record leaves
        // the layout's default text in place.
        if (mInfo != null) {
            if (!TextUtils.isEmpty(mInfo.getName())) {
                edtTeamName.setText(mInfo.getName());
            }
            if (!TextUtils.isEmpty(mInfo.getContacts())) {
                edtTeamLeader.setText(mInfo.getContacts());
            }
            if (!TextUtils.isEmpty(mInfo.getPhone())) {
                edtTeamPhone.setText(mInfo.getPhone());
            }
            if (!TextUtils.isEmpty(mInfo.getSynopsis())) {
                edtTeamInfo.setText(mInfo.getSynopsis());
            }
        }

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String teamName = edtTeamName.getText().toString();
        String leader = edtTeamLeader.getText().toString();
        String phone = edtTeamPhone.getText().toString();
        String teamInfo = edtTeamInfo.getText().toString();
        // Checks run in order and stop at the first empty input: with a name but no contact, only
        // the contact-name prompt shows and the phone is never checked. TextUtils.isEmpty does not
        // trim, so an input of only spaces passes.
        if (TextUtils.isEmpty(teamName)) {
            showShortToast("请输入队伍名称");
        } else if (TextUtils.isEmpty(leader)) {
            showShortToast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入联系人手机号");
        } else if (TextUtils.isEmpty(teamInfo)) {
            showShortToast("请输入队伍简介");

        } else {
            saveData();
        }
    }

    /**
     * Reads the inputs again rather than taking them from onViewClicked, and expects mInfo to be
     * set, since its id goes into the request and into the next screen's bundle.
     */
    private void saveData() {
        String teamName = edtTeamName.getText().toString();
        String leader = edtTeamLeader.getText().toString();
        String phone = edtTeamPhone.getText().toString();
        String teamInfo = edtTeamInfo.getText().toString();

        HashMap<String, String> hashMap = new HashMap<>();
        // The int id is sent as text, e.g. 12 becomes "12".
        hashMap.put("id", mInfo.getId() + "");
        hashMap.put("name", teamName);
        hashMap.put("contacts", leader);
        hashMap.put("phone", phone);
        hashMap.put("synopsis", teamInfo);

        NetWorkUtil2.getDataObjBB("提交队伍信息", this, InterfaceUrl.saveMyTeamInfo,
                hashMap, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 4096: request finished successfully
                        if (msg.what == 4096) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", mInfo.getId());
                            startActivity(ManagerMember.class, bundle);

                        } else {
                            // Any other what code is treated as a failure whose obj is the message
                            // string to show.
                            showShortToast((String) msg.obj);

                        }

                        super.handleMessage(msg);
                    }
                });
    }
}
