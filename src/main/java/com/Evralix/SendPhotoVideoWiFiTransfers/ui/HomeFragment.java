/*
 * Runs the home screen: a greeting with the stored name and picture, counts of received photos,
 * videos, music and apps, and buttons that open sending, receiving, a file list per media type,
 * the profile screen or an invite dialog. Views are bound when the layout is inflated and filled
 * with profile data once the view exists, and the counts are recomputed on every resume. A
 * first-run walkthrough highlights the send button and then the receive button; while either
 * highlight is up, taps on those buttons only dismiss it. Navigation goes through the host
 * activity, cast to BaseActivity, or to MainActivity for send and receive.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class HomeFragment extends Fragment {

    private AppUtilityMethods appUtilityMethods;
    /**
     * onClick uses these to tell whether a walkthrough highlight is on screen. showcaseViewReceive
     * stays null until the send highlight's hide callback builds it.
     */
    private ShowcaseView showcaseViewSend, showcaseViewReceive;

    @Bind(R.id.imgDp)
    ImageView imgDp;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtCountPhoto)
    TextView txtCountPhoto;
    @Bind(R.id.txtCountVideo)
    TextView txtCountVideo;
    @Bind(R.id.txtCountMusic)
    TextView txtCountMusic;
    @Bind(R.id.txtCountApps)
    TextView txtCountApps;
    @Bind(R.id.btnSend)
    Button btnSend;
    @Bind(R.id.btnRecieve)
    Button btnRecieve;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Fills the fields marked with Bind and attaches onClick; every later use of those fields
        // depends on this running first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String name = SharedPrefUtils.getInstance().getName(getActivity());
        // The welcome string is used as a format, with the stored name filled into its
        // placeholder.
        txtName.setText(String.format(getString(R.string.welcome), name));

        final int dpRes = SharedPrefUtils.getInstance().getDp(getActivity());
        // The stored picture value is used directly as a drawable resource id.
        imgDp.setImageResource(dpRes);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, after onCreateView has bound btnSend, so the ViewTarget has a real view to
        // point at.
        showcaseViewSend = new ShowcaseView.Builder(getActivity())
                .withMaterialShowcase()
                .setStyle(R.style.CustomShowcaseTheme2)
                .setTarget(new ViewTarget(btnSend))
                .hideOnTouchOutside()
                .setContentTitle(R.string.onboarding_msg_send)
                .setShowcaseEventListener(new SimpleShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                        // Chains to the receive highlight only if the send one still reports
                        // itself as showing when this hide callback runs.
                        if (showcaseViewSend != null && showcaseViewSend.isShowing())
                            showNextShowCaseView();
                    }
                })
                .singleShot(41)

                .build();

    }

    /**
     * Builds the second highlight on btnRecieve. Its singleShot id differs from the send one's, so
     * ShowcaseView tracks each highlight's one-time display separately.
     */
    private void showNextShowCaseView() {
        showcaseViewReceive = new ShowcaseView.Builder(getActivity())
                .withMaterialShowcase()
                .setTarget(new ViewTarget(btnRecieve))
                .setStyle(R.style.CustomShowcaseThemeReceive)
                .setContentTitle(R.string.onboarding_msg_receive)
                .hideOnTouchOutside()
                .singleShot(42)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recounted on each resume, so returning from another screen shows current numbers.
        // String.valueOf is needed because setText with a bare int would treat the number as a
        // string resource id.
        final String countPhoto = String.valueOf(appUtilityMethods.getReceivedPhotosCount(getActivity()));
        final String countVideo = String.valueOf(appUtilityMethods.getReceivedVideosCount(getActivity()));
        final String countMusic = String.valueOf(appUtilityMethods.getReceivedMusicCount(getActivity()));
        final String countApps = String.valueOf(appUtilityMethods.getReceivedAppsCount(getActivity()));

        txtCountPhoto.setText(countPhoto);
        txtCountVideo.setText(countVideo);
        txtCountMusic.setText(countMusic);
        txtCountApps.setText(countApps);
    }

    @OnClick({R.id.llProfile, R.id.btnSend, R.id.btnRecieve, R.id.btnPhotos, R.id.btnVideos, R.id.btnMusic, R.id.btnApps, R.id.textInvite})
    protected void onClick(final View view) {
        switch (view.getId()) {
            // Opens the profile screen in place of this one, passing this fragment's tag and no
            // Bundle.
            case R.id.llProfile:
                ((BaseActivity) getActivity()).replaceFragment(ProfileFragment.class.getName(), getTag(), null);
                break;
            case R.id.textInvite:
                showDialog();
                break;
            case R.id.btnSend:
                // While the send highlight is up, the first tap only hides it; the permission
                // check and sending start on a later tap.
                if (showcaseViewSend != null && showcaseViewSend.isShowing())
                    showcaseViewSend.hide();
                else
                    ((MainActivity) getActivity()).checkPermission(MainActivity.ACTION_SENDER);
                break;
            case R.id.btnRecieve:
                // Hides whichever highlight is showing, checking send first. Only with neither up
                // does it ask MainActivity to check permissions for receiving.
                if (showcaseViewSend != null && showcaseViewSend.isShowing())
                    showcaseViewSend.hide();
                else if (showcaseViewReceive != null && showcaseViewReceive.isShowing())
                    showcaseViewReceive.hide();
                else
                    ((MainActivity) getActivity()).checkPermission(MainActivity.ACTION_RECEIVER);
                break;
            case R.id.btnPhotos:
                // Each media button builds a Bundle with its FileInMemory type under the key
                // "type" and opens FilesListFragment with it. The four cases differ only in that
                // type.
                Bundle b1 = new Bundle();
                b1.putString("type", FileInMemory.TYPE_PHOTO);
                ((BaseActivity) getActivity()).replaceFragment(FilesListFragment.class.getName(), getTag(), b1);
                break;
            case R.id.btnVideos:
                Bundle b2 = new Bundle();
                b2.putString("type", FileInMemory.TYPE_VIDEO);
                ((BaseActivity) getActivity()).replaceFragment(FilesListFragment.class.getName(), getTag(), b2);
                break;
            case R.id.btnMusic:
                Bundle b3 = new Bundle();
                b3.putString("type", FileInMemory.TYPE_MUSIC);
                ((BaseActivity) getActivity()).replaceFragment(FilesListFragment.class.getName(), getTag(), b3);
                break;
            case R.id.btnApps:
                Bundle b4 = new Bundle();
                b4.putString("type", FileInMemory.TYPE_APP);
                ((BaseActivity) getActivity()).replaceFragment(FilesListFragment.class.getName(), getTag(), b4);
                break;
        }

    }

    private void showDialog() {
        // The option order fixes the indices the click listener switches on: 0 shares the APK, 1
        // shares the store link, 2 copies it.
        final CharSequence[] options = {getString(R.string.share_apk_using_bluetooth), getString(R.string.share_link), getString(R.string.copy_link)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.share_using));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        appUtilityMethods.shareApk(getActivity());
                        break;
                    case 1:
                        // The store page address is built from the running package name, so it
                        // follows the installed app's id.
                        appUtilityMethods.shareTextPlain(getActivity(), "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        break;
                    case 2:
                        appUtilityMethods.copyText(getActivity(), "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        // imgDp is passed as the view the confirmation message is shown against.
                        appUtilityMethods.showSnakeBar(imgDp, getString(R.string.link_copied));
                        break;
                }
            }
        });
        // A null listener means Cancel just closes the dialog with no further action.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();

    }

}
