// Stand-in for the ad service (no ad SDK is served): no network, no real ads, only a local banner view.
package ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

/**
 * Shows a fixed "Ad" banner where the ad service would place its view.
 */
public class AdBanner {

    private AdBanner() {
    }

    /**
     * Puts the banner into the container, replacing whatever the container held.
     */
    public static void show(ViewGroup container) {
        int padding = (int) (8 * container.getResources().getDisplayMetrics().density);
        TextView banner = new TextView(container.getContext());
        banner.setText(R.string.ad_banner);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setPadding(padding, padding, padding, padding);
        container.removeAllViews();
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
