// Stand-in for the Pangle ad SDK's start-up settings: it only holds them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;
    boolean allowShowNotify;
    boolean debug;
    boolean supportMultiProcess;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig built = new TTAdConfig();

        public Builder appId(String appId) {
            built.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            built.appName = appName;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            built.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            built.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            built.supportMultiProcess = supportMultiProcess;
            return this;
        }

        /**
         * Unlike Pangle, which builds anew on each call, this returns one object, so later setters
         * still change it.
         */
        public TTAdConfig build() {
            return built;
        }
    }
}
