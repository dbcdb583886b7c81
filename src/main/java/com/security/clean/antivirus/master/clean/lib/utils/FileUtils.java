/*
 * File-system helpers that sum the bytes under a folder, delete a tree depth-first, and write icon
 * bytes under the app's internal files directory. Errors are logged or printed, not thrown.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.totoro.basemodule.base.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

  public static long getFolderSize(File pathFile) {
    long size = 0;
    try {
      // listFiles returns null for a plain file or an unreadable folder; the loop then throws, the
      // catch ends this level, and the sum so far is returned, which is 0 in that case.
      File[] files = pathFile.listFiles();
      for (File file : files) {
        if (file.isDirectory()) {
          size += getFolderSize(file);
        } else {
          size += file.length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return size;
  }

  public static void deleteRecursively(String path) {
    if (!TextUtils.isEmpty(path)) {
      try {
        File file = new File(path);
        if (file.isDirectory()) {
          File[] files = file.listFiles();
          for (File child : files) {
            deleteRecursively(child.getAbsolutePath());
          }
        }
        // Files are deleted directly, but a folder is deleted only if emptying it worked, since
        // File.delete cannot remove a non-empty folder.
        if (!file.isDirectory()) {
          file.delete();
        } else if (file.listFiles().length == 0) {
          file.delete();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static String saveAppPhoto(Context context, byte[] iconBytes, String saveFileName) {

    File iconFile = new File(
        context.getFilesDir().getPath() + File.separator + "AppPhoto");

    // A plain file named AppPhoto is removed so the folder can be created in its place.
    if (!iconFile.exists() || !iconFile.isDirectory()) {
      iconFile.delete();
      iconFile.mkdir();
    }

    File file = new File(iconFile.getPath() + File.separator + saveFileName);

    FileOutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(file);
      outputStream.write(iconBytes);
    } catch (FileNotFoundException e) {
      LogUtils.log("AppInfo", "File not found: " + e.getMessage());
    } catch (IOException e) {
      LogUtils.log("AppInfo", "Error accessing file: " + e.getMessage());
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          LogUtils.log("AppInfo", "Error accessing file: " + e.getMessage());
        }
      }
    }
    // The path is returned even when the write failed, so callers cannot tell success from this
    // value.
    return file.getAbsolutePath();
  }
}
