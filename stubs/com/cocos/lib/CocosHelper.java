// Stand-in for the Cocos engine's CocosHelper: no game engine runs here, so there is no separate
// game thread and a task handed to it runs at once on the calling thread.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
