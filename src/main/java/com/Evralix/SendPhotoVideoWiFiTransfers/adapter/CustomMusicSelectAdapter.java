/*
 * Turns a list of music tracks into a sectioned list for the SuperSLim grid layout, adding a
 * header whenever a title's first character changes. The constructor builds mItems once. Each
 * LineItem is either a header or a track and carries its section header's position, and the
 * RecyclerView callbacks all read that list by position. Tapping a track toggles its isSelected
 * flag, updates the overlay and passes the file to the callback.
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

public class CustomMusicSelectAdapter extends StickyBaseAdapter {

    public CustomMusicSelectAdapter(Context context, ArrayList<FileInMemory> fileInMemoryArrayList, ICallBack callback) {
        mContext = context;
        this.callBack = callback;
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics d = appUtilityMethods.getDisplayMatrics(context);
        // size is one third of the screen width in pixels, e.g. 360 on a 1080-pixel-wide display.
        size = d.widthPixels / 3;

        mHeaderDisplay = 1;

        String lastHeader;
        mItems = new ArrayList<>();
        lastHeader = "";
        int count = 0;
        int lastSectionFirstPosition = 0;
        char c;
        String header;
        // A new section starts only when the header differs from the previous one, so the input
        // should be ordered by title; otherwise one letter can appear as several sections.
        for (int i = 0; i < fileInMemoryArrayList.size(); i++) {
            // Each titleTrack must be non-empty, since its first character picks the section.
            c = fileInMemoryArrayList.get(i).titleTrack.charAt(0);
            if (Character.isLetter(c)) {
                header = String.valueOf(c).toUpperCase();
            } else {
                header = "#";
            }
            if (!TextUtils.equals(lastHeader, header)) {
                // count is the number of headers already added, so i + count is where this header
                // lands in mItems. Example: titles Abba, Air, Blur give header A at 0 (0 + 0) and
                // tracks at 1 and 2, then header B at 3 (2 + 1) and Blur at 4.
                lastSectionFirstPosition = i + count;
                lastHeader = header;
                count++;
                mItems.add(new LineItem(lastHeader, true, null, lastSectionFirstPosition));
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
                    .inflate(R.layout.row_music_select, parent, false);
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
            // The frame is tagged below with this model object, which onClick reads back, and with
            // the adapter position under the R.string.photos key.
            FileInMemory fileInMemory = item.fileInMemory;
            ((ViewHolder) vh).txtName.setText(fileInMemory.titleTrack);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(fileInMemory.artist);
            stringBuffer.append("   ");
            stringBuffer.append(fileInMemory.getSize());
            ((ViewHolder) vh).txtTitle.setText(new String(stringBuffer));

            Glide.with(mContext)
                    .load(fileInMemory.albumArt)
                    .placeholder(R.mipmap.album_art)
                    .into(((ViewHolder) vh).imageView);

            ((ViewHolder) vh).frame.setTag(fileInMemory);
            ((ViewHolder) vh).frame.setTag(R.string.photos, position);
            // Holders are recycled, so the overlay must be reset from isSelected on every bind.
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
        lp.setSlm(GridSLM.ID);
        lp.setNumColumns(1);
        lp.headerMarginStart = 60;
        // This must be set on every row, including headers, whose value is their own index in
        // mItems.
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
     * INVISIBLE rather than GONE keeps the overlay's space, so the row's layout does not shift
     * when the selection changes.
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
            textView.setBackgroundResource(R.color.transparent);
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


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Toggles selection on the FileInMemory object shared with the caller's list, refreshes
         * the overlay at once, and reports the file through the callback.
         */
        @OnClick(R.id.frame)
        protected void onClick(final View view) {
            // With no callback the tap does nothing, not even toggle the flag.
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
