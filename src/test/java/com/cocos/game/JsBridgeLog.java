/*
 * Drains the main looper and reads back the scripts the bridge stub logged, builds the exact
 * onPangleEvent script a test expects, and sets manager statics back by reflection so each test
 * starts fresh.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** Test helper: what reached the JS bridge, and the managers' static state set back between tests. */
final class JsBridgeLog {
    private JsBridgeLog() {
    }

    /** Runs what is posted to the main thread, then returns the scripts that reached JS so far. */
    static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the whole log for the tag in this test, not just new lines, so callers index
        // from the start or take a sublist.
        return ShadowLog.getLogsForTag("CocosJsBridge").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static String event(String event, String param) {
        // No escaping is added: event("ad_shown", "unit-1") gives window.onPangleEvent('ad_shown',
        // 'unit-1'); and callers pass text that is already escaped.
        return "window.onPangleEvent('" + event + "', '" + param + "');";
    }

    /** Sets the named static fields of a manager back to their start values. */
    static void resetStatic(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A boolean goes back to false and any other type to null; an int field would make set
            // throw IllegalArgumentException, and a static final field throws
            // IllegalAccessException.
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
    }
}
