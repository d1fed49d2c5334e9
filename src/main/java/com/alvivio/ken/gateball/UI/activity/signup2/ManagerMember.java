/*
 * Lists the members of one team and lets the user add, edit, delete and move on. The team id read
 * from the bundle key id is sent with every request and passed to AddMember and SelectPrice. The
 * member list is reloaded in every onResume, so changes made in AddMember appear on return, and
 * again after each successful delete. Loading replies arrive on the shared handler field, which
 * onDestroy clears of pending messages.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.match.MatchMemberAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.match.Member;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述     队员管理：队伍 id 来自 bundle 的 "id"。添加、修改在 AddMember，下一步带着 id 和队员人数 count 进入 SelectPrice。
 */
public class ManagerMember extends BaseActivity {
    ListView listMembers;
    TextView btnNext;
    ToolHeader toolHeader;
    MatchMemberAdapter adapter = null;
    private int ranksId;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_manager_member);
        listMembers = (ListView) findViewById(R.id.list_members);
        btnNext = (TextView) findViewById(R.id.btn_next);
        toolHeader = new ToolHeader(this, "报名表");
    }

    @Override
    protected void initBeforeData() {
        // The activity must be started with a bundle holding id; an absent key reads as 0.
        ranksId = getBundles().getInt("id");
        // The adapter's row callbacks: detail opens AddMember with the team id and the tapped
        // member so that member is edited, while delete sends the removal request.
        adapter = new MatchMemberAdapter(this) {
            @Override
            public void detail(Member bean) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ranksId);
                bundle.putSerializable("member", bean);
                startActivity(AddMember.class, bundle);
            }

            @Override
            public void delete(Member bean) {
                deleteMember(bean);
            }
        };
        listMembers.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        toolHeader.setRightTvt("添加队员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ranksId);
                startActivity(AddMember.class, bundle);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectPrice 把人数 0 当作参数出错
                if (adapter.getCount() == 0) {
                    showShortToast("请先添加队员");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ranksId);
                    // count is the number of rows the adapter currently holds, for example 5 after
                    // five members have loaded.
                    bundle.putInt("count", adapter.getCount());
                    startActivity(SelectPrice.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    @Override
    protected void onResume() {
        // 从 AddMember 回来时重新获取队员
        getMembers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a late reply from updating the adapter of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getMembers() {
        HashMap<String, String> hashMap = new HashMap<>();
        // ranksId is sent as a decimal string, so 12 becomes "12".
        hashMap.put("ranksId", ranksId + "");
        NetWorkUtil2.getDataObjArray("获取队员", this, InterfaceUrl.getMyTeamMember, hashMap, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When what is 4096 the JSONArray in obj replaces the whole list; any other value
            // shows obj as toast text, which showShortToast skips when null. A parse error is
            // printed and leaves the old list in place.
            if (msg.what == 4096) {
                try {
                    List<Member> list = JsonUtils.getInstance(Member.class, (JSONArray) msg.obj);
                    adapter.updateData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showShortToast((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    private void deleteMember(Member bean) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The member's id and the team id are sent together to identify the row to remove.
        hashMap.put("id", bean.getId() + "");
        hashMap.put("ranksId", ranksId + "");
        NetWorkUtil2.getDataObjBB("删除队员", this, InterfaceUrl.deleteMyTeamMember, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    showShortToast("删除成功");
                    // The list is fetched again after a successful delete rather than removing the
                    // row locally.
                    getMembers();
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }
}
