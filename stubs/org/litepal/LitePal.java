// Stand-in for the LitePal database library (not served). Nothing in the app uses LitePal beyond
// this call, so there is nothing to set up.
package org.litepal;

import android.content.Context;

public class LitePal {

    /**
     * LitePal keeps this context for its database calls; the stub keeps nothing.
     */
    public static void initialize(Context context) {
    }
}
