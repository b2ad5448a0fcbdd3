/*
 * Wires a SearchResultAdapter.ViewHolder to its row layout. bind finds each of five views by id
 * inside source, casts it to the holder field's type and stores it, and sends the frame's clicks
 * to the holder's onClick. unbind clears the same five fields.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    // Frame clicks pass through ButterKnife's debouncing listener, which ignores rapid repeat
    // clicks, before reaching target.onClick; target is final so it can be captured here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_view_image_select, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view_image_select, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    // No cast is needed because viewAlpha is declared as a plain View.
    target.viewAlpha = view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtTitleName, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitleName, "field 'txtTitle'");
  }

  /**
   * Nulling the fields stops the holder from keeping references to the row's views.
   */
  @Override public void unbind(T target) {
    target.frame = null;
    target.imageView = null;
    target.viewAlpha = null;
    target.txtName = null;
    target.txtTitle = null;
  }
}
