/*
 * Lets the user write a forum post with a title, content and images, then sends it. Images come
 * from the camera or a gallery picker. Each image goes into pathModel, which backs the grid
 * through ImagesAdapter, and into sendtoserverimagelist, which holds only the real images. While
 * fewer than three entries are shown, pathModel ends with a marker standing for an add tile.
 * Publishing first checks both text fields. With no images it sends the post at once; otherwise it
 * uploads each image as Base64 JPEG, joins the returned URLs with commas and sends the post once
 * every image has returned one.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.Base64Coder;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SaveImage;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.img.LocalImageActivity;
import com.alvivio.ken.gateball.utils.img.TAkePhotos;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加帖子
 */
public class AddPostActivity extends BaseActivity implements View.OnClickListener {
    public static final String KeyForumId = "forum_id";
    private ToolHeader mToolHeader;
    /**
     * Title and content fields are bound by ButterKnife in setMainLayout; condition requires both
     * to be non-empty before anything is sent.
     */
    @Bind(R.id.edt_title)
    EditText edtTitle;  //帖子标题
    @Bind(R.id.edt_content)
    EditText edtContent; //内容

    /**
     * Grid of chosen images, whose rows come from pathModel through ImagesAdapter.
     */
    @Bind(R.id.recommendGridView)
    ExpendedGridView reImgGridView;

    /**
     * Number of real images chosen, passed to the gallery picker as img_now_size; it rises by one
     * per added image and falls by one per deletion.
     */
    private int imagelistsize = 0;
    /**
     * Sent as the forum id with the post; setMainLayout sets it to "0".
     */
    private String forumId = "";

    private Dialog dialog;

