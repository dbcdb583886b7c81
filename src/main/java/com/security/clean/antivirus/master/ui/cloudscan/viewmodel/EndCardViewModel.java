/*
 * Builds the list of cards shown at the end of a scan, letting stored preferences decide which
 * cards appear.
 */
package com.security.clean.antivirus.master.ui.cloudscan.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanCount;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class EndCardViewModel extends ViewModel {
    private AppCompatActivity activity;
    private List<ScanCount> items = new ArrayList<>();
    public EndCardViewModel(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The virus card, type 0, is added only while the first-scan flag is true and the flag is then
     * cleared, so it shows once; the rate card, type 2, is added until rate is clicked. items is
     * never cleared, so each call appends to earlier results.
     */
    public List<ScanCount> buildItems() {
        //virus
        if(PrefsHelper.isFirstScanVirus(activity, true)) {
            EventLogger.logEvent("END_VIRUS_SHOW");
            ScanCount virusCard = new ScanCount();
            virusCard.setType(0);
            items.add(virusCard);
            PrefsHelper.setFirstScanVirus(activity, false);
        }

        // rate
        if(!PrefsHelper.isClickRate(activity)) {
            EventLogger.logEvent("END_RATE_SHOW");
            ScanCount rateCard = new ScanCount();
            rateCard.setType(2);
            items.add(rateCard);
        }
        return items;
    }
}
