/*
 * Implements the cleaner on top of the scanner library, with size totals delegated to JunkUtils
 * and memory boost run on the RxJava io scheduler. killProcesses collects package names, kills
 * them through the ActivityManager, then calls scanMemory. scanMemory loads the ignored packages,
 * builds a scanner for the OS level and sums the filtered items into onBoostFreed. cleanItems
 * follows the same load-then-scan order but hands results to the caller's callback. The
 * constructor's Context serves each scanner and the ignored-packages loader.
 */
package com.security.clean.antivirus.master.clean.source;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.model.JunkGroup;
import com.security.clean.antivirus.master.clean.lib.utils.AppBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.BaseBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.BoostItemFilter;
import com.security.clean.antivirus.master.clean.lib.utils.IgnoredPackagesLoader;
import com.security.clean.antivirus.master.clean.lib.utils.JunkTypeCache;
import com.security.clean.antivirus.master.clean.lib.utils.JunkUtils;
import com.security.clean.antivirus.master.clean.lib.utils.MessengerApps;
import com.security.clean.antivirus.master.clean.lib.utils.ProcessBoostScanner;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.clean.source.model.JunkType;
import com.security.clean.antivirus.master.util.DeviceUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanerImpl implements JunkCleaner {

   private Context mContext;

   /**
    * Fetched once in the constructor and reused for every killBackgroundApp call.
    */
   private ActivityManager mActivityManager;

   private boolean mCancelled;

   public JunkCleanerImpl(Context context) {
      this.mContext = context;
      this.mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
   }

   @Override
   public boolean isStale() {
      return System.currentTimeMillis() > 300000L;
   }

   @Override
   public void prepare() {

   }

   @Override
   public void refresh() {
      onRefreshed();
   }

   @Override
   public void setCancelled(boolean cancelled) {
      this.mCancelled = cancelled;
   }

   @Override
   public boolean isCancelled() {
      return mCancelled;
   }

   public long getTotalSize() {
      return 0;
   }

   @Override
   public long sumTypeSizes(List<JunkType> types) {
      long size = 0;
      for (JunkGroup type : types) {
         size += JunkUtils.sumSelectedSize(type.getJunks());
      }
      return size;
   }

   @Override
   public long sumJunkSizes(List<BaseJunk> junks) {
      return JunkUtils.sumSelectedSize(junks);
   }

   @Override
   public void trimMemory() {
      // Clears the shared JunkTypeCache singleton, so the cleared types are gone for any other
      // caller of getInstance too.
      JunkTypeCache.getInstance().clearJunkTypes();
   }

   @Override
   public void onProgress(long size) {
      getTotalSize();
   }

   public void onRefreshed() {
   }

   @Override
   public void onCleaned(long size) {
   }

   public void onBoostFreed(long size) {
   }

   @Override
   public void killProcesses(@NonNull final List<BoostItem> boostItems) {
      // A single dummy item moves the work onto an io thread, so the caller returns at once and
      // the kills happen in the background.
      Flowable
              .just("")
              .observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<String>() {
         @Override
         public void accept(String s) throws Exception {
            // Items with an empty package name are skipped, and all names are collected before any
            // kill.
            List<String> packNames = new ArrayList<>();
            for (BoostItem item : boostItems) {
               if (TextUtils.isEmpty(item.getPackageName())) {
                  continue;
               }
               // Type 2 items are only killed when selected
               if (item.getType() == 2 && !item.getSelected()) {
                  continue;
               }
               packNames.add(item.getPackageName());
            }

            for (String packageName : packNames) {
               // Checked for each package, so kills stop once the app leaves the foreground; the
               // rescan below runs either way.
               if (Application.isInForeground()) {
                  MessengerApps.killBackgroundApp(packageName, mActivityManager);
               }
            }
            // Starts a fresh scan once the kill loop ends, which again hops to an io thread.
            scanMemory();
         }
      });
   }

   public void scanMemory() {
      Flowable.just("")
              .observeOn(io.reactivex.schedulers.Schedulers.io())
              .subscribe(s -> loadBoostItems(s));
   }

   private void loadBoostItems(String s) throws Exception {
      // Scanning starts only in the loader's callback, once the ignored package names are known.
      IgnoredPackagesLoader.loadIgnoredPackages(mContext, ignored -> scanItems(ignored));
   }

   private void scanItems(List<String> ignored) {
      BaseBoostScanner scanner = createScanner();
      BaseBoostScanner.ScanCallback callback = new BaseBoostScanner.ScanCallback() {
         @Override
         public void onItemsLoaded(List<BoostItem> list) {
            // Only the items kept by BoostItemFilter.filterSafeItems are summed and reported.
            reportFreedSize(BoostItemFilter.filterSafeItems(list));
         }

         @Override
         public void onSizeCalculated(long size) {

         }
      };
      // Always passes true here, whereas cleanItems passes its calculateSize through.
      scanner.scan(callback, ignored, true);
   }

   @Override
   public void reportFreedSize(List<BoostItem> boostItems) {
      // For example, items of size 100 and 250 give 350, which is passed on to onBoostFreed; an
      // empty list reports 0.
      long pkgCacheSize = 0;
      for (BoostItem boostItem : boostItems) {
         pkgCacheSize += boostItem.getSize();
      }
      onBoostFreed(pkgCacheSize);
   }

   @Override
   public void cleanItems(final boolean calculateSize, final BaseBoostScanner.ScanCallback callback) {
      IgnoredPackagesLoader.loadIgnoredPackages(mContext, ignored -> cleanList(callback, calculateSize, ignored));
   }

   private void cleanList(BaseBoostScanner.ScanCallback callback, boolean calculateSize, List<String> ignored) {
      BaseBoostScanner scanner = createScanner();
      // Results go to the caller's own callback rather than to reportFreedSize.
      scanner.scan(callback, ignored, calculateSize);
   }


   private BaseBoostScanner createScanner() {
      BaseBoostScanner scanner;
      // Nougat and newer get AppBoostScanner and older releases get ProcessBoostScanner; a new
      // scanner is built for each scan.
      if (DeviceUtils.isNougatOrNewer) {
         scanner = new AppBoostScanner(mContext);
      } else {
         scanner = new ProcessBoostScanner(mContext);
      }
      return scanner;
   }
}
