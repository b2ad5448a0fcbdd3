/*
 * Builds the four picker tabs and their localized titles once, then serves both by the pager's
 * position.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.ui.AppsFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.ui.MusicFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.ui.PhotosFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.ui.VideosFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's four tabs. SelectionPagerFragment.closeSearch reads fragments by index, so the
 * order Photos, Videos, Music, Apps is fixed.
 */
public class SelectionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public so callers can reach the tab fragments by index; getItem returns these same instances
     * rather than new ones.
     */
    public List<Fragment> fragments;
    private String[] titles;

    public SelectionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(new PhotosFragment());
        fragments.add(new VideosFragment());
        fragments.add(new MusicFragment());
        fragments.add(new AppsFragment());
        // Titles follow the fragment order, so titles[i] names fragments.get(i); a fragment added
        // without a matching title would make getPageTitle run past the array's end.
        titles = new String[]{context.getString(R.string.photos), context.getString(R.string.videos),
                context.getString(R.string.music), context.getString(R.string.apps)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, not the titles: four tabs, positions 0 to 3.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
