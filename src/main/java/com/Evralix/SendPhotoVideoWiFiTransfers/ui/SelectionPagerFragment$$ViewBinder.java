/*
 * Binds the selection screen's views to SelectionPagerFragment's fields and connects btnSend to
 * the fragment's onClick. bind stores eight views; unbind nulls the same eight fields. The click
 * listener is attached to the view itself, so it is not removed by unbind.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class SelectionPagerFragment$$ViewBinder<T extends SelectionPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btnSelected, "field 'btnSelected'");
    target.btnSelected = finder.castView(view, R.id.btnSelected, "field 'btnSelected'");
    // The description names both the field and the click method, so a missing btnSend is reported
    // as needed by both.
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passes the clicked view through so the fragment's handler receives the same argument as
        // a normal listener would.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.txtNoItems, "field 'txtNoItems'");
    target.txtNoItems = finder.castView(view, R.id.txtNoItems, "field 'txtNoItems'");
    view = finder.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
    // Container views are kept as plain View, so no cast is applied.
    target.searchContainer = view;
    view = finder.findRequiredView(source, R.id.pagerContainer, "field 'pagerContainer'");
    target.pagerContainer = view;
  }

  /**
   * All eight fields bound above are reset here in the same order.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.btnSelected = null;
    target.btnSend = null;
    target.recyclerView = null;
    target.txtNoItems = null;
    target.searchContainer = null;
    target.pagerContainer = null;
  }
}
