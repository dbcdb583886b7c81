/*
 * onCreate sets the reported pid before the real Application.onCreate runs. mainProcessPid starts
 * the helper only on its first call and keeps its pid in a static field under the class lock.
 * cmdline reads a process's name from Linux's proc file system.
 */
package com.security.clean.antivirus.master;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowProcess;

/**
 * Robolectric loads this in place of {@link Application}. On a device the app's main process is named
 * after the package, and Application.onCreate runs its main-process setup only there; Robolectric
 * reports pid 0. So, once per JVM, this starts a helper process named like the package and hands its
 * pid to the app, the way a device would, before the real onCreate runs.
 */
public class TestApplication extends Application {
    private static final String PROCESS_NAME = "com.security.clean.antivirus.master";
    private static int pid;

    @Override
    public void onCreate() {
        ShadowProcess.setPid(mainProcessPid());
        super.onCreate();
    }

    private static synchronized int mainProcessPid() {
        if (pid == 0) {
            try {
                // exec -a replaces bash with cat, giving it the package name as argv[0]; cat waits
                // on its open standard input, so the process stays alive.
                Process process = new ProcessBuilder("bash", "-c", "exec -a " + PROCESS_NAME + " cat").start();
                int candidate = (int) process.pid();
                // Polls up to 200 times, 2 s in all, until exec has renamed the process; after
                // that the pid is used either way.
                for (int i = 0; i < 200 && !PROCESS_NAME.equals(cmdline(candidate)); i++) {
                    Thread.sleep(10);
                }
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                pid = candidate;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("could not start the main-process stand-in", e);
            }
        }
        return pid;
    }

    private static String cmdline(int pid) {
        try {
            // The file ends in a NUL byte, which trim() strips because it is below U+0020.
            return new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline")), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
