/*
 * Encodes bytes to Base64 with java.util.Base64, one 57-byte chunk per output line.
 */
package com.alvivio.ken.gateball.utils;

import java.util.Base64;

/**
 * 介绍: Base64 编码（上传图片用）
 */
public class Base64Coder {

    /**
     * 57 bytes encode to exactly 76 characters (57 / 3 × 4), so only the last line can carry '='
     * padding.
     */
    private static final int LINE_BYTES = 57; // 每行 76 个字符
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 编码成多行文本，每行 76 个字符，每行（包括最后一行）以换行结尾
     */
    public static String encodeLines(byte[] in) {
        Base64.Encoder encoder = Base64.getEncoder();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < in.length; i += LINE_BYTES) {
            int len = Math.min(LINE_BYTES, in.length - i);
            byte[] line = new byte[len];
            System.arraycopy(in, i, line, 0, len);
            // Each chunk is encoded on its own; because 57 is a multiple of 3 the joined lines
            // still decode as one stream. Empty input gives an empty string.
            sb.append(encoder.encodeToString(line)).append(LINE_SEPARATOR);
        }
        return sb.toString();
    }
}
