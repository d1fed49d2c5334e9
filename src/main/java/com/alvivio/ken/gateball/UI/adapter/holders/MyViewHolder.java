/*
 * Finds a view by id and casts it to whatever type the caller assigns.
 */
package com.alvivio.ken.gateball.UI.adapter.holders;

import android.view.View;

/**
 * 介绍: 在列表行中查找控件，返回调用处需要的控件类型。
 */
public class MyViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
