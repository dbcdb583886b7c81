/*
 * Maps a scan status code to a fixed set of display values and keeps the caller's label alongside
 * them. Instances are made only by create and never change afterwards.
 */
package com.security.clean.antivirus.master.ui.main.model;

import com.security.clean.antivirus.master.R;

/**
 * The security grade of a scan status: 0 scanned (safe), 1 at risk, 2 never scanned (danger).
 * It gives the score, the button image, the card background, the colour and the texts that the
 * home tab and the scan end page show; the hint text is the label the caller chose.
 */
public class ScanState {
    /**
     * Out of 100: 100 when safe, 80 at risk, 60 in danger.
     */
    private final int score;
    private final int imageRes;
    private final int backgroundRes;
    private final int colorRes;
    private final int virusText;
    private final String hintText;

    private ScanState(int score, int imageRes, int backgroundRes, int colorRes, int virusText,
                      String hintText) {
        this.score = score;
        this.imageRes = imageRes;
        this.backgroundRes = backgroundRes;
        this.colorRes = colorRes;
        this.virusText = virusText;
        this.hintText = hintText;
    }

    public static ScanState create(int status, String label) {
        // Any status other than 0 or 1 gives the danger grade, not only 2. For example, create(1,
        // "x") yields score 80 with the risk image, background, colour and text, and hint "x".
        switch (status) {
            case 0:
                return new ScanState(100, R.drawable.virus_state_safe, R.drawable.virus_state_bg_safe,
                        R.color.safe_color, R.string.in_safe, label);
            case 1:
                return new ScanState(80, R.drawable.virus_state_risk, R.drawable.virus_state_bg_risk,
                        R.color.risk_color, R.string.in_risky, label);
            default:
                return new ScanState(60, R.drawable.virus_state_danger, R.drawable.virus_state_bg_danger,
                        R.color.danger_color, R.string.in_danger, label);
        }
    }

    public int getScore() {
        return score;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    /**
     * A string resource, for TextView.setText(int).
     */
    public int getVirusText() {
        return virusText;
    }

    public String getHintText() {
        // The label exactly as passed to create, null included.
        return hintText;
    }
}
