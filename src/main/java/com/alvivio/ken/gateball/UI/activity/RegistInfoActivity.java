/*
 * Final sign-up screen: it takes phone, pwd and code from the launching bundle, lets the user set
 * an avatar and a nickname, registers, and after the exact success text logs in at once. The
 * avatar runs from onClick through the TAkePhotos dialog to onActivityResult. A camera or gallery
 * result goes to a crop step, and the crop result goes to afterTakePhoto, which stores the encoded
 * image in imgString for the registration request. onRequestPermissionsResult can also start the
 * camera or gallery once the matching permission is granted. Login saves the returned user with
 * the same pwd and replaces this screen with MainActivity.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.ImageUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SaveImage;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.img.CircleImageView;
import com.alvivio.ken.gateball.utils.img.TAkePhotos;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 完善信息
 */
public class RegistInfoActivity extends BaseActivity {
    @Bind(R.id.img_header)
    CircleImageView imgHeader;
    @Bind(R.id.edit_loginName)
    EditText editLoginName;
    @Bind(R.id.btn_regist)
    TextView btnRegist;
    ToolHeader toolHeader;
    /**
     * Bundle keys the launching screen must use for the three values read in initBeforeData.
     */
    public static final String KeyPwd = "pwd";
    public static final String KeyPhone = "phone";
    public static final String KeyCode = "code";
    /**
     * They stay empty when no bundle arrives. If the bundle lacks a key, Bundle.getString yields
     * null instead.
     */
    private String pwd = "";
    private String phone = "";
    private String code = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_register2);
        // ButterKnife.bind must follow setContentView, because the views it fills in are looked up
        // in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "完善个人资料");
        // The values read here are kept, so registration and the follow-up login both use the same
        // phone and pwd.
        if (getBundles() != null) {
            pwd = getBundles().getString(KeyPwd);
            phone = getBundles().getString(KeyPhone);
            code = getBundles().getString(KeyCode);
        }

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @OnClick({R.id.img_header, R.id.btn_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header:
                // PHOTO_REQUEST_CAMERA is handed to the dialog as the request code, and
                // onActivityResult matches camera results against this same constant.
                new TAkePhotos(this).showlistviewdialog(PHOTO_REQUEST_CAMERA);
                break;
            case R.id.btn_regist:
                getRegist();
                break;
        }
    }

    private void getRegist() {
        // The emoji check runs on the typed text. The empty check and the nickname actually sent
        // both use the removeBlanks form, so input made only of blanks counts as empty.
        String NickName = editLoginName.getText().toString();
        if (TextUtils.isEmpty(StringUtil.removeBlanks(NickName))) {
            showShortToast("请输入昵称");
        } else if (StringUtil.containsEmoji(NickName)) {
            showShortToast("昵称含有非法字符");
        } else {
            // imgString stays empty until a crop has finished, so registering without an avatar
            // sends an empty image string.
            NetWorkUtil.getRegist(this, phone, StringUtil.removeBlanks(NickName), pwd, imgString, "", code, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Login runs only when the reply text equals exactly 注册成功. Any other text
                        // in this case is just shown, and the user stays on the form.
                        case 4096:
                            String result = (String) msg.obj;
                            showShortToast(result);
                            if (result.equals("注册成功")) {
                                login();
                            }
                            break;
                        // Both failure codes only show a localized message and leave the form as
                        // it was, so register can be tapped again.
                        case 4097:
                            showShortToast(getString(R.string.failed_date));
                            break;
                        case -4097:
                            showShortToast(getString(R.string.failed_exception));
                            break;
                    }
                }
            });
        }
    }

    private void login() {
        // saveLoginUser later receives the pwd from the bundle, not anything from the server
        // reply.
        NetWorkUtil.postLogin(this, phone, pwd, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        User user = JsonUtils.getInstance(User.class, (JSONObject) msg.obj);
                        SharedPreferencesUtil.saveLoginUser(RegistInfoActivity.this, user, pwd);
                        // Finishing after startActivity removes this screen, so Back from
                        // MainActivity does not return to the form.
                        startActivity(MainActivity.class);
                        finish();
                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                }
            }
        });
    }

    /* 用来标识请求照相功能的activity */
    public static final int PHOTO_REQUEST_CAMERA = 2002;

    /* 用来标识请求gallery的activity */
    public static final int REQUEST_PICTURE_CODE = 1002;
    /* 用来标识请求裁剪图片后的activity */
    public static final int PHOTO_REQUEST_CUT = 3002;
    /**
     * Only setUri assigns this field. While it is null, the camera branch skips cropping.
     */
    private Uri sCurrentUri;

    /**
     * Only the fully mounted state counts. A read-only mount reports a different state and is
     * treated as having no card.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 有SD卡
            return true;
        } else { // 没有SD卡
            return false;
        }

    }

    /**
     * 设置拍照图片的Uri
     */
    public void setUri(Uri uri) {
        sCurrentUri = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not RESULT_OK are ignored for every request code, which leaves the
        // current avatar and imgString unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE_CODE:// 获取图片路径
                    // A gallery result carries the picked image's Uri in the intent. A null Uri
                    // skips cropping with no message.
                    Uri localuri = data.getData();
                    if (localuri != null) {
                        // 调用系统裁剪图片的方法
                        new TAkePhotos(this).startPhotoZoom(localuri, PHOTO_REQUEST_CUT);
                    }
                    break;
                case PHOTO_REQUEST_CAMERA: // 设置拍照
                    if (hasSdcard()) {
                        Log.e("拍照相片路径", "" + sCurrentUri);
                        // The camera wrote the photo to sCurrentUri, whatever intent it returns.
                        if (sCurrentUri != null) {
                            // 调用系统裁剪图片的方法
                            new TAkePhotos(this).startPhotoZoom(sCurrentUri, PHOTO_REQUEST_CUT);
                        }

                    } else {
                        Toast.makeText(RegistInfoActivity.this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PHOTO_REQUEST_CUT: // 显示裁剪之后的图片
                    // The cropped image is read from the fixed file crop.jpg in the external
                    // storage root, not from the returned intent, so the crop step must write its
                    // output to that same path.
                    File new_file = new File(Environment
                            .getExternalStorageDirectory(), "crop.jpg");
                    Uri uri_crtop = Uri.fromFile(new_file);
                    // 裁剪照片的绝对路径
                    String cropImagePath = SaveImage.getRealFilePath(this, uri_crtop);
                    afterTakePhoto(cropImagePath);
                    break;
            }

        }
    }

    /**
     * Encoded avatar sent with the registration. It is empty until afterTakePhoto gets a path, and
     * each later crop replaces it.
     */
    private String imgString = "";

    private void afterTakePhoto(String path) {
        if (path != null) {
            SetImage.setimage(this, "file://" + path, imgHeader);
            imgString = ImageUtils.getImageToView(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A camera or gallery permission answer starts the matching action directly, or shows a
        // refusal toast. Any other request code goes to the superclass.
        if (requestCode == Constant.KeyPermissionCamera) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                new TAkePhotos(this).cameraphoto(PHOTO_REQUEST_CAMERA);
            } else {
                // Permission Denied
                showShortToast("您拒绝了相机权限，不能拍照哦");
            }
        } else if (requestCode == Constant.KeyPermissionPhoto) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                new TAkePhotos(this).localPicture(REQUEST_PICTURE_CODE);
            } else {
                // Permission Denied
                showShortToast("您拒绝了相册权限，不能读取相册哦");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
