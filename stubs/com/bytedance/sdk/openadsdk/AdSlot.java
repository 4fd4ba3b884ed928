// Stand-in for the Pangle ad SDK's ad request: it only holds what the request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    boolean supportDeepLink;
    String rewardName;
    int rewardAmount;
    String userId;
    String mediaExtra;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot built = new AdSlot();

        public Builder setCodeId(String codeId) {
            built.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            built.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            built.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            built.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            built.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            built.mediaExtra = mediaExtra;
            return this;
        }

        /**
         * Unlike Pangle, which builds a new slot on each call, this returns the one slot, so later
         * setters still change it.
         */
        public AdSlot build() {
            return built;
        }
    }
}
