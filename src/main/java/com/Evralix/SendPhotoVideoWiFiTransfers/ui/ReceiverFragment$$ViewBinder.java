/*
 * Binds the views of the receiver layout into ReceiverFragment's fields by resource id, and clears
 * them again. bind looks up each required view in the source, casts it to the field's declared
 * type and stores it on the target. unbind nulls the same eleven fields, so the fragment keeps no
 * references to views that no longer exist.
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

public class ReceiverFragment$$ViewBinder<T extends ReceiverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if no view with this
    // id exists, so a layout lacking any of these ids breaks binding at the first missing one.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.pulsator, "field 'pulsator'");
    target.pulsator = finder.castView(view, R.id.pulsator, "field 'pulsator'");
    view = finder.findRequiredView(source, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    target.txtTotalBytes = finder.castView(view, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    view = finder.findRequiredView(source, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    target.txtTransferdBytes = finder.castView(view, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    view = finder.findRequiredView(source, R.id.txtPercent, "field 'txtPercent'");
    target.txtPercent = finder.castView(view, R.id.txtPercent, "field 'txtPercent'");
    view = finder.findRequiredView(source, R.id.viewTransProgress, "field 'viewTransProgress'");
    // No cast is needed here because the target field is declared as a plain View.
    target.viewTransProgress = view;
    view = finder.findRequiredView(source, R.id.txtDeviceName, "field 'txtDeviceName'");
    target.txtDeviceName = finder.castView(view, R.id.txtDeviceName, "field 'txtDeviceName'");
    view = finder.findRequiredView(source, R.id.rvFiles, "field 'rvFiles'");
    target.rvFiles = finder.castView(view, R.id.rvFiles, "field 'rvFiles'");
    // The id iv is bound to the field imgUserDp; the field name and the id differ, so renaming
    // either side means editing this pair.
    view = finder.findRequiredView(source, R.id.iv, "field 'imgUserDp'");
    target.imgUserDp = finder.castView(view, R.id.iv, "field 'imgUserDp'");
    view = finder.findRequiredView(source, R.id.tvHeading, "field 'tvHeading'");
    target.tvHeading = finder.castView(view, R.id.tvHeading, "field 'tvHeading'");
  }

  /**
   * Must clear every field that bind sets; a field bound but not nulled here would keep its view
   * alive after the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.pulsator = null;
    target.txtTotalBytes = null;
    target.txtTransferdBytes = null;
    target.txtPercent = null;
    target.viewTransProgress = null;
    target.txtDeviceName = null;
    target.rvFiles = null;
    target.imgUserDp = null;
    target.tvHeading = null;
  }
}
