/*
 * Loads an address into an ImageView through Picasso. Addresses starting with "file:" take the
 * uncached path, so a local file whose content changed is read again, and all other addresses use
 * Picasso's cache. Both paths pass the address through emptyToNull, so a missing or blank address
 * clears the view rather than failing.
 */
package com.alvivio.ken.gateball.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * 介绍: 用 Picasso 加载图片（网络地址或 "file://" 本地文件）。
 * 地址为空时清空 ImageView，列表复用的行不会留下上一行的图片。
 */
public class SetImage {

    /**
     * 加载图片，使用 Picasso 的缓存；本地文件（如裁剪结果 crop.jpg）地址不变而内容会变，每次重新读取
     */
    public static void setimage(Context context, String url, ImageView imageView) {
        // Only the "file:" prefix is checked, so http and any other scheme fall through to the
        // cached load below.
        if (url != null && url.startsWith("file:")) {
            load(context, url, imageView);
            return;
        }
        Picasso.with(context).load(emptyToNull(url)).into(imageView);
    }

    /**
     * 加载用户头像：跳过缓存，头像修改后再次进入页面时显示的是最新的图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(emptyToNull(url))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageView);
    }

    /**
     * Picasso 不接受空字符串，null 则只清空 ImageView
     */
    private static String emptyToNull(String url) {
        // The check trims first, so an address of only spaces such as "  " also counts as empty.
        return url == null || url.trim().length() == 0 ? null : url;
    }
}
