/*
 * Keeps one AppState for the whole process, reached through getInstance(); markFixClicked() sets a
 * flag that nothing in this class ever clears.
 */
package com.totoro.comm.state;

/**
 * What the user did in this run of the app.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();
    private boolean fixClicked;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** The user pressed "fix all" on a scan result. */
    public void markFixClicked() {
        fixClicked = true;
    }
}
