/*
 * Connects a CompanyInfo screen to its layout. bind looks up the nine unit and qualification
 * inputs by resource id, casts each to EditText and stores it on the target, then wires the next
 * button to the target's onViewClicked. unbind clears the same nine fields. bind reads from the
 * source view hierarchy, so it must run after the target's content view is set, as CompanyInfo
 * does by calling ButterKnife.bind right after setContentView.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class CompanyInfo$$ViewBinder<T extends CompanyInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws with the quoted field or method description
   * when the id is absent from the layout, so a mismatched id fails at bind time instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_company_name, "field 'edtCompanyName'");
    target.edtCompanyName = finder.castView(view, R.id.edt_company_name, "field 'edtCompanyName'");
    view = finder.findRequiredView(source, R.id.edt_company_leader, "field 'edtCompanyLeader'");
    target.edtCompanyLeader = finder.castView(view, R.id.edt_company_leader, "field 'edtCompanyLeader'");
    view = finder.findRequiredView(source, R.id.edt_company_phone, "field 'edtCompanyPhone'");
    target.edtCompanyPhone = finder.castView(view, R.id.edt_company_phone, "field 'edtCompanyPhone'");
    view = finder.findRequiredView(source, R.id.edt_company_match2017, "field 'edtCompanyMatch2017'");
    target.edtCompanyMatch2017 = finder.castView(view, R.id.edt_company_match2017, "field 'edtCompanyMatch2017'");
    view = finder.findRequiredView(source, R.id.edt_company_match2017_num, "field 'edtCompanyMatch2017Num'");
    target.edtCompanyMatch2017Num = finder.castView(view, R.id.edt_company_match2017_num, "field 'edtCompanyMatch2017Num'");
    view = finder.findRequiredView(source, R.id.edt_company_match2017_num_com, "field 'edtCompanyMatch2017NumCom'");
    target.edtCompanyMatch2017NumCom = finder.castView(view, R.id.edt_company_match2017_num_com, "field 'edtCompanyMatch2017NumCom'");
    view = finder.findRequiredView(source, R.id.edt_company_match2016, "field 'edtCompanyMatch2016'");
    target.edtCompanyMatch2016 = finder.castView(view, R.id.edt_company_match2016, "field 'edtCompanyMatch2016'");
    view = finder.findRequiredView(source, R.id.edt_company_match2016_num, "field 'edtCompanyMatch2016Num'");
    target.edtCompanyMatch2016Num = finder.castView(view, R.id.edt_company_match2016_num, "field 'edtCompanyMatch2016Num'");
    view = finder.findRequiredView(source, R.id.edt_company_jixun_num, "field 'edtCompanyJixunNum'");
    target.edtCompanyJixunNum = finder.castView(view, R.id.edt_company_jixun_num, "field 'edtCompanyJixunNum'");
    // The button is not stored on the target; it is looked up only to attach the click listener,
    // and its description names the method it triggers.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the nine view fields so the target stops holding the views; the listener attached to the
   * button in bind stays on that view.
   */
  @Override public void unbind(T target) {
    target.edtCompanyName = null;
    target.edtCompanyLeader = null;
    target.edtCompanyPhone = null;
    target.edtCompanyMatch2017 = null;
    target.edtCompanyMatch2017Num = null;
    target.edtCompanyMatch2017NumCom = null;
    target.edtCompanyMatch2016 = null;
    target.edtCompanyMatch2016Num = null;
    target.edtCompanyJixunNum = null;
  }
}
