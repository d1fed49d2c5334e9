/*
 * Shows every image path from the media store in a grid, newest first, and lets the user toggle
 * selections up to a limit computed from two intent extras. selectedList drives both the check
 * mark in each cell and the count on the header button, so each toggle refreshes both.
 * initBeforeData needs gridImage and toolHeader, so setMainLayout must run before it.
 * initAfterData needs the adapter that initBeforeData creates.
 */
package com.alvivio.ken.gateball.utils.img;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片：最多选 img_max_size - img_now_size 张，点"完成"以 RESULT_OK 返回，
 * send_image_uris 为所选图片的 "file://" 路径列表。
 */
public class LocalImageActivity extends BaseActivity {

    GridView gridImage;
    ToolHeader toolHeader = null;

    /**
     * Holds the image paths; grid position maps to a path through getItem.
     */
    private ImageAdapter adapter = null;
    /**
     * 本次还能选择的张数
     */
    private int maxSize;
    /**
     * Selected paths in the order they were picked; this list is what the result carries back.
     */
    private ArrayList<String> selectedList = new ArrayList<>();

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_local_image);
        gridImage = (GridView) findViewById(R.id.grid_image);
        toolHeader = new ToolHeader(this, "选择图片");
    }

    @Override
    protected void initBeforeData() {
        // For example, a maximum of 9 with 3 already held gives 6. When both extras are missing,
        // or the current count reaches the maximum, this is 0 or negative and every pick is
        // refused.
        maxSize = getIntent().getIntExtra("img_max_size", 0) - getIntent().getIntExtra("img_now_size", 0);
        adapter = new ImageAdapter();
        gridImage.setAdapter(adapter);
        showSelectedNum();
    }

    @Override
    protected void initEvents() {
        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // Paths compare as strings. Tapping a selected cell always unselects it, because
                // the limit applies only to adding.
                if (selectedList.contains(path)) {
                    selectedList.remove(path);
                } else if (selectedList.size() < maxSize) {
                    selectedList.add(path);
                } else {
                    showShortToast("最多只能选择" + maxSize + "张图片");
                    // Nothing changed, so the grid and the count are not refreshed.
                    return;
                }
                adapter.notifyDataSetChanged();
                showSelectedNum();
            }
        });
    }

    @Override
    protected void initAfterData() {
        adapter.updateData(getLocalImages());
    }

    private void showSelectedNum() {
        // The button is set again on every change to redraw the count, for example "完成(2/6)". Its
        // listener reads selectedList when it is clicked.
        toolHeader.setRightTvt("完成(" + selectedList.size() + "/" + maxSize + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.isEmpty()) {
                    showShortToast("请选择图片");
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("send_image_uris", selectedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 查询媒体库中的图片，最新的在前
     */
    private List<String> getLocalImages() {
        List<String> list = new ArrayList<>();
        // Only the file path column is read, sorted by DATE_ADDED descending. If the query returns
        // null, the result is an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    list.add("file://" + path);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Grid cells showing one thumbnail per path, with a check mark when the path is in
     * selectedList.
     */
    class ImageAdapter extends BaseMyAdapter1<String> {

        public ImageAdapter() {
            super(LocalImageActivity.this);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_local_image, null);
                holder = new ViewHolder();
                holder.img_view = MyViewHolder.get(convertView, R.id.img_view);
                holder.tvt_check = MyViewHolder.get(convertView, R.id.tvt_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            // Resizing to 240x240 with centerCrop decodes small square thumbnails instead of full
            // photos. A recycled cell starts a new load for its new path.
            Picasso.with(context).load(path).resize(240, 240).centerCrop().into(holder.img_view);
            // Set on every bind, so a recycled cell does not keep the previous path's check mark.
            holder.tvt_check.setVisibility(selectedList.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        class ViewHolder {
            ImageView img_view;
            TextView tvt_check;
        }

        @Override
        protected void onReachBottom() {

        }
    }
}
