/*
 * Collects a sign-up's unit details (unit name, contact person, contact phone and six
 * qualification entries), prefills them from any saved record, and submits them. On each resume
 * getCompany fetches the record for mInfo's cid. When it parses, the handler stores it in
 * mCompany, switches mEventUrl from the save URL to the edit URL and fills the fields.
 * onViewClicked validates the inputs and posts them to mEventUrl, keyed by cid when a record was
 * loaded and by ranksId otherwise, then opens TeamInfo with the same sign-up info.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.match.Company;
import com.alvivio.ken.gateball.bean.match.MatchSignupInfo;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述     单位信息
 */

public class CompanyInfo extends BaseActivity {
    @Bind(R.id.edt_company_name)
    EditText edtCompanyName;
    @Bind(R.id.edt_company_leader)
    EditText edtCompanyLeader;
    @Bind(R.id.edt_company_phone)
    EditText edtCompanyPhone;
    @Bind(R.id.edt_company_match2017)
    EditText edtCompanyMatch2017;
    @Bind(R.id.edt_company_match2017_num)
    EditText edtCompanyMatch2017Num;
    @Bind(R.id.edt_company_match2017_num_com)
    EditText edtCompanyMatch2017NumCom;
    @Bind(R.id.edt_company_match2016)
    EditText edtCompanyMatch2016;
    @Bind(R.id.edt_company_match2016_num)
    EditText edtCompanyMatch2016Num;
    @Bind(R.id.edt_company_jixun_num)
    EditText edtCompanyJixunNum;
    ToolHeader toolHeader;
    /**
     * Sign-up record read from the bundle under Key_continue. Its cid selects the unit to load,
     * its id is sent as ranksId for a new unit, and it is passed unchanged to TeamInfo.
     */
    private MatchSignupInfo mInfo = null;
    /**
     * Unit record from the server, null until a fetch parses. Whether it is set decides both the
     * submit URL and whether cid or ranksId is sent.
     */
    private Company mCompany = null;
    private String mEventUrl = InterfaceUrl.saveCompanyInfo;
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.match_company_info);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "报名表");
        toolHeader.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              exit();
            }
        });
    }

    @Override
    protected void initBeforeData() {
        Bundle bundle = getBundles();
        if(bundle!=null){
            mInfo = (MatchSignupInfo) bundle.getSerializable("Key_continue");
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }
    @Override
    protected void onResume() {
        // Because this fetch runs on every resume, returning from TeamInfo reloads the stored unit
        // and overwrites the fields with the saved values.
        getCompany();
        super.onResume();

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String companyName= edtCompanyName.getText().toString();
        String companyLeader= edtCompanyLeader.getText().toString();
        String companyPhone = edtCompanyPhone.getText().toString();
        String match2017 = edtCompanyMatch2017.getText().toString();
        String match2017Num = edtCompanyMatch2017Num.getText().toString();
        String match2017NumCom = edtCompanyMatch2017NumCom.getText().toString();
        String match2016 = edtCompanyMatch2016.getText().toString();
        String match2016Num = edtCompanyMatch2016Num.getText().toString();
        String match2016JixunNum = edtCompanyJixunNum.getText().toString();
        // Joins the six qualification entries in field order, each followed by a comma; A, 3, 2,
        // B, 4 and 1 give "A,3,2,B,4,1,". setData reads the entries back in the same order.
        String qualified=match2017+","+match2017Num+","+match2017NumCom+","+match2016+","+match2016Num+","+match2016JixunNum+",";
        if(TextUtils.isEmpty(companyName)){
            showShortToast("请输入所属单位名称");
        }else if(TextUtils.isEmpty(companyLeader)){
            showShortToast("请输入联系人姓名");
        }else if(TextUtils.isEmpty(companyPhone)){
            showShortToast("请输入联系人手机号");
        }else if(!StringUtil.isPhoneNumberValid(companyPhone)){
            showShortToast("手机号格式不正确");
        }else if(TextUtils.isEmpty(match2017)||TextUtils.isEmpty(match2017Num)||TextUtils.isEmpty(match2017NumCom)||TextUtils.isEmpty(match2016)||TextUtils.isEmpty(match2016Num)||TextUtils.isEmpty(match2016JixunNum)){
            showShortToast("请完善资质信息");
        }else {
            HashMap<String, String> hashMap = new HashMap<>();
            // An existing unit is updated by its own id; otherwise the new unit is attached to the
            // sign-up record through ranksId.
            if(mCompany!=null){
                hashMap.put("cid",mCompany.getId()+"");
            }else {
                hashMap.put("ranksId",mInfo.getId()+"");
            }
            hashMap.put("name",companyName);
            hashMap.put("contacts",companyLeader);
            hashMap.put("phone",companyPhone);
            hashMap.put("qualified",qualified);
            NetWorkUtil2.getDataObjBB("提交单位信息", this, mEventUrl, hashMap, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // On 4096 the next step opens with the same mInfo. Any other code carries a
                    // String in msg.obj, which is shown as a toast.
                    if(msg.what== 4096){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Key_continue",mInfo);
                        startActivity(TeamInfo.class,bundle);
                    }else {
                        showShortToast((String) msg.obj);
                    }
                    super.handleMessage(msg);
                }
            });
        }

    }
    private void setData() {
        edtCompanyName.setText(mCompany.getName());
        edtCompanyLeader.setText(mCompany.getContacts());
        edtCompanyPhone.setText(mCompany.getPhone());
        // Splits the stored qualified string and maps indexes 0 to 5 onto the six qualification
        // fields, in the order onViewClicked writes them. Extra entries are ignored, missing ones
        // leave their fields unchanged, and an empty or null entry clears its field.
        List<String> qualiy = StringUtil.string2List(mCompany.getQualified());
        for (int i = 0; i < qualiy.size(); i++) {
            if (i == 0) {
                edtCompanyMatch2017.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
            if (i == 1) {
                edtCompanyMatch2017Num.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
            if (i == 2) {
                edtCompanyMatch2017NumCom.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
            if (i == 3) {
                edtCompanyMatch2016.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
            if (i == 4) {
                edtCompanyMatch2016Num.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
            if (i == 5) {
                edtCompanyJixunNum.setText(!TextUtils.isEmpty(qualiy.get(i))?qualiy.get(i):"");
            }
        }
    }

    private void getCompany(){
        HashMap<String, String> hashMap = new HashMap<>();
        // Needs mInfo, which initBeforeData sets from the bundle; its cid names the unit to load.
        hashMap.put("cid",mInfo.getCid()+"");
        NetWorkUtil2.getDataObj("获取参赛单位信息", this, InterfaceUrl.getCompanyInfo, hashMap, handler);
    }
    /**
     * Created on the main thread, so it can update views directly. On 4096 the JSON object is
     * parsed into Company; a null result clears mCompany but leaves the fields and mEventUrl as
     * they were.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4096) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                mCompany = JsonUtils.getInstance(Company.class, jsonObject);
                if(mCompany!=null){
                    mEventUrl = InterfaceUrl.edtCompanyInfo;
                    setData();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending fetch results so the handler does not fill views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void exit() {
        // Both the toolbar back button and the hardware back key finish through this method.
        setResult(RESULT_OK,getIntent());
        finish();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed, on both down and up. Only the first down press without
        // repeats calls exit, so holding the key finishes just once.
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按返回键要处理的事件
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exit();
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
}
