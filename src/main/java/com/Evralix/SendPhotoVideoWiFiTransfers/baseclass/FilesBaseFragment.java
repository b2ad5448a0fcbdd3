/*
 * Base for the file-list tabs: it loads data on a background thread and hands results to the main
 * thread through a Handler. onStart builds the handler, registers a MediaStore images observer
 * that reloads on each change, and starts a load; onStop stops the load, unregisters the observer
 * and drops queued messages. Subclasses gather data in fetchFromCursor off the main thread and
 * show it in fetchCompleted on it; they also create the adapter that the header setters write
 * through.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.baseclass;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.StickyBaseAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;

import static com.Evralix.SendPhotoVideoWiFiTransfers.model.Constants.FETCH_COMPLETED;
import static com.Evralix.SendPhotoVideoWiFiTransfers.model.Constants.FETCH_STARTED;

public abstract class FilesBaseFragment extends Fragment {

   protected int mHeaderDisplay;
   protected Handler handler;
   protected ContentObserver observer;

   protected StickyBaseAdapter adapter;

   @Bind(R.id.progressBar) protected ProgressBar progressBar;
   @Bind(R.id.recyclerView) protected RecyclerView recyclerView;
   @Bind(R.id.txtNoItems) protected TextView txtNoItems;

   protected Thread thread;
   private AppUtilityMethods appUtilityMethods;

   @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      appUtilityMethods = AppUtilityMethods.getInstance();
   }

   @Nullable @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.frag_photos, container, false);
      ButterKnife.bind(this, view);
      return view;
   }

   /**
    * Keeps only bits 8 and 0x10 of the old value and ORs in mode, so any other old bits are
    * dropped: 0x1A with mode 1 gives 0x19. Requires adapter to be set already.
    */
   protected void setHeaderMode(int mode) {
      // Set the bit range defined be mode without disturbing the header overlaid and sticky
      // settings.
      mHeaderDisplay = (mHeaderDisplay & 8)
         | mode
         | (mHeaderDisplay & 0x10);
      adapter.setHeaderDisplay(mHeaderDisplay);
   }

   /**
    * Sets or clears bit 8 alone; like the other setters it calls adapter, so it may only run after
    * a subclass has created it.
    */
   protected void setHeadersOverlaid(boolean areHeadersOverlaid) {
      mHeaderDisplay = areHeadersOverlaid ? mHeaderDisplay | 8
                                          : mHeaderDisplay & ~8;
      adapter.setHeaderDisplay(mHeaderDisplay);
   }

   protected void setHeadersSticky(boolean areHeadersSticky) {
      mHeaderDisplay = areHeadersSticky ? mHeaderDisplay | 0x10
                                        : mHeaderDisplay & ~0x10;
      adapter.setHeaderDisplay(mHeaderDisplay);
   }

   protected void setMarginsFixed(boolean areMarginsFixed) {
      adapter.setMarginsFixed(areMarginsFixed);
   }

   @Override public void onStart() {
      super.onStart();
      // Built without a Looper argument, so it runs on the thread calling onStart, the main
      // thread, where the views may be touched.
      handler = new Handler() {
         @Override public void handleMessage(Message msg) {
            switch (msg.what) {
               case FETCH_STARTED:
                  progressBar.setVisibility(View.VISIBLE);
                  recyclerView.setVisibility(View.GONE);
                  break;
               case FETCH_COMPLETED:
                  // notify the adapter and turn off progressbar
                  progressBar.setVisibility(View.GONE);
                  fetchCompleted();
                  break;
               default:
                  super.handleMessage(msg);
            }
         }
      };

      // Passing handler makes onChange arrive on the main thread; each change restarts the load
      // from scratch.
      observer = new ContentObserver(handler) {
         @Override public void onChange(boolean selfChange) {
            loadFiles();
         }
      };
      getActivity().getContentResolver()
         .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
            observer);

      // perform the query on background thread
      loadFiles();
   }

   /**
    * Waits for any running load to end before starting the next, so at most one loader thread is
    * at work at a time.
    */
   private void loadFiles() {
      abortLoading();
      ImageLoaderRunnable runnable = new ImageLoaderRunnable();
      thread = new Thread(runnable);
      thread.start();
   }

   private void abortLoading() {
      if (thread != null && thread.isAlive()) {
         // Only asks the thread to stop; the runnable checks the flag once, before fetching, so a
         // fetch already under way runs to its end while join waits for it.
         thread.interrupt();
         try {
            thread.join();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }

   @Override public void onStop() {
      super.onStop();
      // Runs before handler is nulled, since the loader thread reads handler; after the join no
      // loader thread is left to use it.
      abortLoading();
      getActivity().getContentResolver().unregisterContentObserver(observer);
      observer = null;
      if (handler != null) {
         // Drops queued results and posted runnables so none reach the views after stop.
         handler.removeCallbacksAndMessages(null);
         handler = null;
      }
   }

   public void notifyAdapter() {
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   private class ImageLoaderRunnable implements Runnable {
      @Override public void run() {
         android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
         // Shows the spinner only on the first load; later reloads keep the current list on
         // screen.
         if (adapter == null) {
            // notify UI thread to display progress bar
            Message message = handler.obtainMessage();
            message.what = FETCH_STARTED;
            message.sendToTarget();
         }
         // An interrupt before this point ends the run with no FETCH_COMPLETED.
         if (Thread.interrupted()) {
            return;
         }
         // perform query to get data
         fetchFromCursor();
         // notify the UI thread to hide progress bar
         Message message = handler.obtainMessage();
         message.what = FETCH_COMPLETED;
         message.sendToTarget();
         Thread.interrupted();
      }
   }

   /**
    * Runs on the main thread after a load; subclasses show the data or an empty notice here.
    */
   protected abstract void fetchCompleted();

   /**
    * Runs on the loader thread, so it must not touch views directly.
    */
   protected abstract void fetchFromCursor();
}
