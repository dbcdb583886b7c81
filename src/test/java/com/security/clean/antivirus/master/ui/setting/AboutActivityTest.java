/*
 * Opens AboutActivity and clicks its views. The privacy and terms rows must start view intents for
 * their pages. Thirty taps on the about_right view switch the install from organic to non-organic,
 * as reported by ConfigManager. The organic state lives in a singleton that outlives a test, so an
 * @After step sets it back to organic through InstallSourceManager.
 */
package com.security.clean.antivirus.master.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.security.clean.antivirus.master.R;
import com.totoro.comm.attribution.InstallSourceManager;
import com.totoro.comm.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The About screen's links and its hidden tap target.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void organicAgain() {
        // Undoes the 30-tap test, so other tests start from an organic install again.
        InstallSourceManager.getInstance().setOrganic(true);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the click's posted work before the next step checks the started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyAndTermsLinksOpenTheirPages() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        click(activity.findViewById(R.id.ly_about_privacy));
        // Each getNextStartedActivity call takes the intent started by the click just before it.
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        click(activity.findViewById(R.id.tv_uesr_agreement_content));
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/privacy", privacy.getDataString());
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://docs.example/terms", terms.getDataString());
    }

    @Test
    public void thirtyTapsOnTheHiddenTargetMakeTheInstallNonOrganic() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        View target = activity.findViewById(R.id.about_right);

        // 29 taps leave the flag unchanged; only the 30th flips it.
        for (int i = 0; i < 29; i++) {
            click(target);
        }
        assertTrue(ConfigManager.getInstance().isOrganic());

        click(target);
        assertFalse(ConfigManager.getInstance().isOrganic());
    }
}
