/*
 * Holds constants used across the app: a bundle key, Chinese error messages shown to users, a list
 * of ethnic group names, and integer keys for permission requests. The name list has 56 entries,
 * indexes 0 to 55, with 汉族 at index 0 and the rest in pinyin order. PwdEnd and that list are
 * static but not final, so code anywhere can reassign them at runtime.
 */
package com.alvivio.ken.gateball.constant;

/**
 * 介绍: 常量类
 */
public class Constant {
    public static String PwdEnd="PWD_END_PLACEHOLDER";

    public static final String KeyBundle = "bundle";

    /**
     * Every message below ends in a numeric code except this one.
     */
    public final static String NetErrorInfo = "数据出错，请稍后再试";

    public final static String DataErrorInfo = "数据解析出错，请稍后再试0002";

    public final static String ClientErrorInfo = "异常错误，请稍后再试0001";

    public final static String IOErrorInfo = "异常错误，请稍后再试00011";

    public final static String WifiErrorInfo = "没有网络0003";

    /**
     * Lookups by index depend on this order.
     */
    public static String[] ARRMINZU = {"汉族", "阿昌族", "白族", "保安族", "布朗族", "布依族", "朝鲜族", "达斡尔族", "傣族", "德昂族", "侗族", "东乡族", "独龙族", "鄂伦春族", "俄罗斯族", "鄂温克族", "高山族", "仡佬族", "哈尼族", "哈萨克族", "赫哲族", "回族", "基诺族", "京族", "景颇族", "柯尔克孜族", "拉祜族", "黎族", "傈僳族", "珞巴族", "满族", "毛南族", "门巴族", "蒙古族", "苗族", "仫佬族", "纳西族", "怒族", "普米族", "羌族", "撒拉族", "畲族", "水族", "塔吉克族", "塔塔尔族", "土族", "土家族", "佤族", "维吾尔族", "乌孜别克族", "锡伯族", "瑶族", "彝族", "裕固族", "藏族", "壮族"};

    /**
     * The four permission keys are distinct values 0 to 3, so each one can tell a single kind of
     * permission request apart from the others.
     */
    public final static int KeyPermissionCamera = 0;

    public final static int KeyPermissionPhoto = 1;

    public final static int KeyPermissionWRITE_EXTERNAL_STORAGE = 2;

    public final static int KeyPermissionPhone = 3;


}
