/*
 * Connects an AddMember screen to its layout. bind finds each view by resource id in source, casts
 * it into the target's field, and sends clicks on btn_commit and btn_cancle to
 * target.onViewClicked through debouncing listeners. All lookups are required, so a layout missing
 * any id fails during bind. unbind nulls the twelve stored view fields; btn_cancle has no field
 * and is not touched there.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class AddMember$$ViewBinder<T extends AddMember> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btnCommit is both a field and a click target. Attaching a click listener also makes the view
    // clickable, which the activity later toggles with setClickable.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons are only stored; the activity checks them directly when prefilling an
    // existing member.
    view = finder.findRequiredView(source, R.id.radio_lingdui, "field 'radioLingdui'");
    target.radioLingdui = finder.castView(view, R.id.radio_lingdui, "field 'radioLingdui'");
    view = finder.findRequiredView(source, R.id.radio_jiaolian, "field 'radioJiaolian'");
    target.radioJiaolian = finder.castView(view, R.id.radio_jiaolian, "field 'radioJiaolian'");
    view = finder.findRequiredView(source, R.id.radio_yundongyuan, "field 'radioYundongyuan'");
    target.radioYundongyuan = finder.castView(view, R.id.radio_yundongyuan, "field 'radioYundongyuan'");
    view = finder.findRequiredView(source, R.id.radio_caipan, "field 'radioCaipan'");
    target.radioCaipan = finder.castView(view, R.id.radio_caipan, "field 'radioCaipan'");
    view = finder.findRequiredView(source, R.id.radio_man, "field 'radioMan'");
    target.radioMan = finder.castView(view, R.id.radio_man, "field 'radioMan'");
    view = finder.findRequiredView(source, R.id.radio_women, "field 'radioWomen'");
    target.radioWomen = finder.castView(view, R.id.radio_women, "field 'radioWomen'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_sfz, "field 'edtSfz'");
    target.edtSfz = finder.castView(view, R.id.edt_sfz, "field 'edtSfz'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    // The groups are bound apart from their buttons so the activity can attach its own check
    // listeners to rgPost and rgSex.
    view = finder.findRequiredView(source, R.id.rg_post, "field 'rgPost'");
    target.rgPost = finder.castView(view, R.id.rg_post, "field 'rgPost'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    // Cancel is bound only for clicks, so it keeps no field.
    view = finder.findRequiredView(source, R.id.btn_cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnCommit = null;
    target.radioLingdui = null;
    target.radioJiaolian = null;
    target.radioYundongyuan = null;
    target.radioCaipan = null;
    target.radioMan = null;
    target.radioWomen = null;
    target.edtName = null;
    target.edtSfz = null;
    target.edtPhone = null;
    target.rgPost = null;
    target.rgSex = null;
  }
}
