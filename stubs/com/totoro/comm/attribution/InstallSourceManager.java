// Stand-in for the attribution SDK's install-source manager (no attribution service is served):
// an install counts as organic until told otherwise.
package com.totoro.comm.attribution;

public class InstallSourceManager {
    private static final InstallSourceManager INSTANCE = new InstallSourceManager();

    private volatile boolean organic = true;

    public static InstallSourceManager getInstance() {
        return INSTANCE;
    }

    public boolean isOrganic() {
        return organic;
    }

    public void setOrganic(boolean organic) {
        this.organic = organic;
    }
}
