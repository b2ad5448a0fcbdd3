/*
 * Fills FilesListFragment's three view fields from its inflated layout by id and clears them on
 * unbind. All three lookups are required, so a missing id fails at bind time; searchContainer is
 * kept as a plain View, so it needs no cast.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class FilesListFragment$$ViewBinder<T extends FilesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.txtNoItems, "field 'txtNoItems'");
    target.txtNoItems = finder.castView(view, R.id.txtNoItems, "field 'txtNoItems'");
    view = finder.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
    target.searchContainer = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.txtNoItems = null;
    target.searchContainer = null;
  }
}
