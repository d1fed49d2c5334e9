/*
 * Null-tolerant list size, plus a page-boundary check for paged loading.
 */
package com.alvivio.ken.gateball.utils;

import android.widget.Adapter;

import java.util.List;

/**
 * 介绍: 列表相关
 */
public class ListUtils {

    /**
     * 列表长度，null 为 0
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 分页加载：已有条数是每页条数的整数倍（且不为 0）时，说明最后一页是满的，可能还有下一页
     */
    public static boolean canLoadMore(Adapter adapter, int pageSize) {
        int count = adapter == null ? 0 : adapter.getCount();
        // With pageSize 10: 20 items give true, 15 give false, 0 give false. A pageSize of 0
        // throws ArithmeticException once count is above 0.
        return count > 0 && count % pageSize == 0;
    }
}
