package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

/**
 * Profile screen: a name and one of the ten avatars dp1..dp10, opened with the stored values.
 * Saving goes on to the sender screen, back to home, or to home on first start.
 */
public class ProfileFragment extends Fragment {

    private static final int AVATAR_COUNT = 10;

    @Bind(R.id.edtName)
    EditText edtName;
    @Bind(R.id.llAvatars)
    LinearLayout llAvatars;

    private SharedPrefUtils sharedPrefUtils;
    /** 1-based avatar position, as SharedPrefUtils.getDp(int) takes it. */
    private int selectedPos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefUtils = SharedPrefUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtName.setText(sharedPrefUtils.getName(getActivity()));
        selectedPos = sharedPrefUtils.getDpPos(getActivity());

        // Child i of llAvatars is avatar position i + 1.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        int padding = size / 16;
        for (int pos = 1; pos <= AVATAR_COUNT; pos++) {
            ImageView avatar = new ImageView(getActivity());
            avatar.setImageResource(sharedPrefUtils.getDp(pos));
            avatar.setPadding(padding, padding, padding, padding);
            avatar.setTag(pos);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = (Integer) v.getTag();
                    markSelected();
                }
            });
            llAvatars.addView(avatar, new LinearLayout.LayoutParams(size, size));
        }
        markSelected();
    }

    /**
     * Highlights the selected avatar's background and clears the others.
     */
    private void markSelected() {
        for (int i = 0; i < llAvatars.getChildCount(); i++) {
            View avatar = llAvatars.getChildAt(i);
            boolean selected = i + 1 == selectedPos;
            avatar.setSelected(selected);
            avatar.setBackgroundResource(selected ? android.R.color.holo_blue_light : R.color.transparent);
        }
    }

    /**
     * A blank name is refused and nothing is stored.
     */
    @OnClick(R.id.btnSave)
    protected void onSave(View view) {
        String name = edtName.getText().toString().trim();
        if (name.isEmpty()) {
            AppUtilityMethods.getInstance().showSnakeBar(edtName, getString(R.string.enter_name));
            return;
        }
        sharedPrefUtils.setName(getActivity(), name);
        sharedPrefUtils.setDp(getActivity(), sharedPrefUtils.getDp(selectedPos));

        // A back stack means it was opened from home, which is rebuilt from there with the new
        // values; none means first start.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.goToSenderFragment)
            activity.replaceFragment(SenderFragment.class.getName(), null, null);
        else if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
        else
            ((MainActivity) activity).checkPermission(MainActivity.ACTION_HOME);
    }
}
