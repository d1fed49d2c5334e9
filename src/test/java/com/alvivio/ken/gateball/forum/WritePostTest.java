/*
 * Tests for writing a post through the add-post screen. The screen must refuse a missing title or
 * missing content, and it must take pictures from the gallery picker's result and from the camera
 * into a grid with an add tile. Uploading and posting must put the new post in the newest list.
 * The pictures are real PNG files written to the emulated external storage, so uploads carry
 * actual bytes. `choose` opens the add tile's dialog and returns the request the screen then
 * started, and the test answers that request with a result by hand. Separate tests cover a failed
 * upload, a screen recreated behind the camera, and a post the server refuses.
 */
package com.alvivio.ken.gateball.forum;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.img.LocalImageActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static com.alvivio.ken.gateball.Harness.*;
import static com.alvivio.ken.gateball.forum.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WritePostTest {

    /** A real small picture on the phone's storage. */
    private static File picture(String name, int color) throws Exception {
        // Files are named relative to the storage root; `mkdirs` makes sure the directory exists
        // before the file is written.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // A 40×30 bitmap filled with one colour and stored as lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a cell of the image grid, then a choice in the dialog that opens for the add tile. */
    private static ShadowActivity.IntentForResult choose(AddPostActivity add, GridView grid, int cell, int choice) {
        // Each grid cell's `image_show` view is what takes the tap; on the add tile it opens the
        // choice dialog.
        grid.getChildAt(cell).findViewById(R.id.image_show).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // Choosing must close the dialog; the request the screen then started is what the caller
        // answers.
        assertFalse(dialog.isShowing());
        return shadowOf(add).getNextStartedActivityForResult();
    }

    /** Job 7: a post with two pictures from the gallery and one from the camera is uploaded and shows in the newest list. */
    @Test
    public void postWithThreeImagesShowsInTheNewestList() throws Exception {
        User me = loggedInUser();
        // Permissions are granted beforehand so no permission prompt appears, and storage is
        // mounted so the camera has somewhere to write.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = forumTab();
        View newest = page(main, 0);
        main.findViewById(R.id.btn_add_post).performClick();
        AddPostActivity add = next(AddPostActivity.class);

        // refused while the title or the content is missing
        click(add, R.id.tvt_right);
        // The title is checked before the content: with neither filled, the title toast comes
        // first.
        waitForToast("请输入标题");
        type(add, R.id.edt_title, "带图的新帖");
        click(add, R.id.tvt_right);
        waitForToast("请输入内容");
        type(add, R.id.edt_content, "三张图片");

        GridView grid = view(add, R.id.recommendGridView);
        // An empty form's grid holds one cell, the add tile.
        waitFor(() -> grid.getChildCount() == 1);
        ShadowActivity.IntentForResult pick = choose(add, grid, 0, R.id.tv_select_photo);
        assertEquals(LocalImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is told that 0 pictures are already chosen and that at most 3 are allowed.
        assertEquals(0, pick.intent.getIntExtra("img_now_size", -1));
        assertEquals(3, pick.intent.getIntExtra("img_max_size", -1));
        ArrayList<String> picked = new ArrayList<>();
        picked.add("file://" + picture("a.png", Color.RED).getPath());
        picked.add("file://" + picture("b.png", Color.GREEN).getPath());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("send_image_uris", picked));
        // Two pictures plus the add tile make three cells; the add tile at index 2 shows no delete
        // icon.
        waitFor(() -> grid.getChildCount() == 3 && grid.getChildAt(2).findViewById(R.id.delete).getVisibility() == View.GONE);

        // Cell 2 is still the add tile, so tapping it offers the camera.
        ShadowActivity.IntentForResult camera = choose(add, grid, 2, R.id.tv_teke_picture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = new File(photo.getPath());
        // The photo file is written at the camera's output name before the result is returned, as
        // the camera would have written it.
        picture(taken.getName(), Color.BLUE);
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // three pictures, and no add tile any more
        waitFor(() -> grid.getChildCount() == 3 && grid.getChildAt(2).findViewById(R.id.delete).getVisibility() == View.VISIBLE);

        // Tapping the second picture opens the preview at its place, 2 of 3.
        grid.getChildAt(1).findViewById(R.id.image_show).performClick();
        ImagePagerActivity preview = next(ImagePagerActivity.class);
        waitForText(preview, "2/3");

        click(add, R.id.tvt_right);
        waitForToast("发帖成功！");
        back(main, add);
        waitForText(newest, "带图的新帖");
        // The row of the new post must show its first picture.
        View row = (View) find(newest, "带图的新帖").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.img1).getVisibility());

        JSONObject sent = result(call("forum/getpostbyuser.do", "userId", "" + me.getId(), "page", "1")).getJSONObject(0);
        // The server keeps the image URLs comma-joined; each of the three must download with some
        // content.
        String[] urls = sent.getString("imgUrl").split(",");
        assertEquals(3, urls.length);
        for (String url : urls) {
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    /** Job 7: an image upload that fails ends the wait; posting again sends both images, and the new row shows no avatar. */
    @Test
    public void postingAgainAfterAFailedUploadSendsEveryImage() throws Exception {
        // the newest post so far is by a user with an avatar
        call("forum/addpost.do", "userId", "1", "title", "有头像的帖子", "content", "头像", "imgUrl", "", "subForumId", "0");
        User me = loggedInUser();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = forumTab();
        View newest = page(main, 0);
        waitForText(newest, "有头像的帖子");
        // The avatar is waited for until loaded, so that there is a picture the new post's row
        // could wrongly show at the end.
        ImageView avatar = ((View) find(newest, "有头像的帖子").getParent()).findViewById(R.id.img_lz_pic);
        waitFor(() -> avatar.getDrawable() != null);
        main.findViewById(R.id.btn_add_post).performClick();
        AddPostActivity add = next(AddPostActivity.class);
        type(add, R.id.edt_title, "重发的帖子");
        type(add, R.id.edt_content, "两张图片");
        GridView grid = view(add, R.id.recommendGridView);
        waitFor(() -> grid.getChildCount() == 1);
        ShadowActivity.IntentForResult pick = choose(add, grid, 0, R.id.tv_select_photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add("file://" + picture("c.png", Color.RED).getPath());
        picked.add("file://" + picture("d.png", Color.GREEN).getPath());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("send_image_uris", picked));
        waitFor(() -> grid.getChildCount() == 3);

        // one of the two uploads fails: the progress dialog stays up until then
        SERVER.failNext("forum/saveimg.do");
        view(add, R.id.tvt_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitForToast("图片上传失败，请重试！");
        // The dialog is given time to close once the failure is known.
        settle(1000);
        assertFalse(progress.isShowing());

        // Posting again must send both images, not just the one that failed, so the stored
        // `imgUrl` holds two URLs.
        click(add, R.id.tvt_right);
        waitForToast("发帖成功！");
        back(main, add);
        waitForText(newest, "重发的帖子");
        String sent = result(call("forum/getpostbyuser.do", "userId", "" + me.getId(), "page", "1")).getJSONObject(0).getString("imgUrl");
        assertEquals(sent, 2, sent.split(",").length);
        View row = (View) find(newest, "重发的帖子").getParent();
        // The new post's author has no avatar, so its row must show no picture in the avatar slot.
        assertNull(((ImageView) row.findViewById(R.id.img_lz_pic)).getDrawable());
    }

    /** Job 7: a photo taken while the phone recreated the screen behind the camera still joins the post. */
    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsKept() throws Exception {
        loggedInUser();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = forumTab();
        main.findViewById(R.id.btn_add_post).performClick();
        // `open` keeps the controller so the same screen can be recreated later.
        ActivityController<AddPostActivity> screen = open(AddPostActivity.class);
        GridView grid = view(screen.get(), R.id.recommendGridView);
        waitFor(() -> grid.getChildCount() == 1);
        ShadowActivity.IntentForResult camera = choose(screen.get(), grid, 0, R.id.tv_teke_picture);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written before the screen is recreated, as the camera would have done it in
        // the background.
        picture(new File(photo.getPath()).getName(), Color.BLUE);

        // The result goes to the new instance made by recreation; the test expects the photo to
        // join its grid as cell 0, followed by the add tile.
        AddPostActivity add = screen.recreate().get();
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        GridView again = view(add, R.id.recommendGridView);
        waitFor(() -> again.getChildCount() == 2 && again.getChildAt(0).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
    }

    /** A post the server refuses (a title of blanks only) is told as failed, and the form stays open. */
    @Test
    public void aRefusedPostIsToldAsFailed() throws Exception {
        loggedInUser();
        MainActivity main = forumTab();
        main.findViewById(R.id.btn_add_post).performClick();
        AddPostActivity add = next(AddPostActivity.class);
        // A title of blanks gets past the screen's own missing-title check, so the refusal comes
        // from the server.
        type(add, R.id.edt_title, "   ");
        type(add, R.id.edt_content, "只有内容");
        click(add, R.id.tvt_right);
        waitForToast("发布失败，稍后再试");
        // After the failure the form must stay open so the user can edit and retry.
        assertFalse(add.isFinishing());
    }
}
