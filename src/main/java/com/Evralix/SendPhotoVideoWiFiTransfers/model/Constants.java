/*
 * Handler message codes for the loader, intent extra keys, and a permission request code.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.model;

public interface Constants {
   int FETCH_STARTED = 2001;
   int FETCH_COMPLETED = 2002;

   String INTENT_EXTRA_IMAGES = "images";
   String INTENT_EXTRA_LIMIT = "limit";
   String INTENT_EXTRA_ALBUM = "album";

   int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 23;
}
