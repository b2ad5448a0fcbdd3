/*
 * Runs the sending side: it takes files shared from other apps or lets the user pick them, scans
 * for receiver hotspots, connects to the chosen one and joins its session. onNewIntent fills the
 * inherited paths list and opens the profile or sender screen. joinFriend and the scan broadcast
 * receiver refill hotSpotsScanResult, which the SenderFragment adapter shows. connectToHotSpot,
 * the retry Runnable and recieverFound together make joinSession run once the hotspot is connected
 * and the receiver is found. Base-class callbacks go to SenderFragment or SelectionPagerFragment
 * only when that fragment is found by tag and, in most cases, is also visible.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.allJoyn.Client;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.Reciever;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ImageUtility;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;
import com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi.WifiHotSpots;
import com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi.WifiStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SenderActivity extends Client
{
    /**
     * These media lists are passed to SelectionPagerFragment.query on every search text change or
     * submit; this class only reads them.
     */
    public ArrayList<FileInMemory> photos;
    public ArrayList<FileInMemory> videos;
    public ArrayList<FileInMemory> music;
    public ArrayList<FileInMemory> apps;
    public ArrayList<Reciever> recievers;
    /**
     * Holds the current filtered scan list. It is cleared and refilled in place because
     * SenderFragment's adapter holds this same list object.
     */
    public ArrayList<ScanResult> hotSpotsScanResult;
    /**
     * Snapshot of the list as last shown, null until SenderFragment.invalidateAdapter first copies
     * into it; a new scan is compared against it to tell whether the set of SSIDs changed.
     */
    public ArrayList<ScanResult> oldHotSpotsScanResult;
    MenuItem menuSearch;
    /**
     * True while a join has been asked for but no receiver is known yet, so recieverFound knows it
     * must call joinSession.
     */
    private boolean sent;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Receiver last reported by recieverFound; it is cleared by recieverLost and before a new
     * hotspot connection starts.
     */
    private Reciever reciever;
    private BroadcastReceiver broadcastReceiver;
    private WifiHotSpots hotutil;
    private WifiStatus wifiStatus;
    private SearchView searchView;
    private Handler handler;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Unquoted SSID of the hotspot chosen in connectToHotSpot, which the retry Runnable keeps
     * trying to reach.
     */
    private String SSID;
    /**
     * Retries the connection until it succeeds. While a connect attempt is running it checks again
     * after 1 s. Otherwise, if the connected SSID is not the quoted target, it starts a connect
     * and checks again after 5 s. Once connected it stops rescheduling itself.
     */
    private Runnable connectAgainWithHotSpot = new Runnable()
    {
        @Override
        public void run()
        {
            if(!WifiHotSpots.isConnectToHotSpotRunning)
            {
                String ssid = hotutil.getConnectedSSID();
                // The connected SSID is compared with the target wrapped in double quotes, e.g.
                // target abc matches only "abc".
                if (!(ssid != null && ssid.equals("\"" + SSID + "\"")))
                {
                    hotutil.connectToHotspot(SSID, "");
                    handler.postDelayed(connectAgainWithHotSpot, 5000);
                }
            }else
                handler.postDelayed(connectAgainWithHotSpot, 1000);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The lists are created before super.onCreate so they already exist when the base class's
        // setup runs.
        recievers = new ArrayList<>();
        hotSpotsScanResult = new ArrayList<>();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setupAdds();
        // Binding has to come before setSupportActionBar, which reads the toolbar field that
        // binding fills.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        appUtilityMethods = AppUtilityMethods.getInstance();

        handler = new Handler();

        hotutil = new WifiHotSpots(this);

        wifiStatus = new WifiStatus(this);

        Intent intent = getIntent();
        // A launch by sharing goes through the same handling as a share received while running;
        // any other launch opens the file picker pager.
        if(intent != null && intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE) || intent.getAction().equals(Intent.ACTION_SEND)))
            onNewIntent(intent);
        else
            replaceFragment(SelectionPagerFragment.class.getName(), null, null);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(intent != null && intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE) || intent.getAction().equals(Intent.ACTION_SEND)))
        {
            ClipData clipData = intent.getClipData();
            // Without ClipData there is nothing to send, so the activity closes.
            if(clipData == null)
                supportFinishAfterTransition();
            else
            {
                // The type comes from the MIME type when it names image, video or audio. Otherwise
                // it stays empty and each item's type is guessed from its own file name.
                String  type    = getType(intent.getType());
                for (int i = 0; i < clipData.getItemCount(); i++)
                {
                    ClipData.Item item = clipData.getItemAt(i);

                    // Resolves the content Uri to a file path. When that gives null, the Uri's own
                    // path is used instead.
                    String imgPath = ImageUtility.getInstance().selectedImage(this, item.getUri(), "");
                    if(imgPath == null)
                        imgPath = item.getUri().getPath();

                    if(imgPath != null)
                    {
                        File f = new File(imgPath);
                        String fileType = type.isEmpty() ? getType(this, f.getName()) : type;

                        // Each resolved file is added to the inherited paths list, with its size
                        // taken from File.length.
                        paths.add(new FileInMemory(fileType, f.getName(), imgPath, f.length()));
                    }
                }

                // With no saved user name the profile screen comes first, and goToSenderFragment
                // marks that the sender screen should follow it.
                if (SharedPrefUtils.getInstance().getName(this).isEmpty())
                {
                    goToSenderFragment = true;
                    replaceFragment(ProfileFragment.class.getName(), null, null);
                } else
                    replaceFragment(SenderFragment.class.getName(), null, null);
            }
        }
    }

    /**
     * Guesses the type from the file name, trying photo, then video, then music. The first match
     * wins, and the result is empty when nothing matches.
     */
    private String getType(Context context,String filePath)
    {
        String type = "";
        if(appUtilityMethods.isPhoto(filePath))
            type = FileInMemory.TYPE_PHOTO;
        else if(appUtilityMethods.isVideo(filePath))
            type = FileInMemory.TYPE_VIDEO;
        else if(appUtilityMethods.isMusic(filePath))
            type = FileInMemory.TYPE_MUSIC;
        return type;
    }

    private String getType(String intentType)
    {
        String type = "";
        if(intentType.contains("image/"))
            type = FileInMemory.TYPE_PHOTO;
        else if(intentType.contains("video/"))
            type = FileInMemory.TYPE_VIDEO;
        else if(intentType.contains("audio/"))
            type = FileInMemory.TYPE_MUSIC;
        return type;
    }

    public void showMenuSearch(boolean b)
    {
        // The menu item exists only after onCreateOptionsMenu, so calls made before that do
        // nothing.
        if(menuSearch != null)
            menuSearch.setVisible(b);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_sender, menu);
        menuSearch = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearch.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));

        // Each search listener acts only when the selection pager fragment is found by its tag and
        // is visible.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SelectionPagerFragment frag;
                frag = (SelectionPagerFragment) getSupportFragmentManager().findFragmentByTag(SelectionPagerFragment.class.getName());
                if (frag != null && frag.isVisible())
                    frag.openSearch();
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                SelectionPagerFragment frag;
                frag = (SelectionPagerFragment) getSupportFragmentManager().findFragmentByTag(SelectionPagerFragment.class.getName());
                if (frag != null && frag.isVisible())
                    frag.closeSearch();
                // Returning false lets SearchView carry out its usual collapse after the pager has
                // closed its search.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                SelectionPagerFragment frag;
                frag = (SelectionPagerFragment) getSupportFragmentManager().findFragmentByTag(SelectionPagerFragment.class.getName());
                // The same query runs on each keystroke and on submit, over the photos, videos,
                // music and apps lists.
                if(frag != null && frag.isVisible())
                    frag.query(query, photos, videos, music, apps);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                SelectionPagerFragment frag;
                frag = (SelectionPagerFragment) getSupportFragmentManager().findFragmentByTag(SelectionPagerFragment.class.getName());
                if(frag != null && frag.isVisible())
                    frag.query(newText, photos, videos, music, apps);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean b;
        switch (id)
        {
            // The search item is consumed here so the base class does not handle it.
            case R.id.action_search:
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    protected void ping(String from)
    {
        // Shows the incoming ping text in a snackbar anchored on the toolbar.
        appUtilityMethods.showSnakeBar(toolbar, from);
    }

    @Override
    protected void PingReply(String from) {}

    @Override
    protected void recieverFound(Reciever reciever)
    {
        this.reciever = reciever;
        // If connectToHotSpot asked for a join before this receiver was known, the join happens
        // now and the flag is cleared so it happens only once.
        if (sent)
        {
            joinSession(reciever);
            sent = false;
        }
    }

    @Override
    protected void recieverLost(Reciever reciever)
    {
        this.reciever = null;
    }

    @Override
    protected void updateProgress(FileInMemory dataTrasfer)
    {
        // Progress is shown only while the sender screen is visible; otherwise this UI update is
        // skipped.
        SenderFragment senderFrag = (SenderFragment) getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName());
        if (senderFrag != null && senderFrag.isVisible())
            senderFrag.setProgress(dataTrasfer);
    }

    @Override
    protected void receiverExited()
    {
        // receiverName is the name cut out of the SSID in connectToHotSpot.
        appUtilityMethods.showSnakeBar(toolbar, String.format(SenderActivity.this.getString(R.string.receiver_exited), receiverName));
    }

    @Override
    protected void receiverIsConnectedWithOtherUser()
    {
        appUtilityMethods.showSnakeBar(toolbar, String.format(SenderActivity.this.getString(R.string.receiver_is_connected_with_other_user), receiverName));

        SenderFragment senderFrag = (SenderFragment) getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName());
        if(senderFrag != null && senderFrag.isVisible())
        {
            senderFrag.receiverIsConnectedWithOtherUser();
            // Scanning resumes so the user can pick another receiver, because connectToHotSpot
            // unregistered the scan receiver.
            registerReceiver();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void joinFriend()
    {
        // If checkWifi(0) returns true, a scan starts and the current list is shown at once.
        // Otherwise any hotspot this device is running is turned off and checkWifi(1) is called.
        if (wifiStatus.checkWifi(0))
        {
            hotutil.scanNetworks();
            getHotSpotList(hotutil);
        }else
        {
            if(hotutil.isWifiApEnabled())
                hotutil.startHotSpot(false);

            wifiStatus.checkWifi(1);
        }

        // The scan receiver is registered in both cases, so later scan results keep updating the
        // list.
        registerReceiver();
    }

    private void registerReceiver()
    {
        // The receiver object is made once and reused, so unregisterReciever refers to the same
        // object that was registered.
        if(broadcastReceiver == null)
        {
            broadcastReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                        getHotSpotList(hotutil);
                }
            };
        }

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(broadcastReceiver, mIntentFilter);
    }

    private void getHotSpotList(WifiHotSpots hotutil)
    {
        // The list is cleared and refilled in place so the adapter sharing it sees the new items.
        hotSpotsScanResult.clear();
        List<ScanResult> list = hotutil.getHotspotsList();
        if (list != null)
        {
            for (ScanResult scanresult : list)
            {
                // Only SSIDs with the KyTlPo prefix that also contain both '-' and '_' are kept.
                if (scanresult.SSID.startsWith("KyTlPo")  && scanresult.SSID.contains("-") && scanresult.SSID.contains("_"))
                    hotSpotsScanResult.add(scanresult);
            }
        }

        SenderFragment senderFrag = (SenderFragment) getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName());
        if(senderFrag != null && senderFrag.isVisible())
        {
            boolean invalidateAdapter = false;
            // The adapter is refreshed when there is no snapshot yet, when the count has changed,
            // or when the counts match but some old SSID is missing. For example, old [A, B]
            // against new [A, C] refreshes, while old [A, B] against new [B, A] does not.
            if (oldHotSpotsScanResult != null && oldHotSpotsScanResult.size() == hotSpotsScanResult.size())
            {
                if (oldHotSpotsScanResult != null)
                {
                    boolean recieverGone;
                    for (ScanResult oldScanResult : oldHotSpotsScanResult)
                    {
                        recieverGone = true;
                        for (ScanResult scanResult : hotSpotsScanResult)
                        {
                            if (oldScanResult.SSID.equals(scanResult.SSID))
                            {
                                recieverGone = false;
                                break;
                            }
                        }
                        if (recieverGone)
                        {
                            invalidateAdapter = true;
                            break;
                        }
                    }
                }
            } else
            {
                invalidateAdapter = true;
            }
            if (invalidateAdapter)
                senderFrag.invalidateAdapter();
        }
    }

    /**
     * Schedules the retry Runnable, records the target and derives the receiver name, and stops
     * scan updates. It then either joins at once or leaves sent set so recieverFound joins later.
     */
    public void connectToHotSpot(ScanResult scanResult)
    {
        handler.postDelayed(connectAgainWithHotSpot, 5000);
        // A join is asked for from here on, so a receiver found after a retry joins too.
        sent = true;
        SSID = scanResult.SSID;
        // The name is the text between the last '-' and the last '_'; e.g. KyTlPo-abc_7 gives
        // substring(7, 10), which is abc.
        receiverName = SSID.substring(SSID.lastIndexOf("-") + 1, SSID.lastIndexOf("_"));
        // Scan updates stop so the list no longer changes while connecting.
        unregisterReciever();

        // While another connect attempt is running, nothing more happens here and the retry
        // Runnable carries on.
        if(!WifiHotSpots.isConnectToHotSpotRunning)
        {
            String ssid = hotutil.getConnectedSSID();
            if (!(ssid != null && ssid.equals("\"" + scanResult.SSID + "\"")))
            {
                // The previously found receiver is cleared, so the join waits for a receiver found
                // on the new connection.
                reciever = null;
                // If the connect call fails, sent stays true and the scheduled retry keeps trying.
                if(!hotutil.connectToHotspot(scanResult.SSID, ""))
                    return;
            }
            // If the hotspot is already connected and the receiver is known, the session is joined
            // right away.
            if(reciever == null)
                sent = true;
            else
            {
                sent = false;
                joinSession(reciever);
            }
        }
    }

    private void unregisterReciever()
    {
        try
        {
            // unregisterReceiver throws when the receiver is not registered, for example on
            // destroy before any scan, so the exception is only logged.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The retry Runnable is removed so it cannot run after the activity is gone.
        handler.removeCallbacks(connectAgainWithHotSpot);
        unregisterReciever();
        super.onDestroy();
    }

    public void updateSelectedBtn(FileInMemory fileInMemory)
    {
        SelectionPagerFragment frag = (SelectionPagerFragment) getSupportFragmentManager().findFragmentByTag(SelectionPagerFragment.class.getName());
        // Unlike the search listeners, this only needs the fragment to exist, not to be visible.
        if(frag != null)
            frag.updateSelectionButton(fileInMemory);
    }

    @Override
    public void onBackPressed()
    {
        // Back first collapses an open search view, and leaves the screen only when the search is
        // already collapsed.
        if(!searchView.isIconified())
            searchView.setIconified(true);
        else
            super.onBackPressed();
    }
}
