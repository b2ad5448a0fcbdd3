/*
 * Wires an app row's views into its holder. bind looks up five views by id and stores them in the
 * holder's fields, failing on the first one that is missing or of the wrong type. It also attaches
 * a debounced click listener to the frame that forwards to the holder's onClick. unbind nulls
 * every field that bind set, so the holder keeps no views once unbound.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class CustomAppsSelectAdapter$ViewHolder$$ViewBinder<T extends CustomAppsSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = finder.castView(view, R.id.frame, "field 'frame'");
        // The listener is set on the frame view before view is reassigned below, and through the
        // debouncing base class a burst of quick taps reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
            android.view.View p0
          ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.image_view_image_select, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image_view_image_select, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
        // viewAlpha is kept as a plain View, so no cast is needed.
        target.viewAlpha = view;
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txtTitleName, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txtTitleName, "field 'txtTitle'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the frame view itself.
        target.frame = null;
        target.imageView = null;
        target.viewAlpha = null;
        target.txtName = null;
        target.txtTitle = null;
    }
}
