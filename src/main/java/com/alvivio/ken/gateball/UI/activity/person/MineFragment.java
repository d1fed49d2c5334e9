/*
 * Shows the user's own profile page. Each time the fragment resumes, it fetches the user's info.
 * It caches the returned User through SharedPreferencesUtil and fills in the avatar, name and
 * credits. It then sets the sign-in button either to a done state with a day count that can't be
 * clicked, or to a clickable state. Every bound click arrives in onClick, which either opens
 * another screen or starts the daily sign-in or sign-up status request. A successful sign-in calls
 * refreshUserInfo again so the button and credits update. Network results come back as Handler
 * messages, and the message's what code picks the branch.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.SettingActivity;
import com.alvivio.ken.gateball.UI.activity.forum.MyPostListActivity;
import com.alvivio.ken.gateball.UI.activity.shopmall.ManageAddressActivity;
import com.alvivio.ken.gateball.UI.activity.shopmall.ShopMallActivity2;
import com.alvivio.ken.gateball.UI.activity.signup2.SignUpExcellActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.img.CircleImageView1;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    @Bind(R.id.img_mq)
    CircleImageView1 imgMq;
    @Bind(R.id.tvt_user_name)
    TextView tvtUserName;
    @Bind(R.id.tvt_user_credits)
    TextView tvtUserCredits;
    @Bind(R.id.btn_sign_in)
    TextView btnSignIn;//签到
    @Bind(R.id.btn_my_post)
    LinearLayout btnMyPost;
    @Bind(R.id.btn_my_match_info)
    LinearLayout btnMyMatchInfo;
    @Bind(R.id.btn_set)
    LinearLayout btnSet;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_mine;
    }

    @Override
    protected void initBeforeData() {
        
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    /**
     * Refreshing on every resume means that coming back from the screens opened in onClick shows
     * the current name, credits and sign-in state.
     */
    @Override
    public void onResume() {

        refreshUserInfo();
        super.onResume();
    }

    private void refreshUserInfo() {
        // A uid of 0 is treated as having no logged-in user. The code shows a toast and sends no
        // request, so the views keep whatever they last showed.
        if (App.instance.getUid(getActivity()) == 0) {
            showShortToast("请先登录");
        }else {
            // The anonymous Handler is created during onResume, so handleMessage runs on the main
            // thread and may touch views directly.
            NetWorkUtil.getUserInfo(getActivity(), App.instance.getUid(getActivity()), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // For any what code other than the three listed, msg.obj is cast to String.
                    // Those responses must therefore carry a String, or the cast throws.
                    switch (msg.what) {
                        case 4097:
                            showShortToast(getString(R.string.failed_date));
                            break;
                        case -4097:
                            showShortToast(getString(R.string.failed_exception));
                            break;
                        case 4096:
                            JSONObject data = (JSONObject) msg.obj;
                            // optJSONObject returns null when "user" is missing. If no User
                            // results, the user is sent to the login screen, and
                            // ActivityUtils.destoryBaseActivity is called.
                            User mine = JsonUtils.getInstance(User.class, data.optJSONObject("user"));
                            if (mine !=null) {
                                SharedPreferencesUtil.saveUserInfo(getActivity(), mine);
                                setUserView(mine);
                            }else {
                                startActivity(LoginActivity.class);
                                ActivityUtils.destoryBaseActivity();
                            }
                            // getBoolean throws when "sign" is missing or not a boolean. In that
                            // case the stack trace is printed and the button keeps its previous
                            // look. optInt gives 0 for a missing "Num". For example, sign true
                            // with Num 5 shows "签到5天".
                            boolean sign;
                            try {
                                sign = ((JSONObject) msg.obj).getBoolean("sign");
                                int signNum = ((JSONObject) msg.obj).optInt("Num");
                                if (sign) {
                                    btnSignIn.setText("签到"+signNum+"天");
                                    btnSignIn.setBackgroundResource(R.drawable.shape_bg_white14);
                                    btnSignIn.setTextColor(getResources().getColor(R.color.blue));
                                    // Making the button unclickable stops a further sign-in
                                    // request until a refresh reports sign as false again.
                                    btnSignIn.setClickable(false);
                                }else {
                                    btnSignIn.setText("签到");
                                    btnSignIn.setBackgroundResource(R.drawable.shape_bian_white_14);
                                    btnSignIn.setTextColor(getResources().getColor(R.color.white));
                                    btnSignIn.setClickable(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            showShortToast((String) msg.obj);
                            break;
                    }
                }
            });
        }
    }

    /**
     * An empty or null nickname shows placeholder text instead of a blank label.
     */
    private void setUserView(User mine) {
        SetImage.load(getActivity(),mine.getUserImg(),imgMq);
        if (!TextUtils.isEmpty(mine.getNickName())){
            tvtUserName.setText(mine.getNickName());
        }else {
            tvtUserName.setText("用户名为空");
        }
        // Concatenating with "" makes the credits a String, so setText never receives an int,
        // which TextView would read as a resource id.
        tvtUserCredits.setText(""+mine.getCredits());

    }


    /**
     * 获取报名信息
     */
    private void getSignStatus() {
        // The user id is sent as a decimal string under "userId".
        HashMap<String,String> para = new HashMap();
        para.put("userId",""+App.instance.getUid(getActivity()));
        NetWorkUtil2.getSignupStatus("获取报名信息", getActivity(), InterfaceUrl.getFaPiao, para, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    // On success, msg.obj is treated as a path relative to InterfaceUrl.ip, and
                    // the joined URL opens in SignUpExcellActivity.
                    String url = InterfaceUrl.ip + msg.obj;

                    SignUpExcellActivity.startWebActivity
                            ((BaseActivity) getActivity(),"报名信息",url);
                }else if(msg.what==-1){
                    // The cast requires the fragment to be hosted by MainActivity, otherwise a
                    // ClassCastException is thrown. For what code -1, the message text goes to
                    // showMatchTip.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.showMatchTip((String) msg.obj);
                }else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 每日签到
     */
    private void getDaySignIn() {
        HashMap<String,String> para = new HashMap();
        para.put("userId",""+App.instance.getUid(getActivity()));
        // On success, msg.obj must be a numeric string, because Integer.valueOf throws
        // NumberFormatException otherwise. The number goes to showSignTip, and refreshUserInfo
        // then fetches the profile again so the button switches to its signed-in state.
        NetWorkUtil2.signUp("每日签到", getActivity(), InterfaceUrl.daySignIn, para, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.showSignTip(Integer.valueOf((String) msg.obj));
                    refreshUserInfo();
                }else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    @Override
    @OnClick({R.id.img_mq, R.id.btn_sign_in, R.id.btn_integral,
            R.id.btn_shopinmall, R.id.btn_my_address, R.id.btn_my_post, R.id.btn_my_match_info, R.id.btn_set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mq:
                startActivity(PersonInfoActivity.class);
                break;
            case R.id.btn_sign_in:
                getDaySignIn();

                break;
            //积分
            case R.id.btn_integral:
                // Only this screen is started for a result, using the request code
                // MainActivity.RequestChangePager.
                Intent intent = new Intent(getActivity(),GetIntegralActivity.class);
                startActivityForResult(intent,MainActivity.RequestChangePager);
                break;
            //积分商城
            case R.id.btn_shopinmall:
                startActivity(ShopMallActivity2.class);

                break;
            case R.id.btn_my_post:
                startActivity(MyPostListActivity.class);
                break;
            case R.id.btn_my_match_info:
                getSignStatus();
                break;
            //地址管理
            case R.id.btn_my_address:

                startActivity(ManageAddressActivity.class);

                break;
            case R.id.btn_set:
                // Registers the hosting activity with ActivityUtils before settings opens. The
                // same utility's destoryBaseActivity is what refreshUserInfo calls after sending
                // the user to login.
                ActivityUtils.saveActivity((BaseActivity) getActivity());
                startActivity(SettingActivity.class);
                break;
        }
    }

}
