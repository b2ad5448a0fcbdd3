/*
 * Shows the sender screen. While searching, it shows a four-column grid of receiver hotspots over
 * a pulsing animation; after connecting, it shows a per-file progress list with total bytes and a
 * percentage. SenderActivity drives it: onViewCreated calls joinFriend to start scanning, and the
 * grid adapter reads the activity's hotSpotsScanResult list. The activity then calls
 * invalidateAdapter, setProgress and receiverIsConnectedWithOtherUser as scans, progress and
 * rejections arrive. Picking a hotspot goes back through selectRecieverCallback to
 * connectToHotSpot.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.HotSpotsListAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.TransferProgressAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.components.PulsatorLayout;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

import java.util.ArrayList;

public class SenderFragment extends Fragment
{
    HotSpotsListAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rvFiles)
    RecyclerView rvFiles;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.txtTotalBytes)
    TextView txtTotalBytes;
    @Bind(R.id.txtTransferdBytes)
    TextView txtTransferdBytes;
    @Bind(R.id.txtPercent)
    TextView txtPercent;
    @Bind(R.id.pulsator)
    PulsatorLayout pulsator;
    @Bind(R.id.viewTransProgress)
    View viewTransProgress;
    @Bind(R.id.iv)
    ImageView imgUserDp;
    @Bind(R.id.tvHeading)
    TextView tvHeading;
    private TransferProgressAdapter transferProgressAdapter;
    private AppUtilityMethods appUtilityMethods;
    /**
     * On a pick, hides the grid and heading, speeds the pulse up to 1000 ms and hands the chosen
     * ScanResult to the activity to connect; receiverIsConnectedWithOtherUser undoes the first
     * three.
     */
    private ICallBack selectRecieverCallback = new ICallBack()
    {
        @Override
        public void onComplete(Object object)
        {
            recyclerView.setVisibility(View.GONE);
            tvHeading.setVisibility(View.GONE);
            pulsator.setDuration(1000);
            ((SenderActivity) getActivity()).connectToHotSpot((ScanResult) object);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_sender, container, false);

        ((SenderActivity)getActivity()).showMenuSearch(false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ((SenderActivity) getActivity()).joinFriend();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The adapter gets the activity's hotSpotsScanResult list object, which getHotSpotList
        // clears and refills in place.
        adapter = new HotSpotsListAdapter(getActivity(), ((SenderActivity)getActivity()).hotSpotsScanResult, selectRecieverCallback);
        recyclerView.setAdapter(adapter);

        tvHeading.setVisibility(View.VISIBLE);
        tvHeading.setText(R.string.searching_receivers);
        recyclerView.setVisibility(View.VISIBLE);

        // The transfer area stays hidden until connected shows it.
        viewTransProgress.setVisibility(View.GONE);

        rvFiles.setLayoutManager(new LinearLayoutManager(getActivity()));

        int dpRes = SharedPrefUtils.getInstance().getDp(getActivity());
        imgUserDp.setImageResource(dpRes);

        pulsator.start();
    }

    /**
     * Records what is shown before refreshing. The current list is copied into the activity's
     * oldHotSpotsScanResult, because the activity refills hotSpotsScanResult in place and compares
     * the next scan against this copy.
     */
    public void invalidateAdapter()
    {
        if(adapter != null)
        {
            if (((SenderActivity) getActivity()).oldHotSpotsScanResult == null)
                ((SenderActivity) getActivity()).oldHotSpotsScanResult = new ArrayList<>();
            else
                ((SenderActivity) getActivity()).oldHotSpotsScanResult.clear();

            ((SenderActivity) getActivity()).oldHotSpotsScanResult.addAll(((SenderActivity) getActivity()).hotSpotsScanResult);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches to the transfer view. The adapter over the activity's paths list is created only
     * once, so repeated calls only refresh the list.
     */
    public void connected()
    {
        if(viewTransProgress.getVisibility() != View.VISIBLE)
            viewTransProgress.setVisibility(View.VISIBLE);

        if(pulsator.getVisibility() == View.VISIBLE)
            pulsator.setVisibility(View.GONE);

        if (transferProgressAdapter == null)
        {
            transferProgressAdapter = new TransferProgressAdapter(getActivity(), ((SenderActivity) getActivity()).paths, null);
            rvFiles.setAdapter(transferProgressAdapter);
        } else
            transferProgressAdapter.notifyDataSetChanged();
    }

    /**
     * Totals all files in paths, not just dataTrasfer. For example, 150 of 400 bytes gives 15000 /
     * 400 = 37 percent after integer division, and with no bytes at all the percentage is 0
     * instead of dividing by zero.
     */
    public void setProgress(FileInMemory dataTrasfer)
    {
        connected();

        long totalBytes         = 0;
        long transferedBytes    = 0;
        FileInMemory file;
        for (int i = 0; i < ((SenderActivity) getActivity()).paths.size(); i++)
        {
            file = ((SenderActivity) getActivity()).paths.get(i);
            totalBytes += file.totalFileBytes;
            transferedBytes += file.transferedFileBytes;
        }
        int per = totalBytes == 0 ? 0 : (int) ((transferedBytes * 100) / totalBytes);
        progressBar.setProgress(per);
        String stringPer = per + "%";
        txtPercent.setText(stringPer);

        txtTotalBytes.setText(appUtilityMethods.getHumanReadableSize(totalBytes));
        txtTransferdBytes.setText(appUtilityMethods.getHumanReadableSize(transferedBytes));
    }

    /**
     * Returns to the receiver grid after a rejection and slows the pulse back to 6000 ms; the
     * activity restarts scanning alongside this.
     */
    public void receiverIsConnectedWithOtherUser()
    {
        tvHeading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        pulsator.setDuration(6000);
    }
}
