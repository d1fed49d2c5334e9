/*
 * Lets a sign-up split its registered head count across three lodging-and-meal options and submits
 * that split. The starting bundle must carry a nonzero id and count. onResume loads any saved
 * split, fills the three inputs and switches mEventUrl to the edit URL. On submit the three counts
 * must add up exactly to count before they are posted, and success opens AddFaPiao with the same
 * bundle.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述     食宿选择
 */

public class SelectPrice extends BaseActivity {
    @Bind(R.id.edt_price1_num)
    EditText edtPrice1Num;
    @Bind(R.id.edt_price2_num)
    EditText edtPrice2Num;
    @Bind(R.id.edt_price3_num)
    EditText edtPrice3Num;
    /**
     * ranksId comes from the bundle's id and names the record in every request; count is the total
     * that the three inputs must sum to.
     */
    private int ranksId,count;
    private String mEventUrl = InterfaceUrl.saveShisuInfo;
    ToolHeader toolHeader;
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.match_price_select);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "报名表");
    }

    @Override
    protected void initBeforeData() {
        ranksId = getBundles().getInt("id",0);
        count =  getBundles().getInt("count",0);
        // A value missing from the bundle reads as 0, and either one being 0 is treated as a
        // parameter error.
        if(ranksId==0||count==0){
            showShortToast("参数出错");
            finish();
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
        getNums();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setData(List<String> list) {
        // Switched before filling, because a saved split means the record already exists and must
        // be edited rather than saved anew.
        mEventUrl=InterfaceUrl.edtShisuInfo;
        // Maps the first three entries onto the three inputs in order; further entries are
        // ignored.
        for (int i = 0; i < list.size(); i++) {
             if(i==0){
                 edtPrice1Num.setText(list.get(i));
             }
            if(i==1){
                edtPrice2Num.setText(list.get(i));
            }
            if(i==2){
                edtPrice3Num.setText(list.get(i));
            }
        }
    }
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        sendData();
    }

    private void sendData() {
        String prices1=edtPrice1Num.getText().toString();
        String prices2=edtPrice2Num.getText().toString();
        String prices3=edtPrice3Num.getText().toString();
        // A blank input counts as zero people for that option.
        if(TextUtils.isEmpty(prices1)){
            prices1="0";
        }
        if(TextUtils.isEmpty(prices2)){
            prices2="0";
        }
        if(TextUtils.isEmpty(prices3)){
            prices3="0";
        }
        int price1, price2, price3;
        try {
            price1= Integer.valueOf(prices1);
            price2= Integer.valueOf(prices2);
            price3= Integer.valueOf(prices3);
        } catch (NumberFormatException e) {
            // The fields take digits only, so a number too long for an int is more than any count.
            showShortToast("食宿人数不能大与实际报名人数");
            return;
        }
        // With count 5, inputs 2, blank and 3 give 2+0+3 = 5, so the request is sent with number
        // "2,0,3". Inputs 2, 1 and 3 give 6 and are rejected as too many.
        int nowCount = price1+price2+price3;
        if(nowCount<count){
            showShortToast("食宿人数不能小与实际报名人数");
        }else if (nowCount>count){
            showShortToast("食宿人数不能大与实际报名人数");
        }else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ranksId",ranksId+"");
            // The same value is sent under both ranksId and id.
            hashMap.put("id",ranksId+"");
            hashMap.put("number",price1+","+price2+","+price3);
            NetWorkUtil2.getDataObjBB("提交食宿选择", this, mEventUrl, hashMap, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what== 4096){
                        // Passes the incoming bundle on, so AddFaPiao receives the same id and
                        // count.
                        Bundle bundle = getBundles();
                        startActivity(AddFaPiao.class, bundle);
                    }else {
                        showShortToast((String) msg.obj);
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }

    private void getNums(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ranksId",ranksId+"");
        NetWorkUtil2.getDataObjArray("获取食宿选择", this, InterfaceUrl.getShisuInfo, hashMap, handler);
    }
    /**
     * Copies the JSON array into strings. A JSONException keeps the entries read so far, and an
     * empty array leaves the inputs and mEventUrl unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4096) {
                JSONArray jsonArray = (JSONArray) msg.obj;
                List<String> list = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(list!=null&&list.size()>0){
                    setData(list);
                }
            }
            super.handleMessage(msg);
        }
    };
}
