// Stand-in for the TapTap SDK's sign-in. No sign-in screen or TapTap server exists here: the
// caller that plays the person at the screen (the start example or a test) hands in the account
// to sign in with signInNextLoginAs; the next login signs that account in, and a login with none
// handed in is cancelled, as when the person closes the screen.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;

public class TapTapLogin {
    private static final TapTapAccount NOBODY = new TapTapAccount(null, null, null, null, null, null);
    private static TapTapAccount sNextAccount;
    private static TapTapAccount sCurrentAccount = NOBODY;

    public static void signInNextLoginAs(TapTapAccount account) {
        sNextAccount = account;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        TapTapAccount account = sNextAccount;
        sNextAccount = null;
        if (account == null) {
            callback.onCancel();
            return;
        }
        sCurrentAccount = account;
        callback.onSuccess(account);
    }

    public static TapTapAccount getCurrentTapAccount() {
        return sCurrentAccount;
    }

    public static void logout() {
        sCurrentAccount = NOBODY;
    }
}
