/*
 * Builds the list of packages that scans should skip, here just this app's own package, on an io
 * thread and hands it to the callback on the main thread.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class IgnoredPackagesLoader {

  public static void loadIgnoredPackages(final Context context, final IgnoreCallback callback) {
    // Created outside the io step so both nested consumers share the same list.
    final List<String> ignored = new ArrayList<>();
    Flowable.just("")
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(new io.reactivex.functions.Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            ignored.add(context.getPackageName());

            Flowable.just("")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                  @Override
                  public void accept(String s) throws Exception {
                    // callback must be non-null; it receives the list once, after the io work.
                    callback.onIgnoreGot(ignored);
                  }
                });
          }
        });
  }

  public interface IgnoreCallback {

    void onIgnoreGot(List<String> ignored);
  }

}
