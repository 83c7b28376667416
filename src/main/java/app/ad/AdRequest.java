/*
 * Carries the parameters of an ad load: request, slot, user and session ids, plus priority,
 * config, retry count, timeout, type and extra. The builder has setters only for requestId and
 * slotId. build copies all ten fields, so the others keep their defaults of null or 0.
 * AdSdk.loadAd hands a request to its delegate.
 */
package app.ad;

public class AdRequest {

    private String requestId;
    private String slotId;
    private String userId;
    private String sessionId;
    private int priority;
    private app.config.AdConfig config;
    private int retryCount;
    private int timeout;
    private int type;
    private String extra;

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Setters return this builder, so calls can be chained before build().
     */
    public static class AdRequestBuilder {

        private String requestId;
        private String slotId;
        private String userId;
        private String sessionId;
        private int priority;
        private app.config.AdConfig config;
        private int retryCount;
        private int timeout;
        private int type;
        private String extra;

        public AdRequestBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Each call creates a new AdRequest, so the builder can be reused for several requests.
         */
        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.requestId = requestId;
            adRequest.slotId = slotId;
            adRequest.config = config;
            adRequest.type = type;
            adRequest.priority = priority;
            adRequest.timeout = timeout;
            adRequest.retryCount = retryCount;
            adRequest.extra = extra;
            adRequest.userId = userId;
            adRequest.sessionId = sessionId;
            return adRequest;
        }

        public AdRequestBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }
    }


}
