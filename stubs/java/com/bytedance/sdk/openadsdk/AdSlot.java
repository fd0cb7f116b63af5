// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad placement to load.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    final String codeId;
    final TTAdLoadType loadType;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        loadType = builder.loadType;
    }

    public static final class Builder {
        private String codeId;
        private TTAdLoadType loadType;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
