/*
 * First signup step: loads every match project, marks those the user chose before, and saves the
 * choice before opening CompanyInfo. initAfterData calls getProjects, which on success calls
 * getMyProjects, so the marks are always applied to a list that is already loaded. mInfo and
 * mEventUrl together decide whether sendData creates a new signup or edits the existing one; both
 * switch to the edit form once a previous signup is found or a save succeeds. A project's tag of 1
 * means it is selected.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.match.MatchProjectAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.match.MatchSignupInfo;
import com.alvivio.ken.gateball.bean.match.Project;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述     报名第一步：选择参赛项目。已报过名的用户勾选上次选的项目，保存后带着报名信息进入 CompanyInfo。
 */
public class SelectProjects extends BaseActivity {
    ListView listProjects;
    TextView btnNext;
    ToolHeader toolHeader;
    MatchProjectAdapter adapter = null;
    /**
     * 上次保存的报名信息；为空表示还没有报名，提交时新建。
     */
    private MatchSignupInfo mInfo = null;
    /**
     * 先是新建的地址，取到已有的报名后换成修改的地址。
     */
    private String mEventUrl = InterfaceUrl.saveMatchProjects;

    /**
     * Starts the screen without a bundle; this screen reads none.
     */
    public static void startSignUp(Activity activity) {
        activity.startActivity(new Intent(activity, SelectProjects.class));
    }

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_select_projects);
        listProjects = (ListView) findViewById(R.id.list_projects);
        btnNext = (TextView) findViewById(R.id.btn_next);
        toolHeader = new ToolHeader(this, "报名表");
    }

    @Override
    protected void initBeforeData() {
        adapter = new MatchProjectAdapter(this);
        listProjects.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    @Override
    protected void initAfterData() {
        getProjects();
    }

    /**
     * 比赛的全部项目
     */
    private void getProjects() {
        HashMap<String, String> hashMap = new HashMap<>();
        NetWorkUtil2.getDataObjArray("获取参赛项目", this, InterfaceUrl.getMatchProjects, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    try {
                        List<Project> list = JsonUtils.getInstance(Project.class, (JSONArray) msg.obj);
                        adapter.updateData(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even when parsing failed, in which case the marks are applied to
                    // whatever the adapter still holds.
                    getMyProjects();
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 我上次报名选的项目，没有报过名时服务器返回失败，列表保持不勾选。
     */
    private void getMyProjects() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", App.instance.getUid(this) + "");
        NetWorkUtil2.getDataObjBB("获取我的参赛项目", this, InterfaceUrl.getMyMatchProjects, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any other result, or a null obj, leaves mInfo, the URL and every mark untouched.
                if (msg.what == 4096 && msg.obj != null) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    mInfo = JsonUtils.getInstance(MatchSignupInfo.class, jsonObject);
                    if (mInfo != null) {
                        mEventUrl = InterfaceUrl.edtMyMatchProjects;
                    }
                    // items 是选中项目的 id，用逗号隔开，如 "1,3"
                    List<String> items = Arrays.asList(jsonObject.optString("items").split(","));
                    for (Project project : adapter.getListData()) {
                        // Every project is set explicitly, so marks from an earlier call are
                        // cleared as well as set; with items "1,3", ids 1 and 3 get 1 and id 2
                        // gets 0.
                        project.tag = items.contains(project.getId() + "") ? 1 : 0;
                    }
                    adapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }
        });
    }

    private void sendData() {
        // 勾选的项目 id 用逗号连起来，如 "1,3"
        StringBuilder items = new StringBuilder();
        for (Project project : adapter.getListData()) {
            if (project.tag == 1) {
                // The comma goes before every id but the first: with ids 1 and 3 tagged the text
                // grows from "1" to "1,3".
                items.append(items.length() > 0 ? "," : "").append(project.getId());
            }
        }
        // Nothing is sent when no project is tagged.
        if (items.length() == 0) {
            showShortToast("请选择参赛项目");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // 修改已有的报名时带上它的 id
        if (mInfo != null) {
            hashMap.put("id", mInfo.getId() + "");
        }
        hashMap.put("userId", App.instance.getUid(this) + "");
        hashMap.put("items", items.toString());
        // The button stays disabled until the reply arrives so a second tap cannot send a
        // duplicate request; the handler enables it again on both outcomes.
        btnNext.setClickable(false);
        NetWorkUtil2.getDataObjBB("提交参赛项目", this, mEventUrl, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                btnNext.setClickable(true);
                if (msg.what == 4096) {
                    // The saved signup returned by the server becomes mInfo and the URL switches
                    // to edit, so coming back to this screen and tapping next again updates the
                    // same signup, with its id, instead of creating another.
                    mInfo = JsonUtils.getInstance(MatchSignupInfo.class, (JSONObject) msg.obj);
                    mEventUrl = InterfaceUrl.edtMyMatchProjects;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Key_continue", mInfo);
                    startActivity(CompanyInfo.class, bundle);
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }
}
