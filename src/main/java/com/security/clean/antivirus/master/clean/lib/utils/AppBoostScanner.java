/*
 * Finds the packages that own running services and reports them as merged, sorted BoostItem
 * entries. The work runs on an RxJava io thread, and the result is handed back on the Android main
 * thread.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;

import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppBoostScanner extends BaseBoostScanner {

  public AppBoostScanner(Context context) {
    super(context);
  }

  @Override
  public void scan(ScanCallback scanCallback, List<String> ignored, boolean calculateSize) {
    // Stored in the shared field, which loadMemoryUsage also reads to report sizes while they
    // load.
    callback = scanCallback;
    scanning = true;

    Flowable.just("").
        observeOn(io.reactivex.schedulers.Schedulers.io()).
        subscribe(new io.reactivex.functions.Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            List<BoostItem> rawItems = AppUtils.getRunningBoostItems(activityManager);
            final List<BoostItem> copiedItems = new ArrayList<>();
            // With no running services the callback still fires, with an empty list.
            if (rawItems != null && !rawItems.isEmpty()) {
              HashMap<String, BoostItem> itemsMap = new HashMap<>();
              // When calculateSize is true, this io thread blocks here until every item's memory
              // has been measured.
              buildItems(rawItems, itemsMap, ignored, calculateSize);
              collectItems(copiedItems, itemsMap);
              sortItems(copiedItems);
            }

            Flowable.just("").
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.functions.Consumer<String>() {
                  @Override
                  public void accept(String s) throws Exception {
                    // Clearing callback after delivery makes each scan report its items once.
                    if (callback != null) {
                      callback.onItemsLoaded(copiedItems);
                      scanning = false;
                      callback = null;
                    }
                  }
                });
          }
        });
  }

}
