/*
 * Checks that LanguageManager.applyLanguage takes the language code stored in CommPrefs and sets
 * it as the first locale of the app's configuration. It also checks that the manager reports that
 * language as current and marks it as the only selected entry in its list.
 */
package com.totoro.comm.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.totoro.comm.model.LanguageItem;
import com.totoro.comm.prefs.CommPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void storedLanguageIsAppliedAndMarkedSelected() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageManager manager = new LanguageManager();

        // As the language list stores a choice.
        CommPrefs.getInstance().getEditor().putString("language_code", "es").apply();
        // This must come after the write, because applyLanguage reads the stored code.
        manager.applyLanguage(app);

        assertEquals("es", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", manager.getCurrentLanguageName());
        for (LanguageItem item : manager.getLanguages()) {
            // Each item must be selected exactly when its code is "es". The item's name is the
            // assert message, so a failure names the wrong entry. The item is cast to
            // com.totoro.comm.language.LanguageItem to read its code.
            assertEquals(item.getName(), "es".equals(((com.totoro.comm.language.LanguageItem) item).getCode()), item.isSelected());
        }
    }
}
