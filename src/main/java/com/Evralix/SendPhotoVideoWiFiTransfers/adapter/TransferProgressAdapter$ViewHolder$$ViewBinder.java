/*
 * Wires a TransferProgressAdapter.ViewHolder to its row layout. bind finds each of seven views by
 * id inside source, casts it to the type of the matching holder field and stores it. The quoted
 * text names the field in the error raised when a view is missing. unbind sets the same seven
 * fields back to null, and no listeners are attached.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class TransferProgressAdapter$ViewHolder$$ViewBinder<T extends TransferProgressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so the first missing id stops the binding and leaves later
    // fields unset.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    target.txtTotalBytes = finder.castView(view, R.id.txtTotalBytes, "field 'txtTotalBytes'");
    view = finder.findRequiredView(source, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    target.txtTransferdBytes = finder.castView(view, R.id.txtTransferdBytes, "field 'txtTransferdBytes'");
    view = finder.findRequiredView(source, R.id.txtPercent, "field 'txtPercent'");
    target.txtPercent = finder.castView(view, R.id.txtPercent, "field 'txtPercent'");
    view = finder.findRequiredView(source, R.id.txtFileName, "field 'txtFileName'");
    target.txtFileName = finder.castView(view, R.id.txtFileName, "field 'txtFileName'");
    view = finder.findRequiredView(source, R.id.imgComplete, "field 'imgComplete'");
    target.imgComplete = finder.castView(view, R.id.imgComplete, "field 'imgComplete'");
    view = finder.findRequiredView(source, R.id.txtSlash, "field 'txtSlash'");
    target.txtSlash = finder.castView(view, R.id.txtSlash, "field 'txtSlash'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.txtTotalBytes = null;
    target.txtTransferdBytes = null;
    target.txtPercent = null;
    target.txtFileName = null;
    target.imgComplete = null;
    target.txtSlash = null;
  }
}
