/*
 * Checks the feature switches, ad charges, SDK info and update offer that ConfigManager reports
 * from the settings RemoteConfig reads. The settings come from three sources: the shipped file, an
 * empty JSON object, and a file that turns the uninstall dialog off and offers version 7. A test
 * that needs its own settings installs them with useSettingsFile before calling
 * ConfigManager.getInstance(). The @After method then clears them.
 */
package com.totoro.comm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The settings file stands in for the config server: the shipped one and an empty one keep every
 * feature on and offer no update; a file can offer one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @After
    public void forgetSettings() {
        // RemoteConfig.instance is static, so without this reset the settings set by one test
        // would carry over into the tests that run after it.
        RemoteConfig.instance = null;
    }

    private static void useSettingsFile(String json) {
        // The JSON text is turned into UTF-8 bytes and parsed through
        // RemoteConfig.read(InputStream), then installed as the shared instance.
        RemoteConfig.instance = RemoteConfig.read(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void shippedSettingsKeepTheFeaturesOnAndOfferNoUpdate() {
        ConfigManager config = ConfigManager.getInstance();

        assertTrue(config.getConfig().isInstallDialogOn(config.isSubscribed()));
        assertTrue(config.getConfig().isUninstallDialogOn(config.isSubscribed()));
        // The exact switch value is left open here; only zero fails.
        assertNotEquals(0, config.getConfig().getWifiDialogSwitch());
        assertTrue(RemoteConfig.getInstance().isQuitAdEnabled());
        assertNotNull(config.getSdkInfo());
        assertEquals(1, config.getAdConfig().getOrganicCharge());
        assertEquals(1, config.getAdConfig().getNonOrganicCharge());
        assertFalse(config.isSubscribed());
        // Version and forceVersion both "0" is what the class comment calls offering no update.
        assertEquals("0", config.getUpdateInfo().getVersion());
        assertEquals("0", config.getUpdateInfo().getForceVersion());
    }

    @Test
    public void emptySettingsFileKeepsTheDefaults() {
        useSettingsFile("{}");
        ConfigManager config = ConfigManager.getInstance();

        assertTrue(config.getConfig().isInstallDialogOn(false));
        assertNotEquals(0, config.getConfig().getSubscribedWifiDialogSwitch());
        assertTrue(config.getConfig().isQuitAdEnabled());
        // With "{}" the SDK info and the update info both come back null rather than as empty
        // objects, while the switches and the charges keep their default values.
        assertNull(config.getSdkInfo());
        assertEquals(1, config.getAdConfig().getNonOrganicCharge());
        assertNull(config.getUpdateInfo());
    }

    @Test
    public void settingsFileOffersAnUpdate() {
        useSettingsFile("{\"uninstallDialog\": 0, \"updateInfo\": {\"version\": \"7\", \"title\": \"New version\","
                + " \"content\": \"Faster scans\", \"url\": \"https://example.org/security.apk\"}}");
        ConfigManager config = ConfigManager.getInstance();

        // uninstallDialog 0 turns the dialog off only for users who are not subscribed; the next
        // line shows a subscriber still gets it.
        assertFalse(config.getConfig().isUninstallDialogOn(false));
        assertTrue(config.getConfig().isUninstallDialogOn(true));
        assertEquals("7", config.getUpdateInfo().getVersion());
        // forceVersion is absent from the JSON and still reads "0", while version and url come
        // straight from the file.
        assertEquals("0", config.getUpdateInfo().getForceVersion());
        assertEquals("https://example.org/security.apk", config.getUpdateInfo().getUrl());
    }
}
