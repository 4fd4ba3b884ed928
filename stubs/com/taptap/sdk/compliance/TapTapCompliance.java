// Stand-in for the TapTap SDK's anti-addiction compliance. No compliance server exists here: start-up
// logs under the tag "TapTapCompliance" that compliance started for the user.
package com.taptap.sdk.compliance;

import android.app.Activity;
import android.util.Log;

public class TapTapCompliance {
    private static final String TAG = "TapTapCompliance";

    public static void startup(Activity activity, String userId) {
        Log.i(TAG, "compliance started for user " + userId);
    }
}
