/*
 * Keeps a private list that all data calls change and then notify on, and every getView passes
 * through a check for the last row before the subclass builds the row.
 */
package com.alvivio.ken.gateball.UI.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍: 列表适配器基类。子类在 getExView 中生成每一行；最后一行显示时回调 onReachBottom。
 */
public abstract class BaseMyAdapter1<T> extends BaseAdapter {

    protected Context context;
    private final List<T> list = new ArrayList<>();

    public BaseMyAdapter1(Context context) {
        this.context = context;
    }

    /**
     * 追加数据（加载更多）
     */
    public void appendToList(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        // The list is notified even when data is null, so updateData(null) clears the rows on
        // screen.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（刷新）
     */
    public void updateData(List<T> data) {
        list.clear();
        appendToList(data);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        // This is the live list, not a copy: callers that change items in it must call
        // notifyDataSetChanged themselves.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With five items the hook runs whenever position 4 is bound, which can happen more than
        // once for the same row.
        if (position == list.size() - 1) {
            onReachBottom();
        }
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);

    protected abstract void onReachBottom();
}
