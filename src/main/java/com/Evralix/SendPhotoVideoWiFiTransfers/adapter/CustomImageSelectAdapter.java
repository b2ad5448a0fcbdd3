/*
 * Shows images as a three-column grid split into sections by creation date. The constructor builds
 * the flat mItems list, adding a header entry each time the date string from getDate changes from
 * the one before. onCreateViewHolder picks a header or cell layout from the view type, and
 * onBindViewHolder loads each image with Glide, tags the frame with its file and sets GridSLM
 * params for its section. A tap on a cell toggles the file's isSelected flag, updates the overlay
 * and reports the file to the callback.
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

public class CustomImageSelectAdapter extends StickyBaseAdapter {

    public CustomImageSelectAdapter(Context context, ArrayList<FileInMemory> fileInMemories, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics m = appUtilityMethods.getDisplayMatrics(context);
        int width = m.widthPixels;
        // Each cell is a third of the screen width; for example, 1080 px gives 360 px. ViewHolder
        // applies this to the frame.
        size = width / 3;
        mHeaderDisplay = 1;

        mItems = new ArrayList<>();

        // Group images into sections by their creation date
        String mLastHeader = "";
        int headerOffset = 0;
        int sectionFirstPosition = 0;
        for (int i = 0; i < fileInMemories.size(); i++) {
            // Sections are built from the date string, not the raw value, so files whose
            // createdDate yields the same string from getDate fall into one section. Only
            // neighbouring files are merged, so the input should be ordered by date.
            String header = appUtilityMethods.getDate(fileInMemories.get(i).createdDate);
            if (!TextUtils.equals(mLastHeader, header)) {
                mLastHeader = header;
                // For dates D1, D1, D2: D1 starts at 0 and the offset becomes 1; the file at i=2
                // starts D2 at 2+1=3. The list then holds header D1, two files, header D2 at 3,
                // and the last file, and each item carries its section's header position.
                sectionFirstPosition = i + headerOffset;
                headerOffset++;
                mItems.add(new LineItem(mLastHeader, true, null, sectionFirstPosition));
            }
            mItems.add(new LineItem("", false, fileInMemories.get(i), sectionFirstPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item, parent, false);
            holder = new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_image_select, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final LineItem lineItem = mItems.get(i);
        final View v = viewHolder.itemView;
        if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder) viewHolder).textView.setText(lineItem.text);
        } else {
            FileInMemory fileInMemory = lineItem.fileInMemory;
            // Glide loads from the file path and shows the image_ph placeholder until the image is
            // ready. Because the target is the recycled ImageView, an earlier load into that view
            // gives way to the new one.
            Glide.with(mContext)
                    .load(fileInMemory.path)
                    .placeholder(R.mipmap.image_ph)
                    .into(((ViewHolder) viewHolder).imageView);
            ((ViewHolder) viewHolder).frame.setTag(fileInMemory);
            ((ViewHolder) viewHolder).frame.setTag(R.string.photos, i);
            setVisibility(fileInMemory,((ViewHolder) viewHolder).viewAlpha);
        }

        // Set SLM properties
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(v.getLayoutParams());
        if (lineItem.isHeader) {
            lp.headerDisplay = mHeaderDisplay;
            // The header fills the row when it is inline, or when margins are fixed and it is not
            // an overlay; otherwise it wraps its text and leaves its margins to GridSLM.
            if (lp.isHeaderInline() || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
            }
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
        }
        lp.setSlm(GridSLM.ID);
        // Every item, header or cell, reports three columns and its section start, so GridSLM lays
        // the section out consistently.
        lp.setNumColumns(3);

        lp.setFirstPosition(lineItem.sectionFirstPosition);
        v.setLayoutParams(lp);

    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position).isHeader) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void setVisibility(FileInMemory fileInMemory, View view) {
        if (fileInMemory.isSelected) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text)
        TextView textView;

        public HeaderHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.frame)
        FrameLayout frame;
        @Bind(R.id.image_view_image_select)
        ImageView imageView;
        @Bind(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole frame, not just the image, is made a square of side size, so three cells
            // fill the width.
            frame.getLayoutParams().height=size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The tag is the FileInMemory set during bind, and the flag is changed on that object,
            // so later rebinds show the same state. The overlay is updated at once, and the
            // callback then gets the file. If callBack is null, the tap is ignored.
            if (callBack != null) {
                FileInMemory fileInMemory = (FileInMemory) view.getTag();
                if (fileInMemory.isSelected) {
                    fileInMemory.isSelected = false;
                } else {
                    fileInMemory.isSelected = true;
                }
                setVisibility(fileInMemory, viewAlpha);
                callBack.onComplete(fileInMemory);
            }
        }
    }


}
