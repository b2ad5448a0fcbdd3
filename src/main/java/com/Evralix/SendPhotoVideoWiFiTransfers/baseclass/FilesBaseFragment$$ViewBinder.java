/*
 * Copies the three views a FilesBaseFragment subclass uses out of its inflated layout into the
 * fragment's fields, by id, and clears them again on unbind. Each lookup is required, so a layout
 * lacking any of the three ids fails at bind time; the quoted string names the field in that
 * failure's message.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.baseclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class FilesBaseFragment$$ViewBinder<T extends FilesBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txtNoItems, "field 'txtNoItems'");
    target.txtNoItems = finder.castView(view, R.id.txtNoItems, "field 'txtNoItems'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.txtNoItems = null;
  }
}
