/*
 * Loads every video listed in the device's external media store, keeps only those whose file still
 * exists on disk, and puts them into the hosting SenderActivity's shared videos list sorted by
 * folder name. fetchFromCursor builds the rows in a local list, checks for thread interruption
 * between rows, and posts the swap into the activity's list through handler. fetchCompleted reads
 * that same list and shows either the empty-state text or a sectioned list with sticky headers.
 * The adapter is created once, bound to the list, and refreshed on later calls. onDestroy drops
 * the activity's list, so the next fetch starts a new one.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.CustomVideoSelectAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.FilesBaseFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.tonicartos.superslim.LayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideosFragment extends FilesBaseFragment {

    /**
     * The reads below look up columns by array index 0 to 6, so reordering this array changes
     * which column each value comes from.
     */
    private final String[] projection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE
    };

    public VideosFragment() {
    }

    @Override
    protected void fetchFromCursor() {
        // No selection is given, so every row of the external video collection is returned,
        // ordered by folder name as the provider compares it.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
        if (cursor != null) {
            // The list is sized to the row count and is final, so the posted Runnable can capture
            // it.
            final ArrayList<FileInMemory> temp = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // Thread.interrupted clears the flag. On interruption the cursor is closed and
                    // nothing is posted, so the activity keeps its previous list.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    long createdDate = cursor.getLong(cursor.getColumnIndex(projection[2]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[3]));
                    String folderName = cursor.getString(cursor.getColumnIndex(projection[4]));
                    long durationInMS = cursor.getLong(cursor.getColumnIndex(projection[5]));
                    long sizeInBytes = cursor.getLong(cursor.getColumnIndex(projection[6]));

                    // Rows still indexed by the media store but with no file at DATA are skipped,
                    // so the list can be shorter than the cursor.
                    if (new File(path).exists()) {
                        FileInMemory file = new FileInMemory(
                                FileInMemory.TYPE_VIDEO, id, name, createdDate, path,
                                folderName, durationInMS, sizeInBytes);
                        temp.add(file);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The list is cleared and refilled in place rather than replaced, so an adapter
            // already bound to it sees the new items; this runs on the UI thread, which that
            // adapter reads it on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The list is created lazily because onDestroy sets it to null.
                    if (((SenderActivity) getActivity()).videos == null)
                        ((SenderActivity) getActivity()).videos = new ArrayList<>();

                    ((SenderActivity) getActivity()).videos.clear();
                    ((SenderActivity) getActivity()).videos.addAll(temp);
                    // Folder names are compared in lower case, so "Camera" and "camera" sort
                    // together; a null folder name (a video at the top of storage) sorts as "".
                    Collections.sort(((SenderActivity) getActivity()).videos, new NameComparator());
                }
            });
        }
    }


    /**
     * Compares only folder names. Collections.sort is stable, so videos in the same folder keep
     * the order the cursor returned them in.
     */
    private class NameComparator implements Comparator<FileInMemory> {
        @Override
        public int compare(FileInMemory file1, FileInMemory file2) {
            String folderName1 = file1.folderName == null ? "" : file1.folderName.toLowerCase();
            String folderName2 = file2.folderName == null ? "" : file2.folderName.toLowerCase();
            // Ordering follows String.compareTo on the lowered names. For example, "Camera" and
            // "WhatsApp" become "camera" and "whatsapp", and "c" sorts before "w".
            return folderName1.compareTo(folderName2);
        }
    }

    /**
     * A null or empty list shows txtNoItems and hides the recycler. Otherwise the first call
     * builds the adapter and layout, and later calls only notify the adapter.
     */
    @Override
    protected void fetchCompleted() {
        if (((SenderActivity) getActivity()).videos != null
                && ((SenderActivity) getActivity()).videos.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // When an item is tapped, the adapter passes the FileInMemory back through
                // ICallBack, and the activity updates its selection button.
                adapter = new CustomVideoSelectAdapter(getActivity(), ((SenderActivity) getActivity()).videos, new ICallBack() {
                    @Override
                    public void onComplete(Object object) {
                        FileInMemory fileInMemory = (FileInMemory) object;
                        ((SenderActivity) getActivity()).updateSelectedBtn(fileInMemory);
                    }
                });

                // These header settings are applied before the LayoutManager is attached and the
                // adapter is set.
                setMarginsFixed(false);
                setHeadersSticky(true);
                setHeadersOverlaid(false);
                setHeaderMode(1);

                recyclerView.setLayoutManager(new LayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. The activity's reference is then cleared, which relies on
        // getActivity() still being attached at this point.
        super.onDestroy();
        ((SenderActivity) getActivity()).videos = null;
    }
}