    private ImagesAdapter imagesAdapter;
    /**
     * Backing list of the grid, shared by reference with ImagesAdapter, so edits made here appear
     * after notifyDataSetChanged. It holds image paths in the order added, followed by
     * FRIEND_CIRCLE_ADD_PICTURE while fewer than three entries are shown.
     */
    private ArrayList<String> pathModel;
    /**
     * Only real images, in the order added; this is the set fabuShopin1 uploads and
     * ImagePagerActivity browses.
     */
    private ArrayList<String> sendtoserverimagelist;
    /**
     * Marker entry in pathModel for the add tile; the adapter draws it as the add image, and
     * tapping it opens the picker dialog.
     */
    private static final String FRIEND_CIRCLE_ADD_PICTURE = "friend_circle_and_picture";
    /**
     * Request codes for the gallery picker and the camera, on which onActivityResult dispatches.
     */
    public static final int REQUEST_PICTURE_CODE = 1001;
    public static final int PHOTO_REQUEST_CAMERA5 = 2001;
    /**
     * Camera output location, stored by setUri and read when the camera returns without a data
     * intent.
     */
    private Uri sCurrentUri;
    /**
     * Comma-joined URLs of the uploaded images, sent as the post's image field; left empty when
     * there are no images.
     */
    String netImgurl = "";
    /**
     * Set to false when an upload reports failure; fabuShopin1 resets it at the start of each
     * attempt.
     */
    boolean continues = true;
    /**
     * Count of uploads that returned a URL; the post is sent when it equals the number of images.
     */
    int tag = 0;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_add_forum);
        // ButterKnife.bind must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);
        forumId = "0";
        mToolHeader = new ToolHeader(this, "发新帖");
        mToolHeader.setBottomLineGone();
        // The header's right-hand action publishes only after condition has accepted both text
        // fields.
        mToolHeader.setRightTvtListner("发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (condition()) {
                    setBean();
                }
            }
        });
        reImgGridView = (ExpendedGridView) findViewById(R.id.recommendGridView);
    }

    @Override
    protected void initBeforeData() {
        // Both lists start empty on each creation, so the count is zero and the add tile becomes
        // the grid's only item.
        pathModel = new ArrayList<String>();
        sendtoserverimagelist = new ArrayList<String>();
        if (pathModel != null && pathModel != null) {
            imagelistsize = pathModel.size();
        } else {
            imagelistsize = 0;
        }
        if (pathModel.size() < 4) {
            pathModel.add(FRIEND_CIRCLE_ADD_PICTURE);
        }
        // The adapter keeps this same pathModel instance, which is why later code edits pathModel
        // and then calls notifyDataSetChanged.
        imagesAdapter = new ImagesAdapter(pathModel);
        reImgGridView.setAdapter(imagesAdapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    //弹出图片框
    public void showbgdialog() {
        // A new dialog is built on each call and kept in dialog, so the three click handlers can
        // dismiss it.
        View view = getLayoutInflater().inflate(R.layout.dialog_select_image, null);
        TextView takephoto = (TextView) view.findViewById(R.id.tv_teke_picture);
        TextView select = (TextView) view.findViewById(R.id.tv_select_photo);
        TextView no = (TextView) view.findViewById(R.id.tv_sendContentDialogFragment_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);

        takephoto.setAlpha((float) 0.85);
        select.setAlpha((float) 0.85);
        no.setAlpha((float) 0.85);

        dialog.show();

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Makes the dialog slightly narrower than the screen: a 1080-pixel-wide display gives 1080
        // / 1.05 = 1028.57, truncated to 1028.
        lp.width = (int) (dm.widthPixels / 1.05);
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);

        takephoto.setOnClickListener(new View.OnClickListener() {  //拍照
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With camera permission already granted, the camera opens at once under
                // PHOTO_REQUEST_CAMERA5. When a request is made instead,
                // onRequestPermissionsResult opens the camera if the user grants it.
                if (ContextCompat.checkSelfPermission(AddPostActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(AddPostActivity.this,
                            Manifest.permission.READ_CONTACTS)) {
                        ActivityCompat.requestPermissions(AddPostActivity.this,
                                new String[]{Manifest.permission.CAMERA}, Constant.KeyPermissionCamera);
                    }
                } else {
                    new TAkePhotos(AddPostActivity.this).cameraphoto(PHOTO_REQUEST_CAMERA5);
                }
            }
        });

        select.setOnClickListener(new View.OnClickListener() { //从相册选择
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The picker is told how many images are already chosen and given a cap of three,
                // so it can limit the new selection; its result returns as REQUEST_PICTURE_CODE.
                if (ContextCompat.checkSelfPermission(AddPostActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddPostActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.KeyPermissionPhoto);
                } else {
                    Intent localPicture = new Intent(AddPostActivity.this, LocalImageActivity.class);
                    localPicture.putExtra("img_now_size", imagelistsize);
                    localPicture.putExtra("img_max_size", 3);
                    startActivityForResult(localPicture, REQUEST_PICTURE_CODE);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Stores the camera output URI that the PHOTO_REQUEST_CAMERA5 result reads.
     */
    public void setUri(Uri uri) {
        sCurrentUri = uri;
        L.e("setUri=", uri + "");
    }

    /**
     * Keeps the camera photo's URI when the screen is recreated while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("sCurrentUri", sCurrentUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI saved in onSaveInstanceState, so a camera result that arrives after
        // recreation still finds its file.
        sCurrentUri = savedInstanceState.getParcelable("sCurrentUri");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE_CODE:
                    requestPicture(data);
                    break;
                case PHOTO_REQUEST_CAMERA5:
                    if (hasSdcard()) {
                        Log.e("拍照相片路径", sCurrentUri + "");
                        // The photo is taken from sCurrentUri only when the camera returns no data
                        // intent; a result that carries data adds nothing.
                        if (data == null) {
                            String path = sCurrentUri + "";
                            String cutpath = path.substring(7, path.length());
                            String afterpath = SaveImage.compressed(cutpath);
                            // A null compressed path adds nothing, leaving the lists and the count
                            // unchanged.
                            if (afterpath != null) {
                                Log.e("", afterpath);
                                // The add tile is removed first so the new photo lands before it;
                                // breaking right after the removal avoids iterating a changed
                                // list.
                                for (String string : pathModel) {
                                    if (string.equals(FRIEND_CIRCLE_ADD_PICTURE)) {
                                        pathModel.remove(string);
                                        break;
                                    }
                                }
                                pathModel.add("file://" + afterpath);
                                // The tile returns only while fewer than three entries are
                                // present. With one earlier photo the list becomes [photo1,
                                // photo2, tile]; with two it becomes three photos and no tile.
                                if (pathModel.size() < 3) {
                                    pathModel.add(FRIEND_CIRCLE_ADD_PICTURE);
                                }
                                sendtoserverimagelist.add("file://" + afterpath);
                                imagelistsize++;
                                imagesAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(AddPostActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private void requestPicture(final Intent data) {
        // Removing the marker first keeps it last after new URIs are appended; if the marker is
        // absent, remove does nothing.
        pathModel.remove(FRIEND_CIRCLE_ADD_PICTURE);
        if (data != null) {
            // URIs returned under send_image_uris are appended to both lists and counted. A null
            // data intent adds none but still restores the add tile.
            pathModel.addAll(data.getStringArrayListExtra("send_image_uris"));
            imagelistsize += data.getStringArrayListExtra("send_image_uris").size();
            sendtoserverimagelist.addAll(data.getStringArrayListExtra("send_image_uris"));
        }
        // For example, [a, tile] plus one pick becomes [a, b, tile], while [a, tile] plus two
        // picks becomes [a, b, c] with no tile.
        if (pathModel.size() < 3) {
            pathModel.add(FRIEND_CIRCLE_ADD_PICTURE);
        }

        for (String uri : pathModel) {
            L.e("图片Uri地址", uri);
        }
        imagesAdapter.notifyDataSetChanged();
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; otherwise the camera result is
     * dropped with a toast.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private String getImageToView(String path) {
        String cutpath = path.substring(7, path.length());
        Bitmap photo = SaveImage.compressedBitmap(cutpath);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] b = stream.toByteArray();//由stream得到byte数据
        L.e("图片被转换成了字符流", new String(Base64Coder.encodeLines(b)));
        return new String(Base64Coder.encodeLines(b));
    }

    /**
     * Checks the title first and then the content, toasting only the first empty one, so a form
     * with both empty reports only the missing title.
     */
    private boolean condition() {
        boolean flag = false;
        String title = edtTitle.getText().toString();
        String content = edtContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showShortToast("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            showShortToast("请输入内容");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * With no images the post goes out directly with an empty netImgurl; otherwise the images are
     * uploaded first and the last successful upload sends the post.
     */
    private void setBean() {
        int length = sendtoserverimagelist.size();
        if (length == 0) {
            fabuShopin2();
        } else {
            fabuShopin1();
        }

    }

    private void fabuShopin1() {
        // Cleared so a retried post does not carry URLs, counts or a failure from an earlier attempt.
        netImgurl = "";
        continues = true;
        tag = 0;
        final int length = sendtoserverimagelist.size();
        // One progress dialog covers all uploads; each image is encoded in turn and sent with its
        // index i and its own handler.
        NetWorkUtil.showProgressDialog(this, "图片上传中...", "");
        for (int i = 0; i < length; i++) {
            NetWorkUtil.saveImage(i, this, getImageToView(sendtoserverimagelist.get(i)), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // URLs are joined in the order replies arrive, not in list order. With
                        // three images answering a, b and c, netImgurl becomes "a,b,c"; on the
                        // third reply tag equals length and the post is sent.
                        case 4096:
                            if (!TextUtils.isEmpty(netImgurl)) {
                                netImgurl = netImgurl + "," + msg.obj;
                            } else {
                                netImgurl = (String) msg.obj;
                            }
                            tag++;
                            if (tag == length) {
                                fabuShopin2();
                            }
                            break;
                        case 4097:
                            // A failed image never increments tag, so tag cannot reach length and
                            // the post is not sent in this attempt; the dialog is dismissed so the
                            // user can publish again.
                            showShortToast("图片上传失败，请重试！");
                            continues = false;
                            NetWorkUtil.dismissProgressDialog();
                            break;
                        case -4097:
                            showShortToast("图片上传失败，请重试！");
                            continues = false;
                            NetWorkUtil.dismissProgressDialog();
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
            if (!continues) {
                return;
            }
        }
        // The dialog stays up while the images upload: a failed upload dismisses it, and after the
        // last upload sendForum keeps it up until the post is sent.
    }

    private void fabuShopin2() {

        String title = edtTitle.getText().toString();
        String content = edtContent.getText().toString();
        //如果netImgurl为空，则没有图片
        NetWorkUtil.sendForum(this, title, content, netImgurl, forumId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        showShortToast("发帖成功！");
                        setResult(RESULT_OK, getIntent());
                        finish();
                        break;
                    case 4097:
                        showShortToast("发布失败，稍后再试");
                        break;
                    case -4097:
                        showShortToast("数据异常，稍后再试");
                        break;

                }
                super.handleMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 添加图片Adapter
     */
    private class ImagesAdapter extends ArrayAdapter<String> {
        /**
         * Same object as pathModel, since initBeforeData passes pathModel in, so edits through
         * either name change the same list.
         */
        private List<String> list;

        public ImagesAdapter(List<String> models) {
            super(AddPostActivity.this, 0, models);
            this.list = models;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Rows are recycled: a row is inflated only when convertView is null, and its
            // ViewHolder is kept as the tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_image, null);
                viewHolder = new ViewHolder();
                viewHolder.delete = MyViewHolder.get(convertView, R.id.delete);
                viewHolder.imageView = MyViewHolder.get(convertView, R.id.image_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String uri = getItem(position);
            String url = "drawable://2130837596";
            // The marker row shows the add image with the delete button hidden; any other row
            // loads its own path and shows the delete button.
            if (TextUtils.equals(uri, FRIEND_CIRCLE_ADD_PICTURE)) {
                SetImage.setimage(AddPostActivity.this, url, viewHolder.imageView);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.delete.setVisibility(View.GONE);
            } else {
                SetImage.setimage(AddPostActivity.this, getItem(position), viewHolder.imageView);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.delete.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind, replacing those of a recycled row, so
            // position and uri refer to the item now shown.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first upload entry equal to the tapped path, then breaks so the
                    // list is not iterated after it changes.
                    for (String string : sendtoserverimagelist) {
                        if (string.equals(list.get(position))) {
                            sendtoserverimagelist.remove(string);
                            break;
                        }
                    }
                    // Below three entries the item is simply removed. At three, the item is
                    // removed and the tile appended if the rest lacks it: deleting b from [a, b,
                    // c] leaves [a, c], the scan counts z up to 2, equal to the size, and the list
                    // becomes [a, c, tile]. For [a, b, tile] the scan stops at the tile.
                    if (list.size() < 3) {
                        list.remove(position);
                    } else {
                        list.remove(position);
                        int z = 0;
                        for (String string : list) {
                            if (string.equals(FRIEND_CIRCLE_ADD_PICTURE)) {
                                break;
                            }
                            z++;
                            if (z == list.size()) {
                                list.add(FRIEND_CIRCLE_ADD_PICTURE);
                                break;
                            }
                        }
                    }
                    // Keeps the count sent to the picker as img_now_size in step with the grid.
                    imagelistsize--;
                    imagesAdapter.notifyDataSetChanged();
                }
            });


            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The marker tile opens the picker dialog. A real image opens
                    // ImagePagerActivity over sendtoserverimagelist at this position, which lines
                    // up with the grid because the tile comes last; its request code 4 reaches
                    // only the default branch of onActivityResult.
                    if (TextUtils.equals(uri, FRIEND_CIRCLE_ADD_PICTURE)) {
                        for (String item : pathModel) {
                            L.e("图片Uri地址!", item);
                        }
                        for (String item : list) {
                            L.e("图片Uri地址!!", item);
                        }
                        showbgdialog();
                    } else {
                        ListAndIndex listAndIndex = new ListAndIndex(sendtoserverimagelist, position);
                        Intent intent = new Intent(AddPostActivity.this, ImagePagerActivity.class);
                        Bundle mBundle = new Bundle();  //放列表图片集合，跳到viewpage中
                        mBundle.putSerializable("values", listAndIndex);
                        mBundle.putInt("tag", 0);
                        mBundle.putInt("resultCode", 4);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, 4);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView delete;
        }
    }

    /**
     * Continues the dialog's actions once the user answers: a granted camera request opens the
     * camera, and a granted storage request opens the picker with the same extras. A refusal shows
     * a toast, and other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constant.KeyPermissionCamera) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new TAkePhotos(AddPostActivity.this).cameraphoto(
                        PHOTO_REQUEST_CAMERA5);
            } else {
                showShortToast("您拒绝了相机权限，不能拍照哦");
            }
        } else if (requestCode == Constant.KeyPermissionPhoto) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent localPicture = new Intent(AddPostActivity.this, LocalImageActivity.class);
                localPicture.putExtra("img_now_size", imagelistsize);
                localPicture.putExtra("img_max_size", 3);
                startActivityForResult(localPicture, REQUEST_PICTURE_CODE);
            } else {
                showShortToast("您拒绝了相册权限，不能读取相册哦");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
