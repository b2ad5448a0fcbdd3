/*
 * Tracks bytes sent against a total and renders both as readable sizes through AppUtilityMethods.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.model;

import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;

public class DataTrasfer {
   public long totalBytes;
   public long transferedBytes;

   public int getPercentage() {
      // A zero total yields 0 instead of dividing; 50 of 200 bytes gives 25, and integer division
      // truncates.
      return totalBytes == 0 ? 0 : (int) ((transferedBytes * 100) / (totalBytes));
   }

   public String getTotalMB() {
      return convertData(totalBytes);
   }

   public String getTransferedMB() {
      return convertData(transferedBytes);
   }

   private String convertData(long bytes) {
      return AppUtilityMethods.getInstance().getHumanReadableSize(bytes);
   }
}
