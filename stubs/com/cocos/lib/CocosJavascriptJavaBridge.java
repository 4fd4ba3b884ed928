// Stand-in for the Cocos engine's JS bridge: no JS engine runs here, so each script that would be
// evaluated is written to the log under the tag "CocosJsBridge", where runs and tests read it.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    private static final String TAG = "CocosJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
