package com.Evralix.SendPhotoVideoWiFiTransfers.testutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks through a window's views as a person reads the screen. */
public final class Screens {

    private Screens() {
    }

    /** True when some TextView under view (snackbars included) shows the text. */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (showsText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
