/*
 * Lists files being transferred, one RecyclerView row each, with the name, transferred and total
 * byte text, a percentage and a progress bar. onBindViewHolder takes every value from the
 * FileInMemory at that position. It switches the row between an in-progress look and a completed
 * look with a check image. Rows show the file objects as they were at bind time, so new progress
 * appears only after the adapter is told to rebind. The holder binds its views through ButterKnife
 * and handles no clicks.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;

import java.util.ArrayList;

public class TransferProgressAdapter extends RecyclerView.Adapter<TransferProgressAdapter.ViewHolder> {

    private Context context;
    private ICallBack callBack;
    private ArrayList<FileInMemory> files;
    private boolean allowSelection;

    public TransferProgressAdapter(Context context, ArrayList<FileInMemory> files, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_progress, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = "";
        String image = "";
        FileInMemory file = files.get(position);
        // A null or empty type is accepted here and treated as non-music, and an empty track title
        // also falls back to the file name.
        if (file.fileType != null && !file.fileType.isEmpty() && file.fileType.equals(FileInMemory.TYPE_MUSIC)) {
            name = file.titleTrack != null && !file.titleTrack.isEmpty() ? file.titleTrack : file.name;
            image = file.albumArt;
        } else {
            name = file.name;
            image = file.path;
        }

        // Example: a percentage of 42 displays as "42%", and the same number sets the progress bar
        // below.
        String precenteg = file.getPercentage() + "%";

        holder.txtFileName.setText(name);
        holder.txtTotalBytes.setText(file.getTotalFileBytes());
        holder.txtPercent.setText(precenteg);
        holder.txtTransferdBytes.setText(file.getTransferedFileBytes());

        // Completion means the raw byte counts are exactly equal, so a file with zero of zero
        // bytes also shows as complete. Both branches set all four views because a reused holder
        // may come from a row in the other state.
        if (file.transferedFileBytes == file.totalFileBytes) {
            holder.imgComplete.setVisibility(View.VISIBLE);
            holder.txtPercent.setVisibility(View.INVISIBLE);
            holder.txtSlash.setVisibility(View.INVISIBLE);
            holder.txtTotalBytes.setVisibility(View.INVISIBLE);
        }else{
            holder.imgComplete.setVisibility(View.INVISIBLE);
            holder.txtPercent.setVisibility(View.VISIBLE);
            holder.txtSlash.setVisibility(View.VISIBLE);
            holder.txtTotalBytes.setVisibility(View.VISIBLE);
        }
        holder.progressBar.setProgress(file.getPercentage());


    }

    @Override
    public int getItemCount() {
        return files.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.progressBar)
        ProgressBar progressBar;

        @Bind(R.id.txtTotalBytes)
        TextView txtTotalBytes;

        @Bind(R.id.txtTransferdBytes)
        TextView txtTransferdBytes;

        @Bind(R.id.txtPercent)
        TextView txtPercent;

        @Bind(R.id.txtFileName)
        TextView txtFileName;

        @Bind(R.id.imgComplete)
        ImageView imgComplete;

        @Bind(R.id.txtSlash)
        TextView txtSlash;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
