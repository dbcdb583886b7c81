/*
 * Ad config read by Gson. Both charge switches default to 1, so a missing field leaves the
 * charging screen on.
 */
package com.totoro.comm.bean;

/**
 * Ad settings of the remote config. A charge switch of 1 shows the charging screen to installs of
 * that kind.
 */
public class AdConfigBean {
    private int organicCharge = 1;
    private int nonOrganicCharge = 1;

    public int getOrganicCharge() {
        return organicCharge;
    }

    public int getNonOrganicCharge() {
        return nonOrganicCharge;
    }
}
