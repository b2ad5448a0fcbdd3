/*
 * Turns a list of videos into a sectioned list for the SuperSLim grid layout, adding a header row
 * whenever the folder name differs from the previous video's. The constructor builds mItems once.
 * Each LineItem is a header or a video and holds its section header's position, which the
 * RecyclerView callbacks read by position. Tapping a video toggles its isSelected flag, updates
 * the overlay and passes the file to the callback.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;

public class CustomVideoSelectAdapter extends StickyBaseAdapter {

    public CustomVideoSelectAdapter(Context context,
                                    ArrayList<FileInMemory> fileInMemoryArrayList, ICallBack callback) {
        mContext = context;
        this.callBack = callback;
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics d = appUtilityMethods.getDisplayMatrics(context);
        size = d.widthPixels / 3;
        mHeaderDisplay = 1;

        String lastHeader;
        mItems = new ArrayList<>();
        lastHeader = "";
        int count = 0;
        int lastSectionFirstPosition = 0;
        String folderName;
        for (int i = 0; i < fileInMemoryArrayList.size(); i++) {
                folderName = fileInMemoryArrayList.get(i).folderName;

            // Only consecutive videos with the same folderName share a section, so the list should
            // be grouped by folder; a folder split by videos from other folders gets a second
            // header.
            if (!TextUtils.equals(lastHeader, folderName)) {
                // i + count is this header's index in mItems, where count is the number of headers
                // added so far. Example: folders Camera, Camera, Download put header Camera at 0
                // and its videos at 1 and 2, then header Download at 3 (2 + 1) and its video at 4.
                lastSectionFirstPosition = i + count;
                lastHeader = folderName;
                count++;
                mItems.add(new LineItem(folderName, true, null, lastSectionFirstPosition));
            }
            mItems.add(new LineItem("", false, fileInMemoryArrayList.get(i), lastSectionFirstPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item, parent, false);
            vh = new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_video_select, parent, false);
            vh = new ViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        LineItem item = mItems.get(position);
        View itemView = vh.itemView;
        if (vh instanceof HeaderHolder) {
            ((HeaderHolder) vh).textView.setText(item.text);
        } else {
            // The frame is tagged below with this file, which onClick reads back, and with the
            // adapter position under the R.string.photos key.
            FileInMemory fileInMemory = item.fileInMemory;
            ((ViewHolder) vh).txtName.setText(fileInMemory.name);
            ((ViewHolder) vh).txtTitle.setText(fileInMemory.getSize());
            ((ViewHolder) vh).txtDuration.setText(fileInMemory.getDuration());

            // Glide loads a thumbnail from the video's path, showing the video_ph mipmap until it
            // is ready.
            Glide.with(mContext)
                    .load(fileInMemory.path)
                    .placeholder(R.mipmap.video_ph)
                    .into(((ViewHolder) vh).imageView);

            ((ViewHolder) vh).frame.setTag(fileInMemory);
            ((ViewHolder) vh).frame.setTag(R.string.photos, position);
            // Recycled holders must have the overlay reset from isSelected on every bind.
            setVisibility(fileInMemory, ((ViewHolder) vh).viewAlpha);
        }

        // Make sure to setFirstPosition so that we can find the header for a given position.
        // This is especially important for the sticky headers.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        // Headers span the full width when inline, or when margins are fixed and the header is not
        // an overlay; otherwise they wrap their text.
        if (item.isHeader) {
            lp.headerDisplay = mHeaderDisplay;
            if (lp.isHeaderInline()
                    || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
        }
        // All rows use the grid manager with one column; unlike the music adapter, no header start
        // margin is set.
        lp.setSlm(GridSLM.ID);
        lp.setNumColumns(1);
        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space, so rows do not shift as the selection
     * changes.
     */
    private void setVisibility(FileInMemory file, View view) {
        if (file.isSelected) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }


    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text)
        TextView textView;

        public HeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.frame)
        FrameLayout frame;
        @Bind(R.id.image_view_image_select)
        ImageView imageView;

        @Bind(R.id.view_alpha)
        View viewAlpha;

        @Bind(R.id.txtName)
        TextView txtName;
        @Bind(R.id.txtTitleName)
        TextView txtTitle;
        @Bind(R.id.txtDuration)
        TextView txtDuration;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }


        /**
         * Toggles selection on the FileInMemory shared with the caller's list, updates the overlay
         * at once and reports the file to the callback.
         */
        @OnClick(R.id.frame)
        protected void onClick(final View view) {
            // Without a callback, a tap leaves the flag unchanged.
            if (callBack != null) {
                FileInMemory file = (FileInMemory) view.getTag();
                if (file.isSelected) {
                    file.isSelected = false;
                } else {
                    file.isSelected = true;
                }
                setVisibility(file, viewAlpha);
                callBack.onComplete(file);
            }
        }
    }
}
