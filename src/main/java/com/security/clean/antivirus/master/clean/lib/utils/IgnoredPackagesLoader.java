package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;

import io.reactivex.d_2;

import java.util.ArrayList;
import java.util.List;

public class IgnoredPackagesLoader {

  /**
   * The list only ever holds this app's own package. The callback must be non-null.
   */
  public static void loadIgnoredPackages(final Context context, final IgnoreCallback callback) {
    final List<String> ignored = new ArrayList<>();
    d_2.a("")
        .a(io.reactivex.g.a_2.b())
        .b(new io.reactivex.c.d<String>() {
          @Override
          public void accept(String s) throws Exception {
            ignored.add(context.getPackageName());

            d_2.a("")
                .a(io.reactivex.a.b.a_2.a())
                .b(new io.reactivex.c.d<String>() {
                  @Override
                  public void accept(String s) throws Exception {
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
