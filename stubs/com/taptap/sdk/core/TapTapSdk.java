// Stand-in for the TapTap SDK's entry point. No TapTap service is reached: init logs under the tag
// "TapTapSdk" that the SDK was initialised, with the client and region of its settings.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public class TapTapSdk {
    private static final String TAG = "TapTapSdk";

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions complianceOptions) {
        Log.i(TAG, "initialised for client " + options.clientId + " in region " + options.region);
    }
}
