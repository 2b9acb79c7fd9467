// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): upload settings. The upload
// address is the backend stand-in's: System property "appmana.baseUrl" (default
// http://127.0.0.1:8080/) + "qiniu/upload".
package com.qiniu.android.storage;

public class Configuration {
    public final int connectTimeout;
    public final int responseTimeout;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    String uploadUrl() {
        String base = System.getProperty("appmana.baseUrl", "http://127.0.0.1:8080/");
        return (base.endsWith("/") ? base : base + "/") + "qiniu/upload";
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /** Seconds. */
        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Seconds. */
        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
