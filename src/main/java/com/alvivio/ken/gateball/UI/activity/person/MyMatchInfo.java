/*
 * Shows the current user's match sign-up details. After the layout is bound, initAfterData
 * requests the data, and the Handler parses the reply into a MyMatchInfoBean. setData then fills
 * the two sets of contact fields and a member list. Every phone number shown, whether a contact's
 * or a member's, leads to startCall. The tapped number is first stored in callPhone, so the
 * permission callback can dial it later if permission is only granted after a request.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.MyMatchInfoBean;
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.gson.GsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

public class MyMatchInfo extends BaseActivity {
    @Bind(R.id.tvt_danwei_name)
    TextView tvtDanweiName;
    @Bind(R.id.tvt_danwei_leader)
    TextView tvtDanweiLeader;
    @Bind(R.id.tvt_danwei_leader_phone)
    TextView tvtDanweiLeaderPhone;
    @Bind(R.id.tvt_team_name)
    TextView tvtTeamName;
    @Bind(R.id.tvt_team_leader)
    TextView tvtTeamLeader;
    @Bind(R.id.tvt_team_leader_phone)
    TextView tvtTeamLeaderPhone;
    @Bind(R.id.list_members)
    ListView listMembers;

    /**
     * Stays null until a 4096 reply has been parsed successfully.
     */
    MyMatchInfoBean myMatchInfo = null;
    /**
     * Shared by the click handlers and onRequestPermissionsResult. Each handler sets it right
     * before startCall, so a dial that waits for permission uses the number tapped most recently.
     */
    String callPhone = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_match_my_info);
        // ButterKnife.bind has to come after setContentView, because the binder looks up views in
        // the layout that was just inflated.
        ButterKnife.bind(this);
    }

    ToolHeader toolHeader = null;
    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "我的参赛信息");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        NetWorkUtil.getMyMatchInfo(this, "" + App.instance.getUid(this), handler);
    }

    /**
     * Created as a field initializer while the activity is built, so replies are handled on the
     * main thread. If parsing throws, the error is logged and the screen stays empty. Unlisted
     * what codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 4096:
                    try {
                        myMatchInfo = GsonUtils.getObject(msg.obj.toString(), MyMatchInfoBean.class);
                        setData(myMatchInfo);
                    } catch (Exception e) {
                        L.e("Exception::", e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 4097:
                    showShortToast((String) msg.obj);
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void setData(final MyMatchInfoBean myMatchInfo) {
        tvtDanweiName.setText(myMatchInfo.getCompanyName());
        tvtDanweiLeader.setText(myMatchInfo.getCompanyContacts());
        tvtDanweiLeaderPhone.setText(myMatchInfo.getCompanyPhone());
        tvtTeamName.setText(myMatchInfo.getRanksName());
        tvtTeamLeader.setText(myMatchInfo.getRanksContacts());
        tvtTeamLeaderPhone.setText(myMatchInfo.getRanksPhone());
        // A new adapter is built on every call. Its startCall1 routes member phone taps through
        // the same callPhone and startCall path the contact phones use.
        MembAdapter adapter = new MembAdapter() {
            @Override
            void startCall1(String phone) {
                callPhone = phone;
                startCall();
            }
        };
        listMembers.setAdapter(adapter);
        adapter.updateData(myMatchInfo.getMembers());
        tvtDanweiLeaderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the parameter captured when setData ran, not the myMatchInfo field.
                callPhone = myMatchInfo.getCompanyPhone();
                startCall();
            }
        });
        tvtTeamLeaderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone = myMatchInfo.getRanksPhone();
                startCall();
            }
        });

    }

    /**
     * Abstract so that the activity supplies the dialing step, while the adapter handles only rows
     * and taps.
     */
    private abstract class MembAdapter extends BaseMyAdapter1<MyMatchInfoBean.MembersBean> {

        public MembAdapter() {
            super(MyMatchInfo.this);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A row is inflated and its holder built only when no recycled view is given. Recycled
            // views reuse the holder kept in the tag.
            if (convertView == null) {

                convertView = View.inflate(context, R.layout.item_teamer_signuped, null);
                viewHolder = new ViewHolder();


                viewHolder.tvt_job = MyViewHolder.get(convertView, R.id.tvt_job);
                viewHolder.tvt_name = MyViewHolder.get(convertView, R.id.tvt_name);
                viewHolder.tvt_phone = MyViewHolder.get(convertView, R.id.tvt_phone);

                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            final MyMatchInfoBean.MembersBean bean = getItem(position);
            viewHolder.tvt_job.setText(bean.getPost());
            viewHolder.tvt_name.setText(bean.getName());
            viewHolder.tvt_phone.setText(bean.getRemarks());
            // The listener is replaced on every bind, so a recycled row dials its current member's
            // number rather than the number of the member it showed before.
            viewHolder.tvt_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member's phone number comes from getRemarks, the same value displayed in
                    // tvt_phone.
                    startCall1(bean.getRemarks());
                }
            });

            return convertView;
        }

        abstract void startCall1(String phone);

        @Override
        protected void onReachBottom() {

        }
    }

    /**
     * Static, so each holder keeps no reference to the activity, only the three row labels.
     */
    private static class ViewHolder {

        TextView tvt_job;

        TextView tvt_name;

        TextView tvt_phone;
    }


    /**
     * With permission granted, dials at once. Without it, it toasts if a rationale should be shown,
     * and requests with code 3; dialing resumes in onRequestPermissionsResult.
     */
    private void startCall() {
        if (ContextCompat.checkSelfPermission(MyMatchInfo.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showShortToast("您拒绝了打电话权限1");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                showShortToast("您拒绝了打电话权限");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, Constant.KeyPermissionPhone);

        } else {
            // 已有拨打电话权限
            StringUtil.callDialog(this, callPhone);
        }
    }

    /**
     * Only the request code Constant.KeyPermissionPhone is handled here; every other code goes to
     * super. Empty grantResults, as when the request is cancelled, count as a denial. A grant
     * dials the stored callPhone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == Constant.KeyPermissionPhone) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StringUtil.callDialog(MyMatchInfo.this, callPhone);
            } else {
                showShortToast("您拒绝了拨号权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
