/*
 * Shows the receiving side of a transfer: a pulsing idle screen with the user's name and picture,
 * then a per-file list and overall byte totals once data arrives. The list of files belongs to the
 * hosting ReceiverActivity, which connected and setProgress read through getActivity(), so the
 * fragment only works while attached to that activity. Each setProgress call first runs connected,
 * which switches the layout from the idle state to the progress state and creates or refreshes the
 * file adapter. transferingData is true from the first progress update until the summed percentage
 * reaches 100.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.TransferProgressAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.components.PulsatorLayout;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

public class ReceiverFragment extends Fragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.pulsator)
    PulsatorLayout pulsator;
    @Bind(R.id.txtTotalBytes)
    TextView txtTotalBytes;
    @Bind(R.id.txtTransferdBytes)
    TextView txtTransferdBytes;
    @Bind(R.id.txtPercent)
    TextView txtPercent;
    @Bind(R.id.viewTransProgress)
    View viewTransProgress;
    @Bind(R.id.txtDeviceName)
    TextView txtDeviceName;
    @Bind(R.id.rvFiles)
    RecyclerView rvFiles;
    @Bind(R.id.iv)
    ImageView imgUserDp;
    @Bind(R.id.tvHeading)
    TextView tvHeading;

    /**
     * Read from outside; set by setProgress while an update is in progress and cleared only when
     * the overall percentage hits 100.
     */
    public boolean transferingData;
    private AppUtilityMethods appUtilityMethods;
    private TransferProgressAdapter transferProgressAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for formatting byte counts in setProgress.
        appUtilityMethods = AppUtilityMethods.getInstance();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

        // Binding has to follow inflation because ButterKnife finds the fields' views inside this
        // view; onViewCreated relies on them being set.
        View view = inflater.inflate(R.layout.frag_sender, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        viewTransProgress.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFiles.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The stored value is used directly as a drawable resource id for the picture.
        int dp = SharedPrefUtils.getInstance().getDp(getActivity());
        imgUserDp.setImageResource(dp);

        // Idle state: pulsator animating, name and heading visible, both the file list and the
        // progress panel hidden until connected runs.
        pulsator.start();
        txtDeviceName.setVisibility(View.VISIBLE);
        txtDeviceName.setText(SharedPrefUtils.getInstance().getName(getActivity()));
        tvHeading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        viewTransProgress.setVisibility(View.GONE);


    }

    /**
     * Each step changes visibility only when the view is not already in the target state, so the
     * repeated calls from setProgress leave an already switched layout as it is.
     */
    public void connected(){
        if (tvHeading.getVisibility() == View.VISIBLE){
            tvHeading.setVisibility(View.GONE);
        }
        if (viewTransProgress.getVisibility() != View.VISIBLE){
            viewTransProgress.setVisibility(View.VISIBLE);
        }

        if (pulsator.getVisibility() == View.VISIBLE){
            pulsator.setVisibility(View.GONE);
        }

        // The adapter is built on the first call from the activity's paths list; every later call
        // just tells it the data changed so the rows redraw.
        if (transferProgressAdapter == null){
            transferProgressAdapter = new TransferProgressAdapter(getActivity(), ((ReceiverActivity)getActivity()).paths, null);
            rvFiles.setAdapter(transferProgressAdapter);
        }else{
            transferProgressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes overall progress from the activity's whole file list on each call rather than
     * from the argument alone.
     */
    public void setProgress(FileInMemory dataTrasfer) {

        transferingData = true;
        connected();
        // Overall progress is summed over every file of the transfer
        long total = 0;
        long transfer = 0;
        for (int i =0; i< ((ReceiverActivity)getActivity()).paths.size();i++){
            FileInMemory fileInMemory = ((ReceiverActivity)getActivity()).paths.get(i);
            total+=fileInMemory.totalFileBytes;
            transfer+=fileInMemory.transferedFileBytes;
        }

        // Multiplying before dividing keeps whole-percent precision, e.g. 1,500 of 4,000 bytes
        // gives 150000 / 4000 = 37. A total of 0 (empty list or only empty files) shows 0%.
        int perInt = total == 0 ? 0 : (int)(transfer*100/total);
        // The percentage also drives the progress bar.
        progressBar.setProgress(perInt);
        String per = perInt + "%";
        txtPercent.setText(per);
        txtTotalBytes.setText(appUtilityMethods.getHumanReadableSize(total));
        txtTransferdBytes.setText(appUtilityMethods.getHumanReadableSize(transfer));
        // Integer division rounds down, so 100 is reached only when every byte is counted: 3,999
        // of 4,000 gives 399900 / 4000 = 99 and the flag stays set.
        if (perInt == 100){
            transferingData = false;
        }
    }
}
