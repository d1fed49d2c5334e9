/*
 * Gives every screen a fixed start-up order and one way to pass arguments. onCreate runs the four
 * abstract hooks in sequence, so views found in setMainLayout are ready in the later hooks.
 * startActivity with a bundle stores it under Constant.KeyBundle, the only key getBundles reads.
 */
package com.alvivio.ken.gateball.UI.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.ActivityUtils;

/**
 * 介绍: 所有界面的基类。onCreate 依次调用 setMainLayout、initBeforeData、initEvents、initAfterData；
 * 界面之间的参数放在 Intent 的 Constant.KeyBundle 下。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout();
        initBeforeData();
        initEvents();
        initAfterData();
    }

    /**
     * 设置布局
     */
    protected abstract void setMainLayout();

    /**
     * 初始化数据之前
     */
    protected abstract void initBeforeData();

    /**
     * 初始化事件
     */
    protected abstract void initEvents();

    /**
     * 初始化数据之后
     */
    protected abstract void initAfterData();

    /**
     * Starting without a bundle means the next screen's getBundles returns null, so that screen
     * must check for null before reading keys.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(Constant.KeyBundle, bundle);
        startActivity(intent);
    }

    public Bundle getBundles() {
        return getIntent().getBundleExtra(Constant.KeyBundle);
    }

    /**
     * 失败回调可能没有提示文字：没有文字时不弹提示（新系统不允许空的文字提示）。
     */
    public void showShortToast(String text) {
        if (text == null) {
            return;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The activity is handed to ActivityUtils.removeActivity before the system teardown runs.
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }
}
