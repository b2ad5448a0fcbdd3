/*
 * Single-method callback that returns a result as a plain Object, which the receiver must cast.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.utility;

public interface ICallBack {
    void onComplete(Object object);
}
