/*
 * Declares the cleaner contract for junk scanning and memory boost. It covers a cancel flag, sums
 * of junk sizes, hooks for progress and cleaned size, killing the processes of boost items,
 * reporting freed size, and cleaning through a scanner with a callback.
 */
package com.security.clean.antivirus.master.clean.source;

import androidx.annotation.NonNull;

import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.BaseBoostScanner;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.clean.source.model.JunkType;

import java.util.List;

public interface JunkCleaner {
   void prepare();

   void refresh();

   /**
    * Implementations keep this flag so that isCancelled can return it later.
    */
   void setCancelled(boolean cancelled);

   void trimMemory();

   boolean isCancelled();

   long sumTypeSizes(List<JunkType> types);

   long sumJunkSizes(List<BaseJunk> junks);

   void onProgress(long size);

   void onCleaned(long size);

   void killProcesses(@NonNull List<BoostItem> items);

   void reportFreedSize(List<BoostItem> boostItems);

   boolean isStale();

   /**
    * Implementations load the ignored packages before scanning; calculateSize is handed to the
    * scanner.
    */
   void cleanItems(final boolean calculateSize, final BaseBoostScanner.ScanCallback callback);
}
