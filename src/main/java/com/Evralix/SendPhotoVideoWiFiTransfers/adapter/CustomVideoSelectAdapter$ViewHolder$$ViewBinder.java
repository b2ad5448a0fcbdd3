/*
 * Wires a video row holder to its layout. Each of the six fields is found by id with
 * findRequiredView, so a missing view fails during bind. The frame also gets a debouncing click
 * listener that calls the holder's onClick, and unbind nulls every field it set.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class CustomVideoSelectAdapter$ViewHolder$$ViewBinder<T extends CustomVideoSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_view_image_select, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view_image_select, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    // viewAlpha is kept as a plain View, so it needs no cast.
    target.viewAlpha = view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtTitleName, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitleName, "field 'txtTitle'");
    // txtDuration is the one field this holder has beyond those of the music row.
    view = finder.findRequiredView(source, R.id.txtDuration, "field 'txtDuration'");
    target.txtDuration = finder.castView(view, R.id.txtDuration, "field 'txtDuration'");
  }

  @Override public void unbind(T target) {
    target.frame = null;
    target.imageView = null;
    target.viewAlpha = null;
    target.txtName = null;
    target.txtTitle = null;
    target.txtDuration = null;
  }
}
