// Stand-in for Tencent COS's CosXmlServiceConfig (not the vendor's code): keeps region and debug flag.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;
    final boolean debuggable;

    private CosXmlServiceConfig(Builder b) {
        this.region = b.region;
        this.debuggable = b.debuggable;
    }

    public static class Builder {
        private String region;
        private boolean debuggable;

        public Builder() {
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        /** Builds the config (the method really is named builder()). */
        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
