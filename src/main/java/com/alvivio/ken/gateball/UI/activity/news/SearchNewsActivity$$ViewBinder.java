/*
 * Connects SearchNewsActivity's fields to its layout views. Clicks on the cancel button, the
 * delete-history button and the back image all go to the activity's single onClick, which tells
 * them apart by view id. unbind clears the five fields but leaves the click listeners in place.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search_content, "field 'edtSearchContent'");
    target.edtSearchContent = finder.castView(view, R.id.edt_search_content, "field 'edtSearchContent'");
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing view reports what needed it.
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_history, "field 'btnDeleteHis' and method 'onClick'");
    target.btnDeleteHis = finder.castView(view, R.id.btn_delete_history, "field 'btnDeleteHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_history, "field 'linHistory'");
    target.linHistory = finder.castView(view, R.id.lin_history, "field 'linHistory'");
    view = finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
    target.dataList = finder.castView(view, R.id.data_list, "field 'dataList'");
    // img_left has no field, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtSearchContent = null;
    target.btnCancle = null;
    target.btnDeleteHis = null;
    target.linHistory = null;
    target.dataList = null;
  }
}
