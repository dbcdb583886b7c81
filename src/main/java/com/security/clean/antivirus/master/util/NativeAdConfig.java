/*
 * Builds a fresh NativeAdLayout on each call, telling the ad module which views in ad_native_small
 * hold the icon, title, description, action button and special-ad view.
 */
package com.security.clean.antivirus.master.util;

import com.security.clean.antivirus.master.R;
import com.totoro.admodule.NativeAdLayout;

public class NativeAdConfig {

    public static NativeAdLayout build() {
        return new NativeAdLayout.Builder()
                .setLayoutId(R.layout.ad_native_small).setIconContainerId(R.id.native_icon_container).setIconId(R.id.ad_native_icon_img)
                .setTitleId(R.id.ad_native_title_tv).setDescId(R.id.ad_native_desc_tv).setActionId(R.id.ad_native_action_tv)
                .setSpecialAdId(R.id.native_special_ad).build();
    }
}
