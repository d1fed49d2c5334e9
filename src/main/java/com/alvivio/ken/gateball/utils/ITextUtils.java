/*
 * Toggles a password field between masked and plain text and keeps the cursor at the end of the
 * text.
 */
package com.alvivio.ken.gateball.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * 介绍: 输入框相关
 */
public class ITextUtils {

    /**
     * 密码框显示/隐藏：hide 为 true 时显示成圆点，false 时显示明文；光标保持在末尾
     */
    public static void setEdtTransformationMethod(EditText editText, boolean hide) {
        editText.setTransformationMethod(hide ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // Places the cursor again after the transformation is swapped, at the current text length.
        editText.setSelection(editText.getText().length());
    }
}
