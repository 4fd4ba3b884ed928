// Stand-in for the TapTap SDK's compliance settings: it only holds the two switches.
package com.taptap.sdk.compliance.option;

public class TapTapComplianceOptions {
    final boolean firstSwitch;
    final boolean secondSwitch;

    public TapTapComplianceOptions(boolean firstSwitch, boolean secondSwitch) {
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }
}
