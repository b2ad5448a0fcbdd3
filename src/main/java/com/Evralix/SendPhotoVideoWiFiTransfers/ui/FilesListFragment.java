/*
 * Shows the files in one local folder chosen by file type, and makes the search container visible.
 * onCreate reads the type from the "type" argument; onViewCreated asks AppUtilityMethods for that
 * type's folder, turns each entry into a FileInMemory and fills a linear list, or shows the empty
 * notice. Tapping an entry opens it with the matching viewer, or starts installing it for apps.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.SearchResultAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;

import java.io.File;
import java.util.ArrayList;

public class FilesListFragment extends Fragment {

   @Bind(R.id.recyclerView) RecyclerView recyclerView;
   @Bind(R.id.txtNoItems) TextView txtNoItems;
   @Bind(R.id.searchContainer) View searchContainer;

   AppUtilityMethods appUtilityMethods;
   private ArrayList<FileInMemory> files;

   String fileType;
   File filePath;

   @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      appUtilityMethods = AppUtilityMethods.getInstance();
      // Arguments must carry a non-null "type"; a null would make the switch in onViewCreated
      // throw.
      fileType = getArguments().getString("type");
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.view_search, container, false);
      ButterKnife.bind(this, view);
      return view;
   }

   @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      searchContainer.setVisibility(View.VISIBLE);

      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

      // No default branch: an unknown type leaves filePath null, and then neither the list nor the
      // empty notice is changed.
      switch (fileType) {
         case FileInMemory.TYPE_PHOTO:
            filePath = appUtilityMethods.getFilePathOfPhotos(getActivity());
            break;
         case FileInMemory.TYPE_VIDEO:
            filePath = appUtilityMethods.getFilePathOfVideo(getActivity());
            break;
         case FileInMemory.TYPE_MUSIC:
            filePath = appUtilityMethods.getFilePathOfMusic(getActivity());
            break;
         case FileInMemory.TYPE_APP:
            filePath = appUtilityMethods.getFilePathOfApps(getActivity());
            break;
      }
      if (filePath != null) {

         // listFiles returns null when the path is not a directory or cannot be listed; files then
         // stays empty and the empty notice shows.
         File[] fileList = filePath.listFiles();
         files = new ArrayList<>();

         if (fileList != null) {
            for (File file : fileList) {
               String name = file.getName();
               long size = file.length();
               FileInMemory f;

               if (fileType.equals(FileInMemory.TYPE_APP)) {
                  //Package manager reference
                  PackageManager pm = getActivity().getPackageManager();
                  // Parses the APK's manifest from the file; it returns null for an archive it
                  // cannot read, and the catch below then takes over.
                  PackageInfo pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);

                  try {
                     // Pointing both source paths at the archive lets loadIcon and loadLabel read
                     // resources from the uninstalled file rather than from an installed package.
                     pi.applicationInfo.sourceDir = file.getAbsolutePath();
                     pi.applicationInfo.publicSourceDir = file.getAbsolutePath();

                     //Having app icon and name
                     Drawable APKicon = pi.applicationInfo.loadIcon(pm);
                     String AppName = (String) pi.applicationInfo.loadLabel(pm);

                     f = new FileInMemory(fileType, AppName, APKicon, file.getAbsolutePath(), size);

                  } catch (Exception e) {
                     e.printStackTrace();
                     // Falls back to the file name with no icon, so an unreadable APK is still
                     // listed and the loop goes on.
                     f = new FileInMemory(fileType, name, file.getAbsolutePath(), size);
                  }
               } else {
                  f = new FileInMemory(fileType, name, file.getAbsolutePath(), size);
               }
               files.add(f);
            }
         }
         if (files.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The callback gets the tapped FileInMemory and picks the AppUtilityMethods action for
            // its type; path is always the file's absolute path.
            SearchResultAdapter adapter = new SearchResultAdapter(getActivity(), false, files, new ICallBack() {
               @Override
               public void onComplete(Object object) {
                  FileInMemory file = (FileInMemory) object;
                  switch (fileType) {
                     case FileInMemory.TYPE_PHOTO:
                        appUtilityMethods.viewPhoto(getActivity(), file.path);
                        break;
                     case FileInMemory.TYPE_VIDEO:
                        appUtilityMethods.viewVideo(getActivity(), file.path);
                        break;
                     case FileInMemory.TYPE_MUSIC:
                        appUtilityMethods.viewMusic(getActivity(), file.path);
                        break;
                     case FileInMemory.TYPE_APP:
                        appUtilityMethods.installApk(getActivity(), file.path);
                        break;
                  }
               }
            });
            recyclerView.setAdapter(adapter);
         } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
         }
      }
   }
}
