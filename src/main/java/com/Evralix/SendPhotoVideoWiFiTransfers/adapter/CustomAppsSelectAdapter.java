/*
 * Shows installed apps as a sectioned grid with four columns per section. The constructor turns
 * the given list into a flat mItems list, adding a header entry whenever the first character of an
 * app name changes. The two view types, 1 for headers and 0 for apps, pick the layout and holder,
 * and onBindViewHolder fills them and sets GridSLM layout params so every item knows where its
 * section starts. Tapping an app flips its isSelected flag, shows or hides the overlay view and
 * passes the item to the callback.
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
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;

public class CustomAppsSelectAdapter extends StickyBaseAdapter {

    public CustomAppsSelectAdapter(Context context, ArrayList<FileInMemory> fileInMemories, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics m = appUtilityMethods.getDisplayMatrics(context);
        int width = m.widthPixels;
        // Icon side is a sixth of the screen width; for example, 1080 px gives 180 px. ViewHolder
        // reads size when it is built.
        size = width / 6;
        mHeaderDisplay = 1;

        mItems = new ArrayList<>();

        // Group apps into sections by the first letter of their name
        String mLastHeader = "";
        int headerOffset = 0;
        int sectionFirstPosition = 0;
        for (int i = 0; i < fileInMemories.size(); i++) {
            // Each name must be non-empty, or charAt(0) throws. Only neighbouring apps that share
            // a header share a section, so the list must already be sorted by name, or a letter
            // will get several headers.
            char header = fileInMemories.get(i).name.charAt(0);
            String headerString = Character.isLetter(header) ? String.valueOf(header).toUpperCase() : "#";
            if (!TextUtils.equals(mLastHeader, headerString)) {
                mLastHeader = headerString;
                // The first position counts the headers already added. For Apple, Avocado, Banana:
                // A gets 0 and the offset becomes 1; Banana at i=2 gets 2+1=3. The items are then
                // header A (0), Apple, Avocado, header B (3), Banana, and every item in a section
                // carries that section's header position.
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
        // 1 matches the header type returned by getItemViewType; any other value gets an app row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item, parent, false);
            holder = new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_apps_select, parent, false);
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
            ((ViewHolder) viewHolder).txtName.setText(fileInMemory.name);
            ((ViewHolder) viewHolder).txtTitle.setText(fileInMemory.getSize());
            ((ViewHolder) viewHolder).imageView.setImageDrawable(fileInMemory.appIcon);
            ((ViewHolder) viewHolder).frame.setTag(fileInMemory);
            ((ViewHolder) viewHolder).frame.setTag(R.string.photos, i);
            setVisibility(fileInMemory, ((ViewHolder) viewHolder).viewAlpha);
        }

        // Set SLM properties
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(v.getLayoutParams());
        if (lineItem.isHeader) {
            lp.headerDisplay = mHeaderDisplay;
            // A header takes the full width when it is inline, or when margins are fixed and it is
            // not an overlay; otherwise it wraps its content and lets GridSLM size its margins.
            if (lp.isHeaderInline() || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
            }
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
        }
        lp.setSlm(GridSLM.ID);
        // These grid settings are applied to rows as well as headers, so every item in a section
        // reports the same four columns and a start margin of 60.
        lp.setNumColumns(4);
        lp.headerMarginStart = 60;

        // GridSLM uses this to tie each item to its section's header position.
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
            // The transparent background keeps the row behind the header text visible.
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon is made a square of side size, a sixth of the screen width.
            imageView.getLayoutParams().height=size;
            imageView.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            if (callBack != null) {
                FileInMemory fileInMemory = (FileInMemory) view.getTag();
                // The FileInMemory comes from the frame's tag set in onBindViewHolder. The flag is
                // changed on the shared object itself, so a rebind shows the same state. With no
                // callback, taps do nothing at all.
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
