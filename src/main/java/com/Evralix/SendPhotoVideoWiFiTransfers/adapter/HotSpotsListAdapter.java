/*
 * Shows Wi-Fi scan results as rows whose SSID encodes a display name and an avatar index.
 * onBindViewHolder takes the text between the last '-' and the last '_' as the name. It takes the
 * number after the last '_' as the index passed to SharedPrefUtils.getDp to get an image resource;
 * if parsing fails, the image is hidden and an error message is shown. Each row's cont view is
 * tagged with its ScanResult, which a tap hands to the callback.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

import java.util.ArrayList;

public class HotSpotsListAdapter extends RecyclerView.Adapter<HotSpotsListAdapter.ViewHolder> {
    private ArrayList<ScanResult> recievers;
    private Context context;
    private ICallBack callBack;


    public HotSpotsListAdapter(Context context, ArrayList<ScanResult> recievers, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.recievers = recievers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reciever_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanResult reciever = recievers.get(position);

        try {
            // Example: SSID abc-Phone_2 gives the name Phone and the index 2. With no '_' present,
            // lastIndexOf returns -1, substring throws, and control lands in the catch.
            String name = reciever.SSID.substring(reciever.SSID.lastIndexOf("-") + 1, reciever.SSID.lastIndexOf("_"));
            holder.textView.setText(name);
            String dpPos = reciever.SSID.substring(reciever.SSID.lastIndexOf("_") + 1);
            int res = SharedPrefUtils.getInstance().getDp(Integer.parseInt(dpPos));
            holder.img.setImageResource(res);
            holder.img.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.img.setVisibility(View.GONE);
            holder.textView.setText(R.string.something_went_wrong_reopen_receive);
        }

        // Tagging happens outside the try, so a row is still clickable when its SSID could not be
        // parsed.
        holder.cont.setTag(reciever);

    }


    @Override
    public int getItemCount() {
        return recievers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt)
        TextView textView;
        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(final View view) {
            callBack.onComplete(view.getTag());
        }
    }
}
