/*
 * Shows the logged-in user's picture, nickname and phone, and lets the user replace the picture. A
 * tap on the picture row opens the TAkePhotos dialog. Once camera or gallery permission is
 * granted, onRequestPermissionsResult starts the matching source. onActivityResult then sends
 * either the gallery URI or the camera URI held in sCurrentUri to a crop step. The cropped file is
 * turned into a string and uploaded with NetWorkUtil.changeUserImg, and on the handler's 4096
 * reply the local file is shown in imgUserPic. The request code constants link these callbacks, so
 * each must match the code handed to TAkePhotos.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.ImageUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SaveImage;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.img.TAkePhotos;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.io.File;

public class PersonInfoActivity extends BaseActivity {
    /**
     * 1003:本地相册
     * 2003:拍摄照片
     */
    public static final int REQUEST_PICTURE_CODE = 1003;
    public static final int PHOTO_REQUEST_CAMERA = 2003;
    //剪切图片
    public static final int PHOTO_REQUEST_CUT = 3003;

    /**
     * Holds the string that ImageUtils.getImageToView made from the last cropped picture; it is
     * the value changeUserImg uploads.
     */
    private String imgString = "";

    @Bind(R.id.img_user_pic)
    ImageView imgUserPic;
    @Bind(R.id.lin_person_img)
    LinearLayout linPersonImg;

    @Bind(R.id.tvt_user_name)
    TextView tvtUserName;
    @Bind(R.id.lin_person_name)
    LinearLayout linPersonName;

    @Bind(R.id.tvt_user_phone)
    TextView tvtUserPhone;
    @Bind(R.id.lin_person_phone)
    LinearLayout linPersonPhone;
    /**
     * Output location of the camera shot, set through setUri. It stays null until then, and the
     * camera result branch skips cropping while it is null.
     */
    private Uri sCurrentUri;


    ToolHeader toolHeader = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_person_info);
        // setUserView writes to these fields, so binding must happen before it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "个人信息");
        setUserView();

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    private void setUserView() {
        // Reads the saved login user. An empty nickname shows the placeholder "用户名为空", and the
        // phone row shows getUserName passed through StringUtil.getHindPhone.
        User user = SharedPreferencesUtil.getLoginUser(this);
        L.e("img:", user.getUserImg());
        L.e("name:", user.getUserName());
        SetImage.load(this, user.getUserImg(), imgUserPic);
        if (!TextUtils.isEmpty(user.getNickName())) {
            tvtUserName.setText(user.getNickName());
        } else {
            tvtUserName.setText("用户名为空");
        }
        tvtUserPhone.setText(StringUtil.getHindPhone(user.getUserName()));
    }

    @OnClick({R.id.lin_person_img, R.id.lin_person_name, R.id.lin_person_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_person_img:
                // The picture row opens the TAkePhotos choice dialog and passes
                // PHOTO_REQUEST_CAMERA as its request code.
                TAkePhotos takePhotos = new TAkePhotos(this);
                takePhotos.showlistviewdialog(PHOTO_REQUEST_CAMERA);
                break;
            case R.id.lin_person_name:
                break;
            case R.id.lin_person_phone:
                break;

        }
    }




    /**
     * Returns true only for MEDIA_MOUNTED, so storage that is mounted read-only counts as absent.
     */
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

        // Results other than RESULT_OK, such as a canceled crop, are dropped, so nothing is
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery and camera branches both end in startPhotoZoom with
                // PHOTO_REQUEST_CUT, so the upload runs only from the crop branch. The gallery
                // supplies its URI in data, while the camera branch reuses sCurrentUri.
                case REQUEST_PICTURE_CODE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        TAkePhotos takePhotos = new TAkePhotos(this);
                        takePhotos.startPhotoZoom(uri, PHOTO_REQUEST_CUT);
                    }
                    break;

                case PHOTO_REQUEST_CAMERA:
                    if (hasSdcard()) {
                        Log.e("拍照相片路径", sCurrentUri + "");
                        // The camera wrote the photo to sCurrentUri, whatever intent it returns.
                        if (sCurrentUri != null) {
                            TAkePhotos takePhotos = new TAkePhotos(this);
                            takePhotos.startPhotoZoom(sCurrentUri, PHOTO_REQUEST_CUT);
                        }


                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case PHOTO_REQUEST_CUT:
                    // The crop result is read from crop.jpg at the external storage root rather
                    // than from data, so the crop step must write its output there.
                    Uri cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            "crop.jpg"));
                    final String afterpath = SaveImage.getRealFilePath(this, cropUri);
                    afterTakePhoto(afterpath);
                    break;
            }
        }
    }

    private void afterTakePhoto(final String afterpath) {
        // A null path skips both the upload and the preview.
        if (afterpath != null) {
            imgString = ImageUtils.getImageToView(afterpath);
            NetWorkUtil.changeUserImg(this, App.instance.getUid(this), imgString, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4097:
                            showShortToast(getString(R.string.failed_date));
                            break;
                        case -4097:
                            showShortToast(getString(R.string.failed_exception));
                            break;
                        case 4096:


                            showShortToast((String) msg.obj);
                            SetImage.setimage(PersonInfoActivity.this, "file://" + afterpath, imgUserPic);
                            break;
                        default:
                            showShortToast((String) msg.obj);
                            break;
                    }

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // an interrupted request delivers an empty result array
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Camera permission leads to cameraphoto with PHOTO_REQUEST_CAMERA, and gallery permission
        // to localPicture with REQUEST_PICTURE_CODE; these are the codes onActivityResult switches
        // on. Any other request code goes to the base class.
        if (requestCode == Constant.KeyPermissionCamera) {
            if (granted) {
//                权限请求成功了
                TAkePhotos takePhotos = new TAkePhotos(this);
                takePhotos.cameraphoto(PHOTO_REQUEST_CAMERA);
            } else {
                showShortToast("您拒绝了相机权限，不能拍照哦");
            }
        } else if (requestCode == Constant.KeyPermissionPhoto) {
            if (granted) {
                TAkePhotos takePhotos = new TAkePhotos(this);
                takePhotos.localPicture(REQUEST_PICTURE_CODE);
            } else {
                showShortToast("您拒绝了相册权限，不能读取相册哦");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}
