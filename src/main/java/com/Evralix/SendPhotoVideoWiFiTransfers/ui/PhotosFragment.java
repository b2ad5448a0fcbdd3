/*
 * Scans MediaStore images into a temporary list, then replaces the contents of SenderActivity's
 * photos list on the UI thread. A pending thread interrupt stops the scan and leaves that list
 * unchanged. fetchCompleted then shows either the list or the empty text, and builds the sectioned
 * adapter over that same list only once. onDestroy drops the list from the activity.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.CustomImageSelectAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.FilesBaseFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.tonicartos.superslim.LayoutManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists device images from MediaStore into the host SenderActivity's shared photos list, newest
 * first, so that CustomImageSelectAdapter's date sections each come out whole.
 */
public class PhotosFragment extends FilesBaseFragment {

    /**
     * The loop below reads each column through projection[i], so this order fixes the meaning of
     * each index.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE
    };

    @Override
    protected void fetchFromCursor() {
        // A null cursor skips the whole scan, so photos keeps whatever it held before.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            // Collected apart first, so the activity's list changes only once the scan is whole.
            final ArrayList<FileInMemory> temp = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Thread.interrupted also clears the flag; the cursor is closed here and nothing
                // is posted.
                if (Thread.interrupted()) {
                    cursor.close();
                    return;
                }
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                long createdDate = cursor.getLong(cursor.getColumnIndex(projection[2]));
                String path = cursor.getString(cursor.getColumnIndex(projection[3]));
                String folderName = cursor.getString(cursor.getColumnIndex(projection[4]));
                long sizeInBytes = cursor.getLong(cursor.getColumnIndex(projection[5]));

                // Rows with no path, or whose file is gone from disk, are dropped, so temp can be
                // shorter than the cursor. For example, 10 rows with 2 deleted files give 8 items.
                if (path != null && new File(path).exists()) {
                    temp.add(new FileInMemory(FileInMemory.TYPE_PHOTO, id, name, createdDate, path,
                            folderName, 0, sizeInBytes));
                }
            }
            cursor.close();
            // Refilled in place, so an adapter already bound to the list sees the new items; this
            // runs on the UI thread, which that adapter reads it on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // onDestroy sets photos to null, so the list is rebuilt here before it is
                    // refilled.
                    if (((SenderActivity) getActivity()).photos == null)
                        ((SenderActivity) getActivity()).photos = new ArrayList<>();

                    ((SenderActivity) getActivity()).photos.clear();
                    ((SenderActivity) getActivity()).photos.addAll(temp);
                }
            });
        }
    }

    @Override
    protected void fetchCompleted() {
        // A null or empty list shows txtNoItems and hides the recycler instead.
        if (((SenderActivity) getActivity()).photos != null
                && ((SenderActivity) getActivity()).photos.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Set up once; later fetches only notify the adapter, which holds the same list.
            if (adapter == null) {
                // Each tapped item's FileInMemory goes to SenderActivity.updateSelectedBtn.
                adapter = new CustomImageSelectAdapter(getActivity(), ((SenderActivity) getActivity()).photos, new ICallBack() {
                    @Override
                    public void onComplete(Object object) {
                        FileInMemory fileInMemory = (FileInMemory) object;
                        ((SenderActivity) getActivity()).updateSelectedBtn(fileInMemory);
                    }
                });

                // The header settings are made before the adapter is attached: sticky, not
                // overlaid, with header mode 1.
                setMarginsFixed(false);
                setHeadersSticky(true);
                setHeadersOverlaid(false);
                setHeaderMode(1);

                // The superslim LayoutManager places each header and its section from the
                // adapter's rows.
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
        // The activity's photos reference is cleared after super.onDestroy, so a later fetch
        // starts from a new list.
        super.onDestroy();
        ((SenderActivity) getActivity()).photos = null;
    }
}
