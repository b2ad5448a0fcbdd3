/*
 * Binds and releases the activity's toolbar field. bind looks up the required toolbar view in the
 * source and casts it into the target's field, and unbind clears that field so the view is no
 * longer held.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class SenderActivity$$ViewBinder<T extends com.Evralix.SendPhotoVideoWiFiTransfers.ui.SenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
