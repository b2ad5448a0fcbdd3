/*
 * Shows FileInMemory entries as RecyclerView rows, each with a thumbnail, a display name, size
 * text and a dimming overlay that marks selection. onBindViewHolder picks the name, image source
 * and placeholder by file type. It loads photos, videos and music art through Glide, sets app
 * icons directly, and stores the file as the tag of the row's frame. A click on the frame reads
 * that tag back, flips the file's isSelected flag when selection is allowed, refreshes the overlay
 * and passes the file to the callback. The list is stored without copying, so selection changes
 * land in the caller's objects.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context context;
    private ICallBack callBack;
    /**
     * Indexed by adapter position, and getItemCount returns its size, so RecyclerView must be
     * notified whenever the list changes.
     */
    private ArrayList<FileInMemory> files;
    /**
     * When true, clicks toggle selection and the title shows a type icon; it is set once, in the
     * constructor.
     */
    private boolean allowSelection;

    public SearchResultAdapter(Context context, boolean allowSelection, ArrayList<FileInMemory> files, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.files = files;
        this.allowSelection = allowSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = "";
        String image = "";
        int placeholder = R.drawable.image_placeholder;
        int txtHolderIcon = R.mipmap.ic_photos;
        FileInMemory file = files.get(position);
        //check if music
        if (file.fileType.equals(FileInMemory.TYPE_MUSIC)) {
            name = file.titleTrack != null ? file.titleTrack : file.name;
            image = file.albumArt;
            placeholder = R.mipmap.album_art;
            txtHolderIcon = R.mipmap.ic_music;
        } else {
            name = file.name;
            image = file.path;
        }
        // For photos and videos the placeholder and icon are overridden here. Music keeps its
        // values from above, and any other type keeps the defaults set at the top of the method.
        // Example: a video gets video_ph and ic_video, while an app skips this branch and is
        // handled next.
        if (file.fileType.equals(FileInMemory.TYPE_PHOTO)) {
            placeholder = R.mipmap.image_ph;
            txtHolderIcon = R.mipmap.ic_photos;
        } else if (file.fileType.equals(FileInMemory.TYPE_VIDEO)) {
            placeholder = R.mipmap.video_ph;
            txtHolderIcon = R.mipmap.ic_video;
        }
        if (file.fileType.equals(FileInMemory.TYPE_APP)) {
            // A load still pending from the row's earlier file would overwrite the icon.
            Glide.clear(holder.imageView);
            if (file.appIcon != null) {
                holder.imageView.setImageDrawable(file.appIcon);
            } else {
                holder.imageView.setImageResource(R.mipmap.app_ph);
            }
            txtHolderIcon = R.mipmap.ic_android;
        } else {
            // Every non-app type, music included, is loaded through Glide using the image chosen
            // above.
            Glide.with(context)
                    .load(image)
                    .placeholder(placeholder)
                    .into(holder.imageView);
        }

        // The icon and padding are set only when selection is allowed, so a non-selecting adapter
        // shows no type icon.
        if (allowSelection) {
            holder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(txtHolderIcon, 0, 0, 0);
            holder.txtTitle.setCompoundDrawablePadding(5);
        }
        holder.txtTitle.setText(file.getSize());
        holder.txtName.setText(name);
        // The untagged slot holds the file for onClick to read back; the slot keyed by a string
        // resource id holds the position.
        holder.frame.setTag(file);
        holder.frame.setTag(R.string.photos, position);
        // Runs on every bind because a recycled row may still show the previous file's overlay
        // state.
        setVisibility(file, holder.viewAlpha);
    }

    @Override
    public int getItemCount() {
        return files.size();

    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's layout space, so the row does not shift when
     * selection toggles.
     */
    private void setVisibility(FileInMemory file, View alpha) {
        if (file.isSelected) {
            alpha.setVisibility(View.VISIBLE);
        } else {
            alpha.setVisibility(View.INVISIBLE);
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
        }

        /**
         * view is the frame, whose tag onBindViewHolder set to this row's file. Without a callback
         * nothing happens, not even the toggle. Example: with selection allowed, clicking an
         * unselected file sets isSelected to true, shows the overlay, then reports the file.
         */
        @OnClick(R.id.frame)
        protected void onClick(View view) {
            if (callBack != null) {
                FileInMemory fileClicked = (FileInMemory) view.getTag();
                if (allowSelection) {
                    if (fileClicked.isSelected) {
                        fileClicked.isSelected = false;
                    } else {
                        fileClicked.isSelected = true;
                    }
                    setVisibility(fileClicked, viewAlpha);
                }
                // Runs whether or not selection is allowed, and receives the same object that is
                // held in the list.
                callBack.onComplete(fileClicked);
            }
        }
    }
}
