// Stand-in for the ad module's native ad view binder (no ad SDK is served). The stand-in ads draw
// a plain placeholder, so the view ids given here are not used.
package com.totoro.admodule;

public class AdViewBinder {

    public static class Builder {

        public Builder layoutId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder descId(int id) {
            return this;
        }

        public Builder iconId(int id) {
            return this;
        }

        public Builder actionId(int id) {
            return this;
        }

        public Builder mediaId(int id) {
            return this;
        }

        public AdViewBinder build() {
            return new AdViewBinder();
        }
    }
}
