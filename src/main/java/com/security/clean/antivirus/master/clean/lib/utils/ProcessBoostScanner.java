/*
 * Finds running app processes through the AndroidProcesses library and reports them as merged,
 * sorted BoostItem entries, one per package. Like AppBoostScanner, it does the work on an RxJava
 * io thread and delivers on the main thread, but its raw items come from processes rather than
 * services.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProcessBoostScanner extends BaseBoostScanner {

  public ProcessBoostScanner(Context context) {
    super(context);
  }

  @Override
  public void scan(ScanCallback scanCallback, List<String> ignored, boolean calculateSize) {
    callback = scanCallback;
    scanning = true;

    Flowable.just("").
        observeOn(io.reactivex.schedulers.Schedulers.io()).
        subscribe(new io.reactivex.functions.Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            List<AndroidAppProcess> allProcesses = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcesses();
            final List<BoostItem> copiedItems = new ArrayList<>();
            // With no processes found, the callback still receives an empty list.
            if (allProcesses != null && !allProcesses.isEmpty()) {
              HashMap<String, BoostItem> itemsMap = new HashMap<>();
              List<BoostItem> rawItems = toBoostItems(allProcesses);
              // When calculateSize is true, this io thread waits here until each process's memory
              // is measured.
              buildItems(rawItems, itemsMap, ignored, calculateSize);
              collectItems(copiedItems, itemsMap);
              sortItems(copiedItems);
            }

            Flowable.just("")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                  @Override
                  public void accept(String s) throws Exception {
                    // The callback is cleared after delivery, so each scan reports its items once
                    // and scanning goes back to false.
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

  /**
   * Turns each process into a raw item carrying its pid in state and its package name; several
   * processes of one package stay separate until mergeDuplicates.
   */
  private List<BoostItem> toBoostItems(List<AndroidAppProcess> allProcesses) {
    List<BoostItem> rawItems = new ArrayList<>();
    for (AndroidAppProcess process : allProcesses) {
      final BoostItem rawItem = new BoostItem();
      rawItem.setState(process.pid);
      rawItem.setPackageName(process.getPackageName());
      rawItems.add(rawItem);
    }

    return rawItems;
  }

}
