/*
 * Describes one file, be it a photo, video, music track or app, for listing, selection and
 * transfer, and formats its size, duration and progress for display. Every public constructor ends
 * in the eight-argument one, which also looks up the AppUtilityMethods instance that the getters
 * use.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;

/**
 * writeToParcel and the parcel constructor carry id, name, createdDate, path, fileType, duration
 * and size, in that order. Both must change together. Other fields arrive as defaults.
 */
public class FileInMemory implements Parcelable {
   public long id;
   public String name;
   public long createdDate;
   public String path;
   public String titleTrack;
   public String artist;
   public String albumArt;
   public String folderName;
   public long duration;
   public long size;
   public Drawable appIcon;
   public String fileType;
   public boolean isSelected;
   public long totalFileBytes;
   public long transferedFileBytes;
   public String fileNameToSave;
   /**
    * Values for fileType; FilesListFragment switches on them.
    */
   public static final String TYPE_PHOTO = "TYPE_PHOTO";
   public static final String TYPE_VIDEO = "TYPE_VIDEO";
   public static final String TYPE_MUSIC = "TYPE_MUSIC";
   public static final String TYPE_APP = "TYPE_APP";

   /**
    * Not parcelled, so the parcel constructor fetches it again; without it getDuration and the
    * size getters would fail.
    */
   private AppUtilityMethods appUtilityMethods;

   public FileInMemory(String fileType, long id, String name, long createdDate, String path, String folderName,
                       long duration, long size) {
      appUtilityMethods = AppUtilityMethods.getInstance();
      this.id = id;
      this.name = name;
      this.createdDate = createdDate;
      this.path = path;
      this.folderName = folderName;
      this.duration = duration;
      this.size = size;
      this.fileType = fileType;
   }

   public FileInMemory(String fileType, long id, String name, long createdDate, String path, String titleTrack,
                       String albumArt, String artist, long size) {
      // folderName is left null and duration 0 for tracks.
      this(fileType, id, name, createdDate, path, null, 0, size);
      this.titleTrack = titleTrack;
      this.albumArt = albumArt;
      this.artist = artist;
   }

   public FileInMemory(String fileType, String name, Drawable appIcon, String apkPath, long apkSize) {
      // id and createdDate are 0 for apps; path holds the APK location.
      this(fileType, 0, name, 0, apkPath, null, 0, apkSize);
      this.appIcon = appIcon;
   }

   public FileInMemory(String fileType, String name, String path, long size) {
      this(fileType, 0, name, 0, path, null, 0, size);
   }

   public FileInMemory(String fileType, String name, long totalFileBytes, String fileNameToSave, String titleTrack,
                       String artist) {
      // Routes through the track constructor with path null and size 0; progress is tracked in
      // totalFileBytes and transferedFileBytes instead.
      this(fileType, 0, name, 0, null, titleTrack, null, artist, 0);
      this.totalFileBytes = totalFileBytes;
      this.fileNameToSave = fileNameToSave;
   }

   @Override
   public int describeContents() {
      // No file descriptors are written, so no content flags.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.id);
      dest.writeString(this.name);
      dest.writeLong(this.createdDate);
      dest.writeString(this.path);
      dest.writeString(this.fileType);
      dest.writeLong(this.duration);
      dest.writeLong(this.size);
   }

   private FileInMemory(Parcel in) {
      appUtilityMethods = AppUtilityMethods.getInstance();
      this.id = in.readLong();
      this.name = in.readString();
      this.createdDate = in.readLong();
      this.path = in.readString();
      this.fileType = in.readString();
      this.duration = in.readLong();
      this.size = in.readLong();
   }

   public static final Parcelable.Creator<FileInMemory> CREATOR = new Parcelable.Creator<FileInMemory>() {
      public FileInMemory createFromParcel(Parcel source) {
         return new FileInMemory(source);
      }

      public FileInMemory[] newArray(int size) {
         return new FileInMemory[size];
      }
   };

   public String getDuration() {
      return appUtilityMethods.convertMillisecondsToHours(duration);
   }

   public String getSize() {
      return convertData(size);
   }

   public String getTotalFileBytes() {
      return convertData(totalFileBytes);
   }

   public String getTransferedFileBytes() {
      return convertData(transferedFileBytes);
   }

   public int getPercentage() {
      // Same rule as DataTrasfer: 0 when nothing is expected, otherwise the truncated percent, so
      // 1 of 3 bytes gives 33.
      return totalFileBytes == 0 ? 0 : (int) ((transferedFileBytes * 100) / (totalFileBytes));
   }

   private String convertData(long bytes) {
      return appUtilityMethods.getHumanReadableSize(bytes);
   }
}
