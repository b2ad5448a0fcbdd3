/*
 * Binds and releases the ten view fields of the sender screen. bind looks up each view by id in
 * the source as a required view and casts it to the field's type. viewTransProgress is the
 * exception and is stored as a plain View. The message string names the field for the error raised
 * when a view is missing. unbind sets all ten fields back to null so the fragment stops holding
 * the views.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.components.PulsatorLayout;

public class SenderFragment$$ViewBinder<T extends com.Evralix.SendPhotoVideoWiFiTransfers.ui.SenderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rvFiles, "field 'rvFiles'");
    target.rvFiles = finder.castView(view, R.id.rvFiles, "field 'rvFiles'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    target.txtTotalBytes = finder.castView(view, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    view = finder.findRequiredView(source, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    target.txtTransferdBytes = finder.castView(view, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    view = finder.findRequiredView(source, R.id.txtPercent, "field 'txtPercent'");
    target.txtPercent = finder.castView(view, R.id.txtPercent, "field 'txtPercent'");
    view = finder.findRequiredView(source, R.id.pulsator, "field 'pulsator'");
    target.pulsator = finder.castView(view, R.id.pulsator, "field 'pulsator'");
    view = finder.findRequiredView(source, R.id.viewTransProgress, "field 'viewTransProgress'");
    target.viewTransProgress = view;
    // The field name differs from the id here: the view with id iv fills imgUserDp.
    view = finder.findRequiredView(source, R.id.iv, "field 'imgUserDp'");
    target.imgUserDp = finder.castView(view, R.id.iv, "field 'imgUserDp'");
    view = finder.findRequiredView(source, R.id.tvHeading, "field 'tvHeading'");
    target.tvHeading = finder.castView(view, R.id.tvHeading, "field 'tvHeading'");
  }

  /**
   * Runs when the bindings are released. Afterwards every bound field is null and must not be used
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.rvFiles = null;
    target.progressBar = null;
    target.txtTotalBytes = null;
    target.txtTransferdBytes = null;
    target.txtPercent = null;
    target.pulsator = null;
    target.viewTransProgress = null;
    target.imgUserDp = null;
    target.tvHeading = null;
  }
}
