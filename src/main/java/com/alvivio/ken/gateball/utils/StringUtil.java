/*
 * Holds stateless helpers that validate, mask, split and normalize strings, hash with MD5, and
 * turn server text into a JSONObject or null. It also shows confirm dialogs whose positive button
 * dials a number, opens a link or runs the caller's callback. The only shared data is a fixed
 * table of color resources. Null handling differs by method: the checks return false, the masking
 * methods return their input unchanged, and ToDBC and stringFilter need a non-null argument.
 */
package com.alvivio.ken.gateball.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivio.ken.gateball.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍: 字符串相关的工具：校验（手机号、密码、身份证、表情）、脱敏显示、拆分、md5，以及几个确认对话框
 */
public class StringUtil {

    /**
     * 对话框确认按钮的回调
     */
    public interface comFirmClick {
        void onClick();
    }

    /**
     * 服务器返回的字符串转成 JSONObject，空串或不是 JSON 时返回 null
     */
    public static JSONObject changeJSONObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // The text is trimmed before parsing. A string of only spaces passes isEmpty, then
            // fails to parse and returns null.
            return new JSONObject(str.trim());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * md5 摘要（UTF-8 字节），32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte such as -1 into 255, printed as "ff". %02x pads
                // 10 to "0a", so every byte gives two characters and the digest gives 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrows as unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isPhoneNumberValid(String phone) {
        // matches must cover the whole string: "13800000000" passes, while "12800000000" and
        // "+8613800000000" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码长度 6-16 位（非法字符由 containsEmoji 另外检查）
     */
    public static boolean isPwd(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    public static boolean isSFZLength(String sfz) {
        // Only length and character classes are checked. Any 18 digits pass, as do 17 digits
        // followed by x or X.
        return sfz != null && sfz.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    /**
     * 去掉所有空白（含全角空格）
     */
    public static String removeBlanks(String str) {
        // Java's \s does not match the full-width space U+3000, so it is listed on its own.
        return str == null ? "" : str.replaceAll("[\\s\\u3000]", "");
    }

    /**
     * 是否含有表情等符号（BMP 以外的字符、符号类字符、变体选择符）
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            // codePointAt reads a surrogate pair as one code point, and charCount then advances i
            // by 2. Anything at or above 0x10000 counts, as does the zero-width joiner 0x200D.
            int cp = str.codePointAt(i);
            if (cp >= 0x10000 || Character.getType(cp) == Character.OTHER_SYMBOL
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 手机号中间四位显示为 *，如 138****0000
     */
    public static String getHindPhone(String phone) {
        // For example "13812345678" becomes "138****5678". Strings shorter than 7 characters are
        // returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 身份证号只显示前 6 位和后 4 位，中间每位显示为 *
     */
    public static String getHindSFZ(String card) {
        // An 18-character number keeps 6 characters, gets 8 stars and keeps the last 4. A length
        // of 10 or less would leave nothing to hide, so it is returned as is.
        if (card == null || card.length() <= 10) {
            return card;
        }
        StringBuilder sb = new StringBuilder(card.substring(0, 6));
        for (int i = 6; i < card.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(card.substring(card.length() - 4)).toString();
    }

    /**
     * 逗号分隔的字符串转成列表，空项保留（按位置取值的调用者需要）
     */
    public static ArrayList<String> string2List(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // The limit of -1 keeps trailing empty items, so "a,,b," gives [a, "", b, ""]. Copying
        // into a new ArrayList makes the result resizable.
        return new ArrayList<>(Arrays.asList(str.split(",", -1)));
    }

    /**
     * 逗号分隔的图片地址转成列表，去掉空项
     */
    public static ArrayList<String> splitUrls(String urls) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(urls)) {
            return list;
        }
        // Each item is trimmed and blanks are dropped, so " a.jpg , ,b.jpg" gives [a.jpg, b.jpg].
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }

    /**
     * 全角字符转半角（全角空格转普通空格）
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * TextView 遇到全角标点会提前换行：常见的全角括号、叹号、冒号换成半角，去掉『』
     */
    public static String stringFilter(String str) {
        return str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":").replaceAll("[『』]", "");
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    private static final int[] RAND_COLORS = {R.color.match_post_caipan, R.color.match_post_jiaolian,
            R.color.match_post_lingdui, R.color.match_post_yundongyuan};

    /**
     * 按位置轮流取一个背景颜色资源，相邻两项颜色不同，同一位置每次都一样
     */
    public static int getRandColor(int position) {
        // Positions 0 to 5 pick colors 0, 1, 2, 3, 0, 1. Math.abs maps -1 to 1, so negative
        // positions stay in range.
        return RAND_COLORS[Math.abs(position) % RAND_COLORS.length];
    }

    /**
     * 拨打电话确认框，确认后直接拨号（调用者已取得 CALL_PHONE 权限）
     */
    public static void callDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 新版本提示，确认后用浏览器打开下载地址
     */
    public static void newVersionDialog(final Context context, final String downUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以下载，是否现在更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app can view downUrl, startActivity throws
                        // ActivityNotFoundException.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 删除地址确认框，确认后回调 click
     */
    public static void setDialogDeleteAdr(Context context, final comFirmClick click) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除该地址吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // click must not be null. It runs on the main thread, and the dialog
                        // closes itself after the button press.
                        click.onClick();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
