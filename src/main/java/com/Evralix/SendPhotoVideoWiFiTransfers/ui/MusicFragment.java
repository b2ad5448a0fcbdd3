/*
 * Lists the device's music for choosing files to send. fetchFromCursor queries MediaStore audio,
 * looks up album art per track and keeps only rows flagged as music whose file still exists. It
 * then posts to handler a step that refills SenderActivity's shared music list and sorts it by
 * title ignoring case. fetchCompleted shows that list in a sectioned RecyclerView, building the
 * adapter once and only notifying it afterwards. When the list is null or empty it shows the
 * no-items text instead. The host must be a SenderActivity, and onDestroy drops its list.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.CustomMusicSelectAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.FilesBaseFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.tonicartos.superslim.LayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MusicFragment extends FilesBaseFragment {

    /**
     * Column order matters: the loop reads values as projection[0] through projection[8], so
     * inserting a column shifts every later index.
     */
    private final String[] projection = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.SIZE,
            MediaStore.Audio.Media.IS_MUSIC
    };


    @Override
    protected void fetchFromCursor() {
        // Rows come back sorted by TITLE here, but the list is sorted again after loading, so this
        // order does not reach the screen.
        final Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.TITLE);

        if (cursor != null) {
            // The capacity is the row count, an upper bound, since rows may be skipped below.
            final ArrayList<FileInMemory> temp = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) { // must check the result to prevent exception
                do {
                    // The fetch may run on a worker that gets cancelled; returning here closes the
                    // cursor and leaves the shared list unchanged.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    final long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    final String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    final long createdDate = cursor.getLong(cursor.getColumnIndex(projection[2]));
                    final String path = cursor.getString(cursor.getColumnIndex(projection[3]));
                    final String title = cursor.getString(cursor.getColumnIndex(projection[4]));
                    final long albumId = cursor.getLong(cursor.getColumnIndex(projection[5]));
                    // This makes one extra album query per row; a track whose album has no art
                    // gets null.
                    final String albumArt = getAlbumArt(albumId);
                    String artist = cursor.getString(cursor.getColumnIndex(projection[6]));
                    // MediaStore's "<unknown>" artist value is shown as "Others".
                    if (artist.equals("<unknown>"))
                        artist = "Others";
                    final long sizeInBytes = cursor.getLong(cursor.getColumnIndex(projection[7]));
                    final int isMusic = cursor.getInt(cursor.getColumnIndex(projection[8]));

                    File file = new File(path);
                    // Rows whose file is gone from storage, or whose IS_MUSIC is 0, are dropped.
                    if (file.exists() && isMusic != 0)
                        temp.add(new FileInMemory(FileInMemory.TYPE_MUSIC, id, name, createdDate, path, title, albumArt, artist, sizeInBytes));

                } while (cursor.moveToNext());
            }

            cursor.close();

            // The list lives on the activity, so the adapter and other screens see the same
            // instance; it is refilled in place, not replaced, on the UI thread that they read it on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The list is created here if none is set, for example after onDestroy nulled
                    // it. It is then cleared and refilled in place, so an adapter already holding
                    // it stays valid.
                    if (((SenderActivity) getActivity()).music == null) {
                        ((SenderActivity) getActivity()).music = new ArrayList<>();
                    }

                    ((SenderActivity) getActivity()).music.clear();
                    ((SenderActivity) getActivity()).music.addAll(temp);

                    Collections.sort(((SenderActivity) getActivity()).music, new NameComparator());
                }
            });
        }
    }


    @Override
    protected void fetchCompleted() {

        // Null and empty both show the no-items text instead of the list.
        if (((SenderActivity) getActivity()).music != null && ((SenderActivity) getActivity()).music.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is built once around the activity's list. Later calls only notify it,
            // which works because the list is refilled in place.
            if (adapter == null) {
                adapter = new CustomMusicSelectAdapter(getActivity(), ((SenderActivity) getActivity()).music,
                        new ICallBack() {
                            @Override
                            public void onComplete(Object object) {
                                // A tapped track is passed to SenderActivity to update its
                                // selection button.
                                FileInMemory fileInMemory = (FileInMemory) object;
                                ((SenderActivity) getActivity()).updateSelectedBtn(fileInMemory);
                            }
                        });

                // These section settings for the sectioned layout are applied before its
                // LayoutManager is attached.
                setMarginsFixed(true);
                setHeadersSticky(true);
                setHeadersOverlaid(false);

                recyclerView.setLayoutManager(new LayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);

            } else
                adapter.notifyDataSetChanged();

        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private class NameComparator implements Comparator<FileInMemory> {
        /**
         * Compares titleTrack after lowercasing both, so "apple" sorts before "Banana". Plain
         * compareTo would put "Banana" first, since 'B' (66) is below 'a' (97).
         */
        public int compare(FileInMemory left, FileInMemory right) {
            String lt = left.titleTrack.toLowerCase();
            String rt = right.titleTrack.toLowerCase();
            return lt.compareTo(rt);
        }
    }

    /**
     * Looks up the art path for one album id. It returns null when the query yields no cursor or
     * no matching row.
     */
    private String getAlbumArt(long albumId) {
        String albumArt = null;
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Albums._ID,
                        MediaStore.Audio.AlbumColumns.ALBUM_ART
                },
                MediaStore.Audio.Albums._ID + "=?",
                new String[]{String.valueOf(albumId)},
                null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                albumArt = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART));
            }
            cursor.close();
        }
        return albumArt;
    }

    @Override
    public void onDestroy() {
        // After the base cleanup the activity's list is dropped, so a later fetch creates a new
        // one.
        super.onDestroy();
        ((SenderActivity) getActivity()).music = null;
    }

}
