/*
 * Checks SettingNewActivity: the charge switch, the About row, the language list and its back and
 * home handling. openLanguageList clicks the language entry and lets the clock run 100 ms, so the
 * RecyclerView has bound holders for row to return. Picking a row stores the language code in
 * CommPrefs and applies it to the application's configuration. Changing the language makes the
 * controller's activity a new instance, so tests read it again from the controller instead of
 * keeping the old reference. The stored code also reaches the next MainActivity.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.main.MainActivity;
import com.security.clean.antivirus.master.ui.setting.AboutActivity;
import com.totoro.comm.config.ConfigManager;
import com.totoro.comm.prefs.CommPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screen: the charge switch, the About row and the language list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingNewActivityTest {

    private static void click(View view) {
        // Runs the click's posted work, such as a fragment switch or a recreation.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingNewActivity openLanguageList(ActivityController<SettingNewActivity> controller) {
        // Returns the controller's current instance, which is the same object before and after the
        // language list opens.
        SettingNewActivity activity = controller.get();
        click(activity.findViewById(R.id.setting_language));
        // lets the list lay out its rows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    private static View row(SettingNewActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.language_recy);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // dereference needs the idle in openLanguageList first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chargeSwitchIsSavedAndReadBackOnANewSettingFragment() {
        SettingNewActivity activity = Robolectric.setupActivity(SettingNewActivity.class);
        SwitchCompat charge = activity.findViewById(R.id.real_switch);
        // The charge switch starts checked.
        assertTrue(charge.isChecked());

        click(charge);

        // One click turns local charging off in ConfigManager.
        assertFalse(ConfigManager.getInstance().isLocalChargeEnabled());
        SettingNewActivity again = Robolectric.setupActivity(SettingNewActivity.class);
        // A fresh screen reads the saved value and shows the switch unchecked.
        assertFalse(((SwitchCompat) again.findViewById(R.id.real_switch)).isChecked());
    }

    @Test
    public void aboutRowOpensAboutActivityWithThePackagesVersion() throws Exception {
        SettingNewActivity activity = Robolectric.setupActivity(SettingNewActivity.class);

        click(activity.findViewById(R.id.setting_about));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the row started, so any extras it carries reach the screen.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The label is "Version " followed by the versionName from the package manager.
        assertEquals("Version " + versionName, ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void pickedLanguageIsStoredAppliedAndMarkedAfterTheScreenIsRecreated() {
        ActivityController<SettingNewActivity> controller = Robolectric.buildActivity(SettingNewActivity.class).setup();
        SettingNewActivity activity = openLanguageList(controller);
        // Row 0 is English, so row 1 is the first other language.
        assertEquals("English", ((TextView) row(activity, 0).findViewById(R.id.language_name)).getText().toString());

        click(row(activity, 1));

        // Row 1 stores the code "es".
        assertEquals("es", CommPrefs.getInstance().getString("language_code", null));
        // The first locale of the application's configuration changes as well, not only the stored
        // value.
        assertEquals("es", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingNewActivity recreated = controller.get();
        // The language change recreated the activity, so the controller now holds a new instance.
        assertNotSame(activity, recreated);
        // The toolbar title shows the Spanish string for the settings screen.
        assertEquals("Ajustes", ((Toolbar) recreated.findViewById(R.id.base_top_bar)).getTitle().toString());
        // Lets the recreated screen lay out its language rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Only the picked row shows its selection mark after recreation.
        assertEquals(View.GONE, row(recreated, 0).findViewById(R.id.language_sel).getVisibility());
        assertEquals(View.VISIBLE, row(recreated, 1).findViewById(R.id.language_sel).getVisibility());
    }

    @Test
    public void pickedLanguageShowsOnTheNextMainScreen() {
        ActivityController<SettingNewActivity> settings = Robolectric.buildActivity(SettingNewActivity.class).setup();
        click(row(openLanguageList(settings), 1));
        // The settings screen is fully destroyed before the main screen is built.
        settings.pause().stop().destroy();

        ShadowChoreographer.setPaused(true); // the home button pulses for ever
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup tabs = main.get().findViewById(R.id.bottom_nv);
        List<String> labels = new ArrayList<>();
        // Three views of the main layout are read first, then the tab titles, which fixes the
        // order of the expected list.
        for (int id : new int[] {R.id.update_layout, R.id.about_layout, R.id.feedback_layout}) {
            labels.add(((TextView) main.get().findViewById(id)).getText().toString());
        }
        // getTouchables returns the tab views in layout order, and each holds one title view.
        for (View view : tabs.getTouchables()) {
            labels.add(((TextView) view.findViewById(R.id.fixed_bottom_navigation_title)).getText().toString());
        }
        main.pause().stop().destroy();

        // Three labels from the main layout, then the tab titles, all in Spanish.
        assertEquals(Arrays.asList("Actualizar", "Acerca de", "Comentarios", "Inicio", "Herramientas", "Yo"), labels);
    }

    @Test
    public void backAndHomeFromTheLanguageListReturnToTheSettingsList() {
        ActivityController<SettingNewActivity> controller = Robolectric.buildActivity(SettingNewActivity.class).setup();
        SettingNewActivity activity = openLanguageList(controller);

        // Back from the language list returns to the settings list instead of finishing the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.setting_about));
        // The language list's RecyclerView is no longer in the view tree.
        assertNull(activity.findViewById(R.id.language_recy));
        assertFalse(activity.isFinishing());

        // Opens the list again on the same activity to try the toolbar's home item.
        openLanguageList(controller);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.setting_about));
        assertNull(activity.findViewById(R.id.language_recy));
        assertFalse(activity.isFinishing());
    }
}
