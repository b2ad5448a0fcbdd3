/*
 * Binds the hotspot row holder's three fields by id with findRequiredView, so a missing view fails
 * during bind. It also sets a debouncing click listener on cont that forwards to the holder's
 * onClick, and unbind nulls all three fields.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class HotSpotsListAdapter$ViewHolder$$ViewBinder<T extends HotSpotsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    // cont is held as a plain View, so no cast is made.
    target.cont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt, "field 'textView'");
    target.textView = finder.castView(view, R.id.txt, "field 'textView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.cont = null;
    target.textView = null;
    target.img = null;
  }
}
