/*
 * Offers the user a choice between the camera and the album, checks the matching runtime
 * permission, and opens the camera, the image picker or the system crop screen so that the result
 * comes back to the hosting Activity. The caller's requestCode goes from showlistviewdialog into
 * cameraphoto or localPicture. The page later passes the image Uri it received into
 * startPhotoZoom, together with its crop code. Before the camera opens, setUri hands the photo's
 * file Uri to the page, because the camera result does not carry it. Each of the three launches
 * goes through startForResult, which relaxes the VM policy first.
 */
package com.alvivio.ken.gateball.utils.img;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alvivio.ken.gateball.UI.activity.RegistActivity3;
import com.alvivio.ken.gateball.UI.activity.RegistInfoActivity;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostActivity;
import com.alvivio.ken.gateball.UI.activity.person.PersonInfoActivity;

import java.io.File;

/**
 * 介绍: 拍照 / 从相册选图 / 剪切图片。结果由页面的 onActivityResult 按请求码处理：
 * 页面的请求码是 1xxx 相册、2xxx 拍照、3xxx 剪切（如 1003 / 2003 / 3003）。
 * 拍照的图片存在外部存储根目录，它的 Uri 通过页面的 setUri 交给页面；
 * 剪切的结果固定写到外部存储根目录的 crop.jpg。
 * 没有相机 / 相册权限时先申请权限，请求码 0 为相机、1 为相册，页面在 onRequestPermissionsResult 中继续。
 */
public class TAkePhotos {

    /**
     * 相册请求码 = 拍照请求码 - PICTURE_CODE_OFFSET
     */
    private static final int PICTURE_CODE_OFFSET = 1000;
    /**
     * These are the permission request codes, not activity request codes, so they never collide
     * with the 1xxx/2xxx/3xxx result codes.
     */
    private static final int PERMISSION_CAMERA = 0;
    private static final int PERMISSION_PICTURE = 1;
    /**
     * 剪切后图片的边长（像素）
     */
    private static final int CROP_SIZE = 300;

    /**
     * The same Activity hosts the dialog, receives every result and permission answer, and is cast
     * in setUri to reach the page's own setUri.
     */
    private Activity activity;

    public TAkePhotos(Activity activity) {
        this.activity = activity;
    }

    /**
     * 弹出“拍照 / 从相册选择”列表
     *
     * @param requestCode 拍照的请求码，相册的请求码为它减 1000
     */
    public void showlistviewdialog(final int requestCode) {
        // Item 0 is the camera and item 1 is the album. With requestCode 2003 the camera opens
        // with 2003 and the album with 2003 - 1000 = 1003.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before any permission prompt or new screen, so it
                        // does not stay behind them.
                        dialog.dismiss();
                        if (which == 0) {
                            // When the permission is missing, nothing is launched and requestCode
                            // is not kept here. The page has to start the action again from
                            // onRequestPermissionsResult with its own code.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                            } else {
                                cameraphoto(requestCode);
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_PICTURE);
                            } else {
                                localPicture(requestCode - PICTURE_CODE_OFFSET);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 打开相机，照片存为外部存储根目录下的 IMG_时间.jpg，返回的 Intent 为 null
     */
    public void cameraphoto(int requestCode) {
        // The millisecond timestamp gives each photo a new file instead of overwriting the last
        // one.
        File file = new File(Environment.getExternalStorageDirectory(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(file);
        // The Uri goes to the page before the launch because the camera's result Intent holds
        // nothing that points to the photo.
        setUri(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo into this file rather than
        // return a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startForResult(intent, requestCode);
    }

    /**
     * 打开相册，选中图片的 Uri 在返回 Intent 的 getData() 中
     */
    public void localPicture(int requestCode) {
        // ACTION_PICK on the external image collection returns the chosen picture's content Uri as
        // the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(intent, requestCode);
    }

    /**
     * 把图片剪切成正方形，结果写到外部存储根目录的 crop.jpg（先删除上一次的）
     */
    public void startPhotoZoom(Uri uri, int requestCode) {
        File cropFile = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
        cropFile.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // This lets the crop screen read a content Uri from the album that it could not open on
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The 1:1 aspect together with the 300×300 output gives a square avatar whatever the
        // source shape.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // With return-data off, the image is not put in the result Intent, so the page must read
        // crop.jpg.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startForResult(intent, requestCode);
    }

    /**
     * 拍照图片的 Uri 交给发起拍照的页面
     */
    private void setUri(Uri uri) {
        // For an Activity not listed here, the Uri is passed nowhere.
        if (activity instanceof PersonInfoActivity) {
            ((PersonInfoActivity) activity).setUri(uri);
        } else if (activity instanceof RegistActivity3) {
            ((RegistActivity3) activity).setUri(uri);
        } else if (activity instanceof RegistInfoActivity) {
            ((RegistInfoActivity) activity).setUri(uri);
        } else if (activity instanceof AddPostActivity) {
            ((AddPostActivity) activity).setUri(uri);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        // 相机、剪切用 file:// Uri 交换文件，7.0 以上的默认策略会拒绝把它传给别的应用
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        activity.startActivityForResult(intent, requestCode);
    }
}
