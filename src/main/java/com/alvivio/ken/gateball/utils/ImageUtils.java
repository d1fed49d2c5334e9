package com.alvivio.ken.gateball.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 介绍: 把图片文件转成上传给服务器的 Base64 字符串。
 */
public class ImageUtils {

    /**
     * 读取（剪切后的）图片，JPEG 压缩后转成 Base64 字符串。
     *
     * @param path 图片文件的路径（不带 "file://"）
     * @return Base64 字符串；文件不是图片时返回 ""
     */
    public static String getImageToView(String path) {
        Bitmap photo = SaveImage.compressedBitmap(path);
        if (photo == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        return Base64Coder.encodeLines(stream.toByteArray());
    }
}
