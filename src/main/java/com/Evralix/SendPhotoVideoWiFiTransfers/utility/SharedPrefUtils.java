/*
 * Saves the user's name and chosen profile picture in a private SharedPreferences file, reached
 * through one shared, lazily created instance. The picture is stored as a drawable resource id.
 * getDpPos and getDp(int) convert between that id and a position from 1 to 10, so a picker can
 * work with positions. Every read and write needs a Context to open the file.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

public class SharedPrefUtils {
    private final String SHARED_PREF = "SHARED_PREF";
    private final String USER_NAME = "USER_NAME";
    private final String USER_DP = "USER_DP";

    private static SharedPrefUtils sharedPrefUtils;

    private SharedPrefUtils() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null)
            sharedPrefUtils = new SharedPrefUtils();

        return sharedPrefUtils;
    }

    private SharedPreferences getSharedPref(Context mContext) {
        return mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but a getName call made right afterwards already
     * sees the new value.
     */
    public void setName(Context mContext, String name) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPref(mContext).edit();
        sharedPrefEditor.putString(USER_NAME, name);
        sharedPrefEditor.apply();
    }

    public String getName(Context mContext) {
        // Returns an empty string if no name has been saved yet.
        return getSharedPref(mContext).getString(USER_NAME, "");

    }

    public void setDp(Context mContext, int dpID) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPref(mContext).edit();
        sharedPrefEditor.putInt(USER_DP, dpID);
        sharedPrefEditor.apply();
    }

    public int getDp(Context mContext) {
        // Returns R.mipmap.dp1 if no picture has been chosen yet. This overload reads the stored
        // id, while getDp(int) converts a position.
        return getSharedPref(mContext).getInt(USER_DP, R.mipmap.dp1);
    }

    /**
     * Turns the stored resource id into its position. An id that matches none of the ten cases
     * counts as position 1, the same position as the default picture.
     */
    public int getDpPos(Context mContext) {
        int pos;
        switch (getDp(mContext)) {
            case R.mipmap.dp1:
                pos = 1;
                break;
            case R.mipmap.dp2:
                pos = 2;
                break;
            case R.mipmap.dp3:
                pos = 3;
                break;
            case R.mipmap.dp4:
                pos = 4;
                break;
            case R.mipmap.dp5:
                pos = 5;
                break;
            case R.mipmap.dp6:
                pos = 6;
                break;
            case R.mipmap.dp7:
                pos = 7;
                break;
            case R.mipmap.dp8:
                pos = 8;
                break;
            case R.mipmap.dp9:
                pos = 9;
                break;
            case R.mipmap.dp10:
                pos = 10;
                break;
            default:
                pos = 1;
        }
        return pos;
    }

    /**
     * Reverses getDpPos for positions 1 to 10. For example, getDp(3) returns R.mipmap.dp3, and
     * getDpPos gives 3 back once that id is stored with setDp.
     */
    public int getDp(int position) {
        int selectedDp;
        switch (position) {
            case 1:
                selectedDp = R.mipmap.dp1;
                break;
            case 2:
                selectedDp = R.mipmap.dp2;
                break;
            case 3:
                selectedDp = R.mipmap.dp3;
                break;
            case 4:
                selectedDp = R.mipmap.dp4;
                break;
            case 5:
                selectedDp = R.mipmap.dp5;
                break;
            case 6:
                selectedDp = R.mipmap.dp6;
                break;
            case 7:
                selectedDp = R.mipmap.dp7;
                break;
            case 8:
                selectedDp = R.mipmap.dp8;
                break;
            case 9:
                selectedDp = R.mipmap.dp9;
                break;
            case 10:
                selectedDp = R.mipmap.dp10;
                break;
            default:
                selectedDp = 1;
        }
        return selectedDp;
    }

}
