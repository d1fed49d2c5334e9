/*
 * Builds one ImageView per page, loading the url value of the matching map through SetImage and
 * sending every tap to the single EventClick. getCount reports 0 for an empty or null list,
 * otherwise the real size or Integer.MAX_VALUE in loop mode, and instantiateItem maps any position
 * back with the modulo.
 */
package com.alvivio.ken.gateball.UI.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivio.ken.gateball.utils.SetImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 介绍: 轮播图适配器。每一页是一张图（map 里 "url" 的地址），点击任意一页回调 EventClick。
 * 无限循环时页数为 Integer.MAX_VALUE，第 position 页显示第 position % size 张图。
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> imageList;
    private EventClick eventClick;
    private boolean isInfiniteLoop = false;

    public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> imageList, EventClick eventClick) {
        this.context = context;
        this.imageList = imageList;
        this.eventClick = eventClick;
    }

    /**
     * 返回自己，可以直接传给 setAdapter
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private int getRealCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int getCount() {
        // Returning 0 here means no page is created for an empty list, which keeps the modulo
        // below from dividing by zero.
        if (getRealCount() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With three images, page 7 shows image 7 % 3 = 1; without loop mode positions stay below
        // the size, so the modulo leaves them unchanged.
        SetImage.setimage(context, imageList.get(position % getRealCount()).get("url"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventClick != null) {
                    eventClick.eventClick();
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }
}
