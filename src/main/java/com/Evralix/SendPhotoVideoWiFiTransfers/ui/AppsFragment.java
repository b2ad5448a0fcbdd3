/*
 * Lists the device's installed non-system apps for sending. On the loader thread fetchApps reads
 * them from PackageManager, sorts them and posts a runnable that refills the activity's shared
 * apps list. fetchCompleted then shows that list in a sticky-header RecyclerView, or an empty
 * notice, and reports each tapped entry to the activity through updateSelectedBtn. The host
 * activity must be a SenderActivity, since every access casts to it.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.CustomAppsSelectAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.FilesBaseFragment;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;
import com.tonicartos.superslim.LayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppsFragment extends FilesBaseFragment {

   /**
    * Runs on the loader thread and collects the apps apart; the activity's shared apps list is then
    * rebuilt in place on the UI thread, where the adapter reads it. It clears the existing list
    * rather than replacing it, so an adapter that holds that list stays pointed at it.
    */
   private void fetchApps() {
      final ArrayList<FileInMemory> temp = new ArrayList<>();
      PackageManager pm = getActivity().getPackageManager();
      List<ApplicationInfo> packages = pm.getInstalledApplications(
         PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);

      for (ApplicationInfo packageInfo : packages) {
         if (isSystemPackage(packageInfo)) {
            continue;
         }
         String name = String.valueOf(pm.getApplicationLabel(packageInfo));
         // An empty label falls back to the package name, so every entry has a visible, sortable
         // name.
         if (name.isEmpty()) {
            name = packageInfo.packageName;
         }

         Drawable appIcon = pm.getApplicationIcon(packageInfo);
         String apkPath = packageInfo.sourceDir;
         // Size of the APK file at sourceDir; File.length gives 0 when the file is missing.
         long apkSize = new File(apkPath).length();

         temp.add(new FileInMemory(FileInMemory.TYPE_APP, name, appIcon, apkPath, apkSize));
      }

      // Compares lowercased names so letter case doesn't split the order: "camera" sorts before
      // "Drive".
      Collections.sort(temp, new Comparator<FileInMemory>() {
         @Override
         public int compare(FileInMemory app1, FileInMemory app2) {
            return app1.name.toLowerCase().compareTo(app2.name.toLowerCase());
         }
      });
      // Queued on the same handler ahead of the FETCH_COMPLETED message the runnable sends after
      // this returns, so the list is refilled before fetchCompleted reads it.
      handler.post(new Runnable() {
         @Override
         public void run() {
            if (((SenderActivity) getActivity()).apps == null) {
               ((SenderActivity) getActivity()).apps = new ArrayList<>();
            } else {
               ((SenderActivity) getActivity()).apps.clear();
            }
            ((SenderActivity) getActivity()).apps.addAll(temp);
         }
      });
   }

   /**
    * True when the FLAG_SYSTEM bit is set, which marks apps installed in the system image.
    */
   private boolean isSystemPackage(ApplicationInfo applicationInfo) {
      return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
   }

   @Override
   protected void fetchFromCursor() {
      fetchApps();
   }

   @Override
   protected void fetchCompleted() {
      if (((SenderActivity) getActivity()).apps == null || ((SenderActivity) getActivity()).apps.size() <= 0) {
         txtNoItems.setVisibility(View.VISIBLE);
         recyclerView.setVisibility(View.GONE);
         return;
      }
      txtNoItems.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      // The adapter is built once over the activity's list; later loads refill that same list and
      // only notify.
      if (adapter == null) {
         adapter = new CustomAppsSelectAdapter(getActivity(),
                                               ((SenderActivity) getActivity()).apps,
                                               new ICallBack() {
                                                  @Override
                                                  public void onComplete(Object object) {
                                                     FileInMemory fileInMemory = (FileInMemory) object;
                                                     ((SenderActivity) getActivity()).updateSelectedBtn(fileInMemory);
                                                  }
                                               });
         // These setters write through adapter, so they must come after it is assigned; the result
         // is sticky headers that are not overlaid.
         setMarginsFixed(true);
         setHeadersSticky(true);
         setHeadersOverlaid(false);
         recyclerView.setLayoutManager(new LayoutManager(getActivity()));
         recyclerView.setAdapter(adapter);
      } else {
         adapter.notifyDataSetChanged();
      }
   }
}
