// Stand-in for the cloud-scan SDK's scan client (the SDK and its server are not served); the
// callers' short names are kept. It scans on the device, with no key and no network: it reads each
// APK file, and the files packed inside it, and matches their bytes against the short signature
// list below. A match gives that signature's score, family and summary; no match gives score 0.
package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class a_2 {
    /** Error code: there is nothing to scan. */
    private static final int ERROR_NO_SAMPLES = 2;
    private static final int MAX_SIGNATURE_LENGTH = 128;

    private static final Signature[] SIGNATURES = {
            // The standard antivirus test string, kept in two halves joined at run time so that
            // this app's own files do not hold it whole.
            new Signature("X5O!P%@AP[4\\PZX54(P^)7CC)7}$".concat(
                    "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*"), 7, "EICAR-Test-File",
                    "EICAR antivirus test file"),
    };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Raised by each quick scan and each cancel; a scan whose number is stale stops. */
    private volatile int scanNumber;
    /** The listener of the running quick scan; read and written on the main thread only. */
    private b running;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the client up; there is no key to check, so it succeeds (on the main thread). */
    public void a(d listener) {
        mainHandler.post(listener::a);
    }

    /** Describes one package to scan. */
    public com.trustlook.sdk.a.d a(String packageName, String apkPath, boolean unused) {
        return new com.trustlook.sdk.a.d(packageName, apkPath);
    }

    /** Scans the listed packages on the calling thread. */
    public h a(List<com.trustlook.sdk.a.d> packages, boolean unused) {
        List<com.trustlook.sdk.a.b> results = new ArrayList<>();
        for (com.trustlook.sdk.a.d pkg : packages) {
            results.add(scan(pkg));
        }
        return results.isEmpty() ? new h(false, results, ERROR_NO_SAMPLES) : new h(true, results, 0);
    }

    /**
     * Scans every installed package off the main thread. The listener hears of each step on the
     * main thread: started, ready, progress per app, then finished (or error, or cancelled).
     */
    public void a(final b listener) {
        final int number = ++scanNumber;
        running = listener;
        post(number, listener::a);
        new Thread(() -> {
            List<com.trustlook.sdk.a.d> packages = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (info.applicationInfo != null) {
                    packages.add(new com.trustlook.sdk.a.d(info.packageName,
                            info.applicationInfo.publicSourceDir));
                }
            }
            if (packages.isEmpty()) {
                post(number, () -> {
                    running = null;
                    listener.a(ERROR_NO_SAMPLES);
                });
                return;
            }
            post(number, () -> listener.a(packages.size(), packages));
            List<com.trustlook.sdk.a.b> results = new ArrayList<>();
            for (int i = 0; i < packages.size() && number == scanNumber; i++) {
                com.trustlook.sdk.a.b result = scan(packages.get(i));
                results.add(result);
                final int current = i + 1;
                post(number, () -> listener.a(current, packages.size(), result));
            }
            post(number, () -> {
                running = null;
                listener.a(results);
            });
        }, "quick-scan").start();
    }

    /** Cancels the running quick scan, if any; its listener is told. */
    public void a() {
        scanNumber++;
        b listener = running;
        running = null;
        if (listener != null) {
            mainHandler.post(listener::b);
        }
    }

    /** Runs the step on the main thread unless the scan was cancelled. */
    private void post(final int number, final Runnable step) {
        mainHandler.post(() -> {
            if (number == scanNumber) {
                step.run();
            }
        });
    }

    private static com.trustlook.sdk.a.b scan(com.trustlook.sdk.a.d pkg) {
        String md5 = "";
        Signature match = null;
        if (pkg.apkPath != null) {
            try (DigestInputStream in = new DigestInputStream(new FileInputStream(pkg.apkPath),
                    MessageDigest.getInstance("MD5"))) {
                match = match(in);
                byte[] rest = new byte[8192];
                while (in.read(rest) > 0) {
                    // reads the rest of the file for the digest
                }
                md5 = String.format("%032x", new BigInteger(1, in.getMessageDigest().digest()));
            } catch (IOException | NoSuchAlgorithmException e) {
                // unreadable: no match
            }
            if (match == null) {
                match = matchEntries(pkg.apkPath);
            }
        }
        if (match == null) {
            return new com.trustlook.sdk.a.b(pkg.packageName, md5, 0, null, new String[0]);
        }
        return new com.trustlook.sdk.a.b(pkg.packageName, md5, match.score, match.family,
                new String[] {match.summary});
    }

    /** Matches the files packed in the APK (a zip), which may be compressed. */
    private static Signature matchEntries(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                try (InputStream in = zip.getInputStream(entries.nextElement())) {
                    Signature match = match(in);
                    if (match != null) {
                        return match;
                    }
                }
            }
        } catch (IOException e) {
            // not a zip, or unreadable: no match
        }
        return null;
    }

    /** The first signature found in the stream, reading it in blocks that overlap a little. */
    private static Signature match(InputStream in) throws IOException {
        byte[] buffer = new byte[65536 + MAX_SIGNATURE_LENGTH];
        int kept = 0;
        int read;
        while ((read = in.read(buffer, kept, 65536)) > 0) {
            int length = kept + read;
            for (Signature signature : SIGNATURES) {
                if (indexOf(buffer, length, signature.bytes) >= 0) {
                    return signature;
                }
            }
            kept = Math.min(length, MAX_SIGNATURE_LENGTH - 1);
            System.arraycopy(buffer, length - kept, buffer, 0, kept);
        }
        return null;
    }

    private static int indexOf(byte[] data, int length, byte[] pattern) {
        outer:
        for (int i = 0; i <= length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static class Signature {
        final byte[] bytes;
        final int score;
        final String family;
        final String summary;

        Signature(String text, int score, String family, String summary) {
            this.bytes = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            this.score = score;
            this.family = family;
            this.summary = summary;
        }
    }

    /** Builds the client. The region and the network timeouts are not used: nothing goes online. */
    public static class a_3 {
        private final Context context;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 a(com.trustlook.sdk.a.e region) {
            return this;
        }

        /** Connect timeout in milliseconds. */
        public a_3 a(int timeoutMs) {
            return this;
        }

        /** Socket timeout in milliseconds. */
        public a_3 b(int timeoutMs) {
            return this;
        }

        public a_2 a() {
            return new a_2(context);
        }
    }
}
