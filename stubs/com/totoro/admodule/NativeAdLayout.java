// Stand-in for the ad module's native ad layout description (no ad SDK is served). The stand-in
// ads draw a plain placeholder, so the view ids given here are not used.
package com.totoro.admodule;

public class NativeAdLayout {

    public static class Builder {

        public Builder setLayoutId(int id) {
            return this;
        }

        public Builder setIconContainerId(int id) {
            return this;
        }

        public Builder setIconId(int id) {
            return this;
        }

        public Builder setTitleId(int id) {
            return this;
        }

        public Builder setDescId(int id) {
            return this;
        }

        public Builder setActionId(int id) {
            return this;
        }

        public Builder setSpecialAdId(int id) {
            return this;
        }

        public NativeAdLayout build() {
            return new NativeAdLayout();
        }
    }
}
