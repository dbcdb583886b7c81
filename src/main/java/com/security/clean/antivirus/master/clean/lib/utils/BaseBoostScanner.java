/*
 * Shared pipeline for boost scans. A subclass gathers raw items holding a package name and a pid
 * in state. buildItems then labels and classifies each one, optionally measures memory in
 * parallel, and merges items of one package in a map. collectItems and sortItems turn that map
 * into the ordered list the subclass delivers.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class BaseBoostScanner {

  /**
   * onSizeCalculated runs on io threads while sizes load; onItemsLoaded is called by the
   * subclasses on the main thread.
   */
  public interface ScanCallback {

    void onSizeCalculated(long size);

    void onItemsLoaded(List<BoostItem> items);
  }

  protected ActivityManager activityManager;
  protected PackageManager packageManager;
  protected Context context;
  protected ScanCallback callback;
  protected boolean scanning;

  public BaseBoostScanner(Context context) {
    this.context = context;
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    packageManager = context.getPackageManager();
  }

  public abstract void scan(ScanCallback callback,
      List<String> ignored,
      boolean calculateSize);

  protected void sortItems(List<BoostItem> items) {
    Collections.sort(items);
  }

  /**
   * HashMap order is arbitrary, so callers sort afterwards with sortItems.
   */
  protected void collectItems(List<BoostItem> items, HashMap<String, BoostItem> itemsMap) {
    for (Map.Entry<String, BoostItem> entry : itemsMap.entrySet()) {
      items.add(entry.getValue());
    }
  }

  protected void buildItems(List<BoostItem> rawItems, HashMap<String, BoostItem> itemsMap, List<String> ignored,
      final boolean calculateSize) {
    List<BoostItem> items = new ArrayList<>();
    for (int i = 0; i < rawItems.size(); i++) {
      final BoostItem rawItem = rawItems.get(i);
      final String pkgName = rawItem.getPackageName();
      BoostItem item = new BoostItem();
      item.setState(rawItem.getState());
      item.setPackageName(pkgName);
      item.setLabel(AppUtils.getItemLabel(context, item));
      // Type: 3 ignored, 1 in the safe list, 0 not launchable, 2 launchable app
      if (ignored.contains(pkgName)) {
        // The first matching check wins, so a package that is both ignored and in the safe list
        // stays type 3.
        item.setType(3);
      } else if (SafeAppList.getSafePackages().contains(pkgName)) {
        item.setType(1);
      } else if (!AppUtils.isLaunchable(packageManager, pkgName)) {
        item.setType(0);
      } else {
        item.setType(2);
      }
      items.add(item);
    }

    awaitAndMerge(items, itemsMap, calculateSize);
  }

  private void awaitAndMerge(List<BoostItem> items,
      HashMap<String, BoostItem> itemsMap,
      boolean calculateSize) {
    if (calculateSize) {
      // One count per item; each loader counts down after setting its size, and await blocks this
      // thread until all are done, returning at once for an empty list.
      final CountDownLatch latch = new CountDownLatch(items.size());
      for (final BoostItem item : items) {
        loadMemoryUsage(item, latch);
      }
      try {
        latch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    mergeDuplicates(items, itemsMap);
  }

  /**
   * Keeps the first item seen per package and adds later sizes to it, so the merged item keeps
   * that first pid and type; two processes at 3 MB and 2 MB become one 5 MB item.
   */
  private void mergeDuplicates(List<BoostItem> items, HashMap<String, BoostItem> itemsMap) {
    for (BoostItem item : items) {
      final String pkgName = item.getPackageName();
      if (itemsMap.containsKey(pkgName)) {
        BoostItem prevItem = itemsMap.get(pkgName);
        prevItem.setSize(prevItem.getSize() + item.getSize());
      } else {
        itemsMap.put(pkgName, item);
      }
    }
  }

  private void loadMemoryUsage(final BoostItem item, final CountDownLatch latch) {
    Flowable.just("").
        observeOn(io.reactivex.schedulers.Schedulers.io()).
        subscribe(new io.reactivex.functions.Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            int pid = item.getState();
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{pid});
            long size = 0;
            // For example, 2048 KB of private dirty memory gives 2,097,152 bytes; no result leaves
            // the size at 0.
            if (memoryInfoArray != null && memoryInfoArray.length > 0) {
              // private dirty memory is reported in KB
              size = memoryInfoArray[0].getTotalPrivateDirty() * 1024;
            }
            item.setSize(size);
            // Only type 2 items are reported, per process and before merging, so listeners should
            // sum the calls.
            if (callback != null && item.getType() == 2) {
              callback.onSizeCalculated(size);
            }
            latch.countDown();
          }
        });
  }
}
