/*
 * Connects HomeFragment's layout to its fields and click handler. bind looks up each required view
 * by id in source and casts it into the matching field on target. For clickable views it installs
 * a listener that forwards to target.onClick. Eight views become fields, two of which (the send
 * and receive buttons) also get listeners, and six more are wired for clicks only. unbind clears
 * the fields afterwards, so bind runs first and unbind once the views are no longer used.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast reads it right after it is reassigned.
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is missing
    // from source, so a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.imgDp, "field 'imgDp'");
    target.imgDp = finder.castView(view, R.id.imgDp, "field 'imgDp'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtCountPhoto, "field 'txtCountPhoto'");
    target.txtCountPhoto = finder.castView(view, R.id.txtCountPhoto, "field 'txtCountPhoto'");
    view = finder.findRequiredView(source, R.id.txtCountVideo, "field 'txtCountVideo'");
    target.txtCountVideo = finder.castView(view, R.id.txtCountVideo, "field 'txtCountVideo'");
    view = finder.findRequiredView(source, R.id.txtCountMusic, "field 'txtCountMusic'");
    target.txtCountMusic = finder.castView(view, R.id.txtCountMusic, "field 'txtCountMusic'");
    view = finder.findRequiredView(source, R.id.txtCountApps, "field 'txtCountApps'");
    target.txtCountApps = finder.castView(view, R.id.txtCountApps, "field 'txtCountApps'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRecieve, "field 'btnRecieve' and method 'onClick'");
    target.btnRecieve = finder.castView(view, R.id.btnRecieve, "field 'btnRecieve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound for clicks only. No field keeps it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btnPhotos, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnVideos, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMusic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnApps, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llProfile, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textInvite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields are nulled. The listeners stay on the views and keep a reference to
    // target until the views themselves are released.
    target.imgDp = null;
    target.txtName = null;
    target.txtCountPhoto = null;
    target.txtCountVideo = null;
    target.txtCountMusic = null;
    target.txtCountApps = null;
    target.btnSend = null;
    target.btnRecieve = null;
  }
}
