package com.Evralix.SendPhotoVideoWiFiTransfers.utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lazy singleton of shared helpers: the receive folders, opening and sharing files, and the
 * formats for sizes, dates and durations.
 */
public class AppUtilityMethods {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String[] SIZE_UNITS = {"KB", "MB", "GB", "TB", "PB", "EB"};
    private static final List<String> PHOTO_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private static final List<String> MUSIC_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "mid");

    private static AppUtilityMethods appUtilityMethods;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null)
            appUtilityMethods = new AppUtilityMethods();

        return appUtilityMethods;
    }

    public File getFilePathOfPhotos(Context context) {
        return getReceiveFolder(context, "Photos");
    }

    public File getFilePathOfVideo(Context context) {
        return getReceiveFolder(context, "Videos");
    }

    public File getFilePathOfMusic(Context context) {
        return getReceiveFolder(context, "Music");
    }

    public File getFilePathOfApps(Context context) {
        return getReceiveFolder(context, "Apps");
    }

    /**
     * External storage / app name / type; the folders are made on first use.
     */
    private File getReceiveFolder(Context context, String type) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)), type);
        if (!folder.exists())
            folder.mkdirs();
        return folder;
    }

    public int getReceivedPhotosCount(Context context) {
        return countFiles(getFilePathOfPhotos(context));
    }

    public int getReceivedVideosCount(Context context) {
        return countFiles(getFilePathOfVideo(context));
    }

    public int getReceivedMusicCount(Context context) {
        return countFiles(getFilePathOfMusic(context));
    }

    public int getReceivedAppsCount(Context context) {
        return countFiles(getFilePathOfApps(context));
    }

    /**
     * Counts every entry, as FilesListFragment lists every entry; an unreadable folder counts 0.
     */
    private int countFiles(File folder) {
        File[] files = folder.listFiles();
        return files == null ? 0 : files.length;
    }

    public void viewPhoto(Context context, String path) {
        viewFile(context, path, "image/*");
    }

    public void viewVideo(Context context, String path) {
        viewFile(context, path, "video/*");
    }

    public void viewMusic(Context context, String path) {
        viewFile(context, path, "audio/*");
    }

    public void installApk(Context context, String path) {
        viewFile(context, path, APK_TYPE);
    }

    /**
     * file:// URIs are allowed here because targetSdkVersion is 23.
     */
    private void viewFile(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        context.startActivity(intent);
    }

    /**
     * Sends the installed APK of this app straight to the Bluetooth app.
     */
    public void shareApk(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(APK_TYPE);
        intent.setPackage("com.android.bluetooth");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.getApplicationInfo().sourceDir)));
        activity.startActivity(intent);
    }

    public void shareTextPlain(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }

    public void copyText(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), text));
    }

    /**
     * The view only anchors the snackbar; it must sit in the activity's view tree.
     */
    public void showSnakeBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Below 1024 the bytes as they are ("512 B"), else one decimal in the largest unit that keeps
     * the value under 1024 once rounded: 1536 gives "1.5 KB", 1048575 gives "1.0 MB".
     */
    public String getHumanReadableSize(long bytes) {
        if (bytes < 1024)
            return bytes + " B";

        double size = bytes / 1024.0;
        int unit = 0;
        // 1023.95 and above would print as "1024.0", so it moves to the next unit.
        while (size >= 1023.95 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", size, SIZE_UNITS[unit]);
    }

    /**
     * Takes MediaStore's DATE_ADDED, which counts seconds, not milliseconds; gives e.g.
     * "14 Jul 2017" in the device's time zone.
     */
    public String getDate(long seconds) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * "01:02:03" for an hour or more, else "02:03"; parts of a second are dropped.
     */
    public String convertMillisecondsToHours(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean isPhoto(String fileName) {
        return PHOTO_EXTENSIONS.contains(getExtension(fileName));
    }

    public boolean isVideo(String fileName) {
        return VIDEO_EXTENSIONS.contains(getExtension(fileName));
    }

    public boolean isMusic(String fileName) {
        return MUSIC_EXTENSIONS.contains(getExtension(fileName));
    }

    /**
     * Lower-cased text after the last dot of the name; "" when the name has no dot.
     */
    private String getExtension(String fileName) {
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
