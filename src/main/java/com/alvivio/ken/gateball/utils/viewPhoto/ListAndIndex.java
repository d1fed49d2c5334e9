/*
 * A Serializable carrier for an image url list and a starting index. The list is copied into an
 * ArrayList so that it can be written into an Intent extra.
 */
package com.alvivio.ken.gateball.utils.viewPhoto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍: 传给 ImagePagerActivity 的图片地址列表和首先显示的下标（Bundle 的 "values"）。
 */
public class ListAndIndex implements Serializable {

    private ArrayList<String> list;
    private int index;

    public ListAndIndex(List<String> list, int index) {
        // 复制到 ArrayList，保证能被序列化
        this.list = new ArrayList<String>(list);
        // The index is not checked against the list size; ImagePagerActivity relies on ViewPager
        // clamping it.
        this.index = index;
    }

    public List<String> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
