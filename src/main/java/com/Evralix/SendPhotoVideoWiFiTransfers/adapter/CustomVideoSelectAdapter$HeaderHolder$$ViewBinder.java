/*
 * Binds the video header holder's textView to the view with id text in the row and nulls it on
 * unbind; findRequiredView makes a row that lacks that view fail during bind.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class CustomVideoSelectAdapter$HeaderHolder$$ViewBinder<T extends CustomVideoSelectAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
