/*
 * Wires an image cell's views into its holder. bind looks up the frame, image and overlay views by
 * id and stores them, failing on the first one that is missing or has the wrong type. It attaches
 * a debounced click listener to the frame that calls the holder's onClick. unbind nulls all three
 * fields.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class CustomImageSelectAdapter$ViewHolder$$ViewBinder<T extends CustomImageSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = finder.castView(view, R.id.frame, "field 'frame'");
        // The listener goes on the frame before view is reused, and taps in quick succession reach
        // onClick only once.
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
        // The overlay is stored as a plain View without a cast.
        target.viewAlpha = view;
    }

    @Override
    public void unbind(T target) {
        target.frame = null;
        target.imageView = null;
        target.viewAlpha = null;
    }
}
