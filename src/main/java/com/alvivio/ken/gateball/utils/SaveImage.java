/*
 * Turns a picked or captured image Uri into a file path, and produces downsampled bitmaps or JPEG
 * copies. getRealFilePath resolves file and content Uris. compressedBitmap decodes at a
 * power-of-two sample size so the longest side is at most MAX_SIDE. compressed writes that bitmap
 * next to the source file at QUALITY.
 */
package com.alvivio.ken.gateball.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 介绍: 拍照、选图之后的图片文件处理：取文件的真实路径，压缩图片。
 */
public class SaveImage {

    /**
     * 压缩后图片的最长边（像素）
     */
    private static final int MAX_SIDE = 1024;
    /**
     * JPEG quality from 0 to 100, used only by compressed; ImageUtils passes its own 60.
     */
    private static final int QUALITY = 80;

    /**
     * 取 Uri 对应的文件路径（file:// 或相册的 content://）。
     *
     * @return 文件路径；文件不存在或查不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        // A Uri with no scheme is read as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Reads the DATA column; a null or empty cursor leaves path null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed for every non-null cursor, whether a row was found or not.
                cursor.close();
            }
        }
        // Both branches end here, so an unknown scheme or a path that is not an existing regular
        // file yields null.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return path;
    }

    /**
     * 按比例缩小读取图片，最长边不超过 MAX_SIDE。
     *
     * @return 图片；不是图片文件时返回 null
     */
    public static Bitmap compressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only width and height are read and no pixels are allocated;
        // for a non-image both stay -1, the loop is skipped and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles until the longest side fits: for a 4000 px side, 4000/2 = 2000 is still too big
        // and 4000/4 = 1000 fits, so sampleSize is 4.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second decode applies the sample size and returns null when the file cannot be
        // decoded as an image.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩图片并存为同目录下的 "compress_" + 原文件名（JPEG）。
     *
     * @return 压缩后文件的路径；读不出图片或写文件失败时返回 null
     */
    public static String compressed(String path) {
        Bitmap bitmap = compressedBitmap(path);
        if (bitmap == null) {
            return null;
        }
        File src = new File(path);
        // Written next to the source as compress_ plus the original name; a file already there
        // with that name is overwritten, and the name keeps the original extension although the
        // content is JPEG.
        File out = new File(src.getParentFile(), "compress_" + src.getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            stream.flush();
            // Returned from inside try; the finally block still closes the stream before the
            // caller gets the path.
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
