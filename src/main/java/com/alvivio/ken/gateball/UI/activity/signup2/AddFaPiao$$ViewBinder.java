/*
 * Connects an AddFaPiao screen to its layout. bind looks up each view by resource id in source and
 * casts it into the matching field of target. It also routes clicks on lin_success, btn_next,
 * btn_back and btn_go_look to target.onViewClicked. Every lookup is required, so a layout lacking
 * any of these ids fails during bind instead of leaving a null field. unbind nulls the nine view
 * fields, and the target must not use them again until bind runs.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class AddFaPiao$$ViewBinder<T extends AddFaPiao> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, which names the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.edt_fee_tai, "field 'edtFeeTai'");
    target.edtFeeTai = finder.castView(view, R.id.edt_fee_tai, "field 'edtFeeTai'");
    view = finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'");
    target.edtNumber = finder.castView(view, R.id.edt_number, "field 'edtNumber'");
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.edt_contactor, "field 'edtContactor'");
    target.edtContactor = finder.castView(view, R.id.edt_contactor, "field 'edtContactor'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.switch_piao, "field 'switchPiao'");
    target.switchPiao = finder.castView(view, R.id.switch_piao, "field 'switchPiao'");
    view = finder.findRequiredView(source, R.id.lin_pian_info, "field 'linPianInfo'");
    target.linPianInfo = finder.castView(view, R.id.lin_pian_info, "field 'linPianInfo'");
    // lin_success is both stored in a field and made clickable, so its lookup description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.lin_success, "field 'linSuccess' and method 'onViewClicked'");
    target.linSuccess = finder.castView(view, R.id.lin_success, "field 'linSuccess'");
    // Each listener is a debouncing one, so a rapid second tap is dropped instead of calling
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three buttons from here on are only click targets. No field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_look, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtFeeTai = null;
    target.edtNumber = null;
    target.edtAddress = null;
    target.edtContactor = null;
    target.edtPhone = null;
    target.edtEmail = null;
    target.switchPiao = null;
    target.linPianInfo = null;
    target.linSuccess = null;
  }
}
