package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

/**
 * Binds ProfileFragment's name field and avatar row, and routes the save button to onSave.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtName, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edtName, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.llAvatars, "field 'llAvatars'");
    target.llAvatars = finder.castView(view, R.id.llAvatars, "field 'llAvatars'");
    // The save button gets no field; it is bound only for its click.
    view = finder.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtName = null;
    target.llAvatars = null;
  }
}
