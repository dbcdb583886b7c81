/*
 * Groups the three listener interfaces a JunkScanner accepts for reporting scan results. Each one
 * carries a progress method plus result methods whose long argument is a byte size.
 */
package com.security.clean.antivirus.master.clean.lib.clean;

import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;

import java.util.List;

public interface CleanEvents {
    /**
     * CleanIntentService treats onStart and onGroupScanned here as the cache source reporting in.
     */
    interface ScanListener {
        public void onStart();

        public void onGroupScanned(List<BaseJunk> junks, long progress);

        public void onProgress(long progress);
    }

    /**
     * Here onFinish alone marks both the system and the residual source done.
     */
    public interface FullListener {
        public void onFinish();

        public void onAppScanned(List<BaseJunk> junks, long progress);

        public void onPath(String path);

        public void onProgress(long progress);

        public void onGroupDeleted(List<BaseJunk> junks, long progress);

        public void onFileSize(long fileSize);
    }

    public interface ProgressListener {
        public void onFinish();

        public void onScanned(List<BaseJunk> junks, long progress);

        public void onProgress(long progress);
    }
}
