/*
 * ButterKnife binder for MainActivity. bind looks up each required view by id in source and casts
 * it into the matching activity field. ButterKnife's findRequiredView throws if an id is missing,
 * and castView throws if the view has the wrong type. unbind clears the same six fields, so stale
 * views are not held after teardown.
 */
package com.alvivio.ken.gateball;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;
import com.alvivio.ken.gateball.utils.icontab.ProhibitScrollViewPager;

/**
 * The type bound lets one binder serve MainActivity and its subclasses; the fields are
 * package-private, so this same-package class can assign them directly.
 */
public class MainActivity$$ViewBinder <T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view by id, then cast it to the field's type; the
        // quoted string appears only in ButterKnife's error message.
        view = (View) finder.findRequiredView(source, R.id.viewPager_home, "field 'viewPagerHome'");
        target.viewPagerHome = (ProhibitScrollViewPager) finder.castView(view, R.id.viewPager_home, "field 'viewPagerHome'");
        view = (View) finder.findRequiredView(source, R.id.toolBar, "field 'mToolBar'");
        target.mToolBar = (IconTabPageIndicator) finder.castView(view, R.id.toolBar, "field 'mToolBar'");
        view = (View)finder.findRequiredView(source, R.id.rel_sign_in, "field 'relSignIn'");
        target.relSignIn = (RelativeLayout)finder.castView(view, R.id.rel_sign_in, "field 'relSignIn'");

        view = (View)finder.findRequiredView(source, R.id.rel_match_signup, "field 'relMatchSignup'");
        target.relMatchSignup = (RelativeLayout)finder.castView(view, R.id.rel_match_signup, "field 'relMatchSignup'");

        view = (View)finder.findRequiredView(source,R.id.tvt_got_integral_nums,"field 'tvtIntegralNums'");
        target.tvtIntegralNums = (TextView)finder.castView(view, R.id.tvt_got_integral_nums, "field 'tvtIntegralNums'");


        view = (View)finder.findRequiredView(source,R.id.tvt_no_signup,"field 'tvtNoSignup'");
        target.tvtNoSignup = (TextView)finder.castView(view, R.id.tvt_no_signup, "field 'tvtNoSignup'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the activity keeps no references to its
        // views after unbinding.
        target.viewPagerHome = null;
        target.mToolBar = null;
        target.relSignIn = null;
        target.relMatchSignup = null;
        target.tvtIntegralNums = null;
        target.tvtNoSignup = null;
    }
}
