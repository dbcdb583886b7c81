package com.security.clean.antivirus.master.ui.main.event;

/**
 * Posted after a clean or a virus scan so that the home tab refreshes its scan status.
 */
public class MainRefreshEvent {
}
