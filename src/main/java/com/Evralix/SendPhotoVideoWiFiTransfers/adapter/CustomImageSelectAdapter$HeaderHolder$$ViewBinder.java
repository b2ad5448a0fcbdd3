/*
 * Connects a date header's TextView to its holder: bind finds the view with id text, failing if it
 * is missing or not a TextView, and stores it in textView; unbind sets that field back to null.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class CustomImageSelectAdapter$HeaderHolder$$ViewBinder<T extends CustomImageSelectAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text, "field 'textView'");
        target.textView = finder.castView(view, R.id.text, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
    }
}
