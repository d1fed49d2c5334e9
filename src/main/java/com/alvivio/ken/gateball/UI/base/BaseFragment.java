/*
 * Fixes the order in which a fragment builds its view: setLayoutId must set layoutId first, since
 * onCreateView inflates that id straight away. ButterKnife binds the fields before the three init
 * hooks run, so bound views can be used inside them, and the binding is released in onDestroyView.
 * The class is itself a click listener, so subclasses can pass this to setOnClickListener and
 * override onClick.
 */
package com.alvivio.ken.gateball.UI.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alvivio.ken.gateball.constant.Constant;

import butterknife.ButterKnife;

/**
 * 介绍: 所有 Fragment 的基类。子类在 setLayoutId 中给出 layoutId；视图创建后绑定控件，再依次调用
 * initBeforeData、initEvents、initAfterData；视图销毁时解除绑定。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected int layoutId;

    /**
     * 底部 tab 上显示的图标
     */
    private int iconId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId();
        // The view is inflated without being attached to the container; the Fragment framework
        // adds the returned view itself.
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        initBeforeData();
        initEvents();
        initAfterData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract void setLayoutId();

    protected abstract void initBeforeData();

    protected abstract void initEvents();

    protected abstract void initAfterData();

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * 子类处理自己控件的点击；基类的页面没有可点击的控件。
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The host activity is the context here, so this only works while the fragment is attached.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(Constant.KeyBundle, bundle);
        startActivity(intent);
    }

    /**
     * 失败回调可能没有提示文字：没有文字时不弹提示（新系统不允许空的文字提示）。
     */
    public void showShortToast(String text) {
        if (text == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
