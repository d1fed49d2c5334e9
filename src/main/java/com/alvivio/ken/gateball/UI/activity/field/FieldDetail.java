/*
 * Shows one field's details. The id and name come from the launching intent, and the id is passed
 * to NetWorkUtil.getCDDetail together with the handler. The handler parses a 4096 reply into
 * fieldDetail and hands it to setData, which fills the text views, the image list, the top image
 * and the share strings. While the page scrolls, the header background fades in over the first
 * imgTop height of scroll. Clicks open the image pager, start the call flow, close the screen or
 * share a link built from id. The phone permission reply reads the number back from fieldDetail.
 */
package com.alvivio.ken.gateball.UI.activity.field;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.UI.widget.StickyScrollView;
import com.alvivio.ken.gateball.bean.FieldDetailBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.UmengShare.ShareUtils;
import com.alvivio.ken.gateball.utils.gson.GsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class FieldDetail extends BaseActivity implements StickyScrollView.OnScrollChangedListener {
    /**
     * These are the intent extra keys that callers set; initBeforeData reads both of them.
     */
    public static final String KeyFieldName = "key_field_name";
    public static final String KeyFieldId = "key_field_id";
    @Bind(R.id.tvt_title)
    TextView tvtTitle;
    @Bind(R.id.tvt_cd_name)
    TextView tvtCdName;
    @Bind(R.id.tvt_cd_time)
    TextView tvtCdTime;
    @Bind(R.id.tvt_cd_phone)
    TextView tvtCdPhone;
    @Bind(R.id.tvt_cd_location)
    TextView tvtCdLocation;
    @Bind(R.id.tvt_base_info)
    TextView tvtBaseInfo;
    @Bind(R.id.list_img)
    ListView listImg;
    @Bind(R.id.tvt_traffic)
    TextView tvtTraffic;
    @Bind(R.id.tvt_sheshi)
    TextView tvtSheshi;
    @Bind(R.id.tvt_service)
    TextView tvtService;
    @Bind(R.id.img_cancle)
    ImageView imgCancle;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.btn_call_phone)
    TextView btnCallPhone;
    @Bind(R.id.rel_top)
    RelativeLayout relTop;
    @Bind(R.id.img_top)
    ImageView imgTop;
    @Bind(R.id.bg_top)
    ImageView bg_top;
    @Bind(R.id.lin_call_phone)
    LinearLayout linCallPhone;
    @Bind(R.id.scrollView)
    StickyScrollView stickyScrollView;
    /**
     * Replaced in initBeforeData by the intent extra. getStringExtra returns null when the extra
     * is absent. The value is sent with the detail request and appended to the share link.
     */
    private String id = "";
    /**
     * Stays null until the first 4096 reply is parsed. The click branches that read the phone or
     * top image check it first.
     */
    FieldDetailBean fieldDetail = null;
    /**
     * The three share strings are set only in setData, so a share started before the data arrives
     * passes nulls.
     */
    private String shareTitle;
    private String shareDes;
    private String shareImg;
    /**
     * imgTop's height in pixels, read once after the first layout. It is 0 until then, and
     * onScrollChanged scales the header fade by it.
     */
    private int height;
    /**
     * Runs on the thread that created the activity, so setData can update views. Code 4096 carries
     * a JSON body, 4097 a message string to toast, and -4097 only a generic error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
                case 4097:
                    showShortToast((String) msg.obj);
                    break;
                case 4096:
                    // A parse or display failure is logged and shown as a data error, and the screen
                    // keeps what it already showed. fieldDetail is assigned before setData, so it
                    // can hold a bean even when display failed part way.
                    try {
                        fieldDetail = GsonUtils.getObject(msg.obj.toString(), FieldDetailBean.class);
                        setData(fieldDetail);
                    } catch (Exception e) {
                        L.e("Exception::", e.toString());
                        e.printStackTrace();
                        showShortToast("数据异常，稍后再试");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_field_detail);
        // The bind has to follow setContentView because the lookups search the inflated layout. A
        // view missing from the layout throws here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        // This reads tvtTitle, so it depends on setMainLayout having bound the views already.
        id = getIntent().getStringExtra(KeyFieldId);
        tvtTitle.setText(getIntent().getStringExtra(KeyFieldName));
        stickyScrollView.setOnScrollListener(this);
    }

    @Override
    protected void initEvents() {
        // getHeight is 0 until the view has been measured, so the height is read in the first
        // global layout pass. The listener is then removed so the read happens only once.
        final ViewTreeObserver viewTreeObserver = imgTop.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = imgTop.getHeight();
                //这一步很重要，使用了ViewTreeObserver 的 removeGlobalOnLayoutListener()方法，将我们的OnGlobalLayoutListener移除掉
                imgTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // The reply arrives later as a message to handler, not as a return value.
        NetWorkUtil.getCDDetail(this, id, handler);
    }

    /**
     * Each call builds a new adapter, so a second reply replaces the image list instead of adding
     * to it. Empty image and gallery strings leave imgTop and the list untouched. Both an
     * immediate scroll and a smooth scroll to the origin are issued, so the page starts at the top
     * once the content is set.
     */
    private void setData(FieldDetailBean fieldDetail) {
        shareTitle=fieldDetail.getName();
        shareDes=fieldDetail.getIntroduce();
        shareImg=fieldDetail.getTopImg();
        tvtCdName.setText(fieldDetail.getName());
        tvtBaseInfo.setText(fieldDetail.getIntroduce());
        tvtCdLocation.setText("球场地址：" + fieldDetail.getAddress());
        tvtCdPhone.setText("球场电话：" + fieldDetail.getPhone());
        tvtService.setText(fieldDetail.getService());
        tvtCdTime.setText("营业时间：" + fieldDetail.getTime());
        tvtSheshi.setText(fieldDetail.getFacilities());
        tvtTraffic.setText(fieldDetail.getTraffic());
        ImageAdapter imageAdapter = new ImageAdapter();
        listImg.setAdapter(imageAdapter);
        if (!TextUtils.isEmpty(fieldDetail.getTopImg()))
            SetImage.setimage(this, fieldDetail.getTopImg(), imgTop);
        if (!TextUtils.isEmpty(fieldDetail.getImgs())) {
            // StringUtil.string2List turns the single gallery string into the list of paths the
            // adapter shows.
            imageAdapter.updateData(StringUtil.string2List(fieldDetail.getImgs()));
        }
        stickyScrollView.scrollTo(0, 0);
        stickyScrollView.smoothScrollTo(0,0);
    }

    /**
     * The annotation's id list matches the five ids the binder wires. A new clickable view needs
     * its id both here and in the switch below.
     */
    @OnClick({R.id.img_top, R.id.lin_call_phone, R.id.img_cancle, R.id.img_right, R.id.btn_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top:
                // Opens the pager with the single top image at index 0. Nothing happens when there
                // is no top image, or the details have not arrived.
                if (fieldDetail != null && !TextUtils.isEmpty(fieldDetail.getTopImg())) {
                    List<String> list = new ArrayList<String>();
                    list.add(fieldDetail.getTopImg());
                    ListAndIndex listAndIndex = new ListAndIndex(list, 0);
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("values", listAndIndex);
                    mBundle.putInt("tag", 0);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

                break;
            // lin_call_phone and btn_call_phone lead to the same call flow.
            case R.id.lin_call_phone:
                if (fieldDetail != null) {
                    startCall(fieldDetail.getPhone());
                }
                break;
            case R.id.img_cancle:
                finish();
                break;
            case R.id.img_right:
                ShareWeb();

                break;
            case R.id.btn_call_phone:
                if (fieldDetail != null) {
                    startCall(fieldDetail.getPhone());
                }
                break;
        }
    }

    /**
     * With the permission granted, the dial dialog opens for the given number. Otherwise a request
     * goes out with code 3, and onRequestPermissionsResult reads the number from fieldDetail
     * instead of from this parameter.
     */
    private void startCall(String phone) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // This toast shows on every attempt made without the permission, before any rationale
            // check.
            showShortToast("您拒绝了打电话权限1");
            // When a rationale is due, a toast tells the user before the request is made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                showShortToast("您拒绝了打电话权限");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    3);
        } else {
            StringUtil.callDialog(FieldDetail.this, phone);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t <= 0) {  //设置标题的背景颜色
            bg_top.getBackground().setAlpha(0);
        } else if (t > 0 && t <= height) { //滑动距离小于banner图的高度时，背景透明度跟着渐变
            float scale = (float) t / height;
            bg_top.getBackground().setAlpha((int) (255 * scale));
        } else { //滑动到banner下面设置普通颜色
            bg_top.getBackground().setAlpha(255);
        }

    }

    /**
     * Holds the row's image view so a recycled row skips the lookup.
     */
    static class ViewHolder {
        ImageView img_view;
    }

    class ImageAdapter extends BaseMyAdapter1<String> {
        public ImageAdapter() {
            super(FieldDetail.this);
        }

        @Override
        protected View getExView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_img, null);
                holder = new ViewHolder();
                holder.img_view = MyViewHolder.get(convertView, R.id.img_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            // An empty path skips the load, so a recycled row can still show the previous row's
            // image.
            if (!TextUtils.isEmpty(path)) {
                SetImage.setimage(context, path, holder.img_view);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListAndIndex listAndIndex = new ListAndIndex(getListData(), position);
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("values", listAndIndex);
                    mBundle.putInt("tag", 0);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }


        /**
         * Empty because all gallery paths come in one reply and there is nothing more to load.
         */
        @Override
        protected void onReachBottom() {

        }
    }

    /**
     * 分享网页
     */
    private void ShareWeb() {
        ShareUtils.showDesk(this, InterfaceUrl.shareField+id,
                shareTitle,
                shareDes,
                shareImg
                , umShareListener);
    }

    /**
     * Only onError reaches the user, with a toast; a result is logged, and start and cancel are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败");
            if (t != null) {
                L.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so the share SDK receives the outcome of
        // screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 is the request code used in startCall. Other codes go to the superclass.
        if (requestCode == 3) {
            // An empty result array, as from a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StringUtil.callDialog(FieldDetail.this, fieldDetail.getPhone());
            } else {
                showShortToast("您拒绝了拨号权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
