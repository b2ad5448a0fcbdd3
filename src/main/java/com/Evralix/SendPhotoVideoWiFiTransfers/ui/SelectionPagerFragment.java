/*
 * Lets the user pick files to send, either from tabbed pages or from a search result list, and
 * shows how many are picked. The selection lives in SenderActivity's paths list:
 * updateSelectionButton adds or removes a file according to its isSelected flag, updates the count
 * and enables btnSend only while the list is non-empty. query rebuilds the search results by
 * case-insensitive substring match, and openSearch and closeSearch swap the search container with
 * the pager. Pressing send first dismisses the one-time hint if it is showing, otherwise replaces
 * this screen with SenderFragment.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.SearchResultAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.SelectionPagerAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;

public class SelectionPagerFragment extends Fragment {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.btnSelected)
    Button btnSelected;
    @Bind(R.id.btnSend)
    Button btnSend;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.txtNoItems)
    TextView txtNoItems;
    @Bind(R.id.searchContainer)
    View searchContainer;
    @Bind(R.id.pagerContainer)
    View pagerContainer;
    /**
     * Holds the page fragments; closeSearch relies on pages 0, 1 and 2 being photos, videos and
     * music in that order.
     */
    private SelectionPagerAdapter adapter;
    /**
     * Size of the activity's selection as of the last updateSelectionButton call.
     */
    private int count;
    /**
     * The onboarding hint pointing at btnSend; onClick checks it so the first tap can close it.
     */
    private ShowcaseView showcaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity's search menu is shown while this view exists and hidden again in
        // onDestroyView; both casts require the host to be a SenderActivity.
        View view = inflater.inflate(R.layout.frag_selection_pager, container, false);
        ((SenderActivity) getActivity()).showMenuSearch(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        ((SenderActivity) getActivity()).showMenuSearch(false);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // singleShot makes the library remember this hint under the given id, so it is displayed
        // only the first time.
        showcaseView = new ShowcaseView.Builder(getActivity())
                .withMaterialShowcase()
                .setStyle(R.style.CustomShowcaseTheme2)
                .setTarget(new ViewTarget(btnSend))
                .hideOnTouchOutside()
                .setContentTitle(R.string.onboarding_msg_selection_screen)
                .singleShot(43)
                .build();

        // Moves the hint's dismiss button to the bottom-left corner with a 5-pixel margin on each
        // side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(5, 5, 5, 5);
        showcaseView.setButtonPosition(layoutParams);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SelectionPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page fragment alive, which closeSearch
        // needs when it refreshes all pages.
        viewPager.setOffscreenPageLimit(adapter.fragments.size());

        tabLayout.setupWithViewPager(viewPager);

        // Starts disabled; the following call recomputes the count from the activity's existing
        // list without changing it, so a selection kept from before re-enables the button.
        btnSend.setEnabled(false);
        updateSelectionButton(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @OnClick(R.id.btnSend)
    protected void onClick(View view) {
        // While the hint is visible, a tap only dismisses it and does not start sending.
        if (showcaseView != null && showcaseView.isShowing()) {
            showcaseView.hide();
            return;
        }
        ((BaseActivity) getActivity()).replaceFragment(SenderFragment.class.getName(), null, null);
    }

    public void updateSelectionButton(FileInMemory fileInMemory) {

        // A null argument only refreshes the count and button state.
        if (fileInMemory != null) {
            if (fileInMemory.isSelected)
                ((SenderActivity) getActivity()).paths.add(fileInMemory);
            else
                ((SenderActivity) getActivity()).paths.remove(fileInMemory);
        }
        count = ((SenderActivity) getActivity()).paths.size();
        // The count is inserted into the selected string resource, e.g. with three files picked
        // the button shows that resource formatted with 3.
        btnSelected.setText(String.format(getString(R.string.selected), count));

        // Sending is possible only with at least one selected file.
        if (count > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    /**
     * Search results, created on the first non-empty query and cleared and refilled on later ones.
     */
    ArrayList<FileInMemory> files;

    public void openSearch() {
        searchContainer.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
    }

    /**
     * After searching, the pages are told to refresh so they reflect selections made from the
     * search results.
     */
    public void closeSearch() {

        pagerContainer.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.GONE);
        PhotosFragment frag1 = (PhotosFragment) adapter.fragments.get(0);
        VideosFragment frag2 = (VideosFragment) adapter.fragments.get(1);
        MusicFragment frag3 = (MusicFragment) adapter.fragments.get(2);
        frag1.notifyAdapter();
        frag2.notifyAdapter();
        frag3.notifyAdapter();
    }

    /**
     * An empty key hides both the results and the no-items message. Otherwise results are gathered
     * in the order apps, photos, videos, music, and a null category is skipped.
     */
    public void query(String key, ArrayList<FileInMemory> photos, ArrayList<FileInMemory> videos, ArrayList<FileInMemory> music, ArrayList<FileInMemory> apps) {

        if (key.isEmpty()) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (files == null)
                files = new ArrayList<>();
            else
                files.clear();
            addToSearchedList(key, apps);
            addToSearchedList(key, photos);
            addToSearchedList(key, videos);
            // Music is matched by track title instead of file name
            if (music != null)
                for (int i = 0; i < music.size(); i++) {
                    FileInMemory f = music.get(i);
                    if (f.titleTrack != null && f.titleTrack.toLowerCase().contains(key.toLowerCase())) {
                        files.add(f);
                    }
                }

            if (files.size() > 0) {
                txtNoItems.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built for every query; its callback sends each toggle to
                // updateSelectionButton so the activity's list and the count follow choices made
                // in the results.
                SearchResultAdapter searchResultAdapter = new SearchResultAdapter(getActivity(), true, files, new ICallBack() {
                    @Override
                    public void onComplete(Object object) {
                        updateSelectionButton((FileInMemory) object);
                    }
                });
                recyclerView.setAdapter(searchResultAdapter);
            } else {
                // No match shows the empty message in place of the list.
                txtNoItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends entries of list whose name contains key, both lowercased, to files; for example the
     * key IMG matches the name img_01.jpg. Entries with a null name are skipped, and files must
     * already exist, which query ensures.
     */
    private void addToSearchedList(String key, ArrayList<FileInMemory> list) {
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                FileInMemory f = list.get(i);
                if (f.name != null && f.name.toLowerCase().contains(key.toLowerCase())) {
                    files.add(f);
                }
            }
    }

}
