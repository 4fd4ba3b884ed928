// Stand-in for the TapTap SDK's entry point. No TapTap service is reached: init keeps the settings
// and logs under the tag "TapTapSdk" that the SDK was initialised.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public class TapTapSdk {
    private static final String TAG = "TapTapSdk";
    private static TapTapSdkOptions sOptions;
    private static TapTapComplianceOptions sComplianceOptions;

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions complianceOptions) {
        sOptions = options;
        sComplianceOptions = complianceOptions;
        Log.i(TAG, "initialised for client " + options.clientId + " in region " + options.region);
    }
}
