package com.Evralix.SendPhotoVideoWiFiTransfers.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Lazy singleton that turns a Uri shared by another app into the path of the file behind it.
 */
public class ImageUtility {

    private static ImageUtility imageUtility;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null)
            imageUtility = new ImageUtility();

        return imageUtility;
    }

    /**
     * A file:// Uri gives its path; a content:// Uri gives the DATA column of its first row, where
     * a non-empty selection (a where clause without values) narrows the rows. Anything else, an
     * unknown provider, or a provider without that column gives null.
     */
    public String selectedImage(Context context, Uri uri, String selection) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return null;

        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection == null || selection.isEmpty() ? null : selection, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column >= 0 && cursor.moveToFirst())
                path = cursor.getString(column);
            cursor.close();
        }
        return path;
    }
}
