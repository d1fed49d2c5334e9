/*
 * Shows a full-screen, swipeable pager of remote images with a "current/total" label, and tapping
 * any page closes it. The list and the starting page come from the Serializable "values" extra. An
 * optional "resultCode" extra is set as the result before anything is shown, so it is returned
 * however the screen is closed.
 */
package com.alvivio.ken.gateball.utils.viewPhoto;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片：extras 中 "values" 为 ListAndIndex（图片地址列表和首先显示的下标），左右滑动切换，点击图片关闭。
 * 带 "resultCode" 启动时，关闭时以它作为结果码返回。
 */
public class ImagePagerActivity extends BaseActivity {

    ViewPager pagerImage;
    TextView tvtIndicator;

    private List<String> urls = new ArrayList<>();

    @Override
    protected void setMainLayout() {
        // The full-screen flag is set before setContentView so that the first layout already fills
        // the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);
        pagerImage = (ViewPager) findViewById(R.id.pager_image);
        tvtIndicator = (TextView) findViewById(R.id.tvt_indicator);
    }

    @Override
    protected void initBeforeData() {
        // Without "values", urls stays empty and index stays 0, so the pager has no pages and the
        // label is blank.
        ListAndIndex values = (ListAndIndex) getIntent().getSerializableExtra("values");
        int index = 0;
        if (values != null) {
            urls = values.getList();
            index = values.getIndex();
        }
        // The result is set up front, together with the starting Intent, so both a tap on an image
        // and the back key return this code.
        if (getIntent().hasExtra("resultCode")) {
            setResult(getIntent().getIntExtra("resultCode", RESULT_CANCELED), getIntent());
        }
        pagerImage.setAdapter(new ImageAdapter());
        // ViewPager clamps an index that is out of range. The label therefore reads the actual
        // current item: with index 5 and three urls it shows 3/3.
        pagerImage.setCurrentItem(index);
        showIndicator(pagerImage.getCurrentItem());
    }

    @Override
    protected void initEvents() {
        pagerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 显示 "当前/总数"，例如 2/3
     */
    private void showIndicator(int position) {
        // Position is 0-based, so position 1 of 3 images reads "2/3".
        tvtIndicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView, so identity decides whether a view belongs to a
            // page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // An empty url leaves a blank page that can still be tapped to close.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(ImagePagerActivity.this).load(url).fit().centerInside().into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed here so that pages the pager drops do not pile up in the
            // container.
            container.removeView((View) object);
        }
    }
}
