/*
 * Binds a SelectPrice screen to its layout. The three count inputs are looked up by required id,
 * cast to EditText and stored on the target, and the next button's debounced click calls
 * onViewClicked. unbind clears the three fields and leaves the button's listener in place.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class SelectPrice$$ViewBinder<T extends SelectPrice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_price1_num, "field 'edtPrice1Num'");
    target.edtPrice1Num = finder.castView(view, R.id.edt_price1_num, "field 'edtPrice1Num'");
    view = finder.findRequiredView(source, R.id.edt_price2_num, "field 'edtPrice2Num'");
    target.edtPrice2Num = finder.castView(view, R.id.edt_price2_num, "field 'edtPrice2Num'");
    view = finder.findRequiredView(source, R.id.edt_price3_num, "field 'edtPrice3Num'");
    target.edtPrice3Num = finder.castView(view, R.id.edt_price3_num, "field 'edtPrice3Num'");
    // The button is looked up only so the listener can be attached, not stored.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtPrice1Num = null;
    target.edtPrice2Num = null;
    target.edtPrice3Num = null;
  }
}
