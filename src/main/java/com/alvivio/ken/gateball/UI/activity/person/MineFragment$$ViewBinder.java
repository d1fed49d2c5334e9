/*
 * Connects MineFragment's views through ButterKnife. bind looks up each id in the source. Where
 * the fragment has a matching field, it stores the cast view there. It then attaches a listener
 * that passes clicks to the fragment's single onClick. unbind clears the same seven fields
 * afterwards. The fragment's fields must stay visible within the package, because this class
 * assigns them directly from the same package.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.utils.img.CircleImageView1;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every id listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.img_mq, "field 'imgMq' and method 'onClick'");
    target.imgMq = finder.castView(view, R.id.img_mq, "field 'imgMq'");
    // DebouncingOnClickListener drops rapid repeat clicks. doClick hands the clicked view to
    // onClick, which tells the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_user_name, "field 'tvtUserName'");
    target.tvtUserName = finder.castView(view, R.id.tvt_user_name, "field 'tvtUserName'");
    view = finder.findRequiredView(source, R.id.tvt_user_credits, "field 'tvtUserCredits'");
    target.tvtUserCredits = finder.castView(view, R.id.tvt_user_credits, "field 'tvtUserCredits'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_post, "field 'btnMyPost' and method 'onClick'");
    target.btnMyPost = finder.castView(view, R.id.btn_my_post, "field 'btnMyPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_match_info, "field 'btnMyMatchInfo' and method 'onClick'");
    target.btnMyMatchInfo = finder.castView(view, R.id.btn_my_match_info, "field 'btnMyMatchInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onClick'");
    target.btnSet = finder.castView(view, R.id.btn_set, "field 'btnSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_integral, btn_shopinmall and btn_my_address have no field in the fragment, so they only
    // get a listener, and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_integral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shopinmall, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the seven view references so the fragment holds no views after its layout is gone. The
   * listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgMq = null;
    target.tvtUserName = null;
    target.tvtUserCredits = null;
    target.btnSignIn = null;
    target.btnMyPost = null;
    target.btnMyMatchInfo = null;
    target.btnSet = null;
  }
}
