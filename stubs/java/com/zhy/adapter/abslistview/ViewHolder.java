package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Small replacement for the zhy base-adapter row holder (not served by any registry): one inflated
 * row and the views looked up in it, each found once.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
