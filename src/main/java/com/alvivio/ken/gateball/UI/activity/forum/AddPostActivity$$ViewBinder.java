/*
 * Binds the title field, content field and image grid of AddPostActivity to its fields by id, and
 * sets them back to null on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;

public class AddPostActivity$$ViewBinder<T extends AddPostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of the three ids fails here, naming
   * the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.recommendGridView, "field 'reImgGridView'");
    target.reImgGridView = finder.castView(view, R.id.recommendGridView, "field 'reImgGridView'");
  }

  @Override public void unbind(T target) {
    target.edtTitle = null;
    target.edtContent = null;
    target.reImgGridView = null;
  }
}
