/*
 * Holds attribution settings: a mode (API or SDK), a channel, and per-platform ids and secrets
 * used only for SDK attribution. Instances come only from the nested builder. create() gives an
 * empty builder, and each setter fills fields and returns the same builder for chaining. build()
 * copies every field into a new ActionConfig. toString renders the mode and channel, and
 * ActionReport appends that text to its report.
 */
package app.action;

/**
 * Action配置
 */
public final class ActionConfig {

    //API归因
    public static final int ACTION_TYPE_API = 1;
    //SDK归因
    public static final int ACTION_TYPE_SDK = 2;

    //归因方式
    public int actionType;
    //归因渠道
    public String channel;
    //今日头条 SDK归因专用
    public String jrttAppId;
    //广点通 SDK归因专用
    public String gdtUserActionSetId;
    //广点通 SDK归因专用
    public String gdtAppSecretKey;
    //快手 SDK归因专用
    public String kshouAppId;
    //快手 SDK归因专用
    public String kshouAppName;
    //拼多多 SDK归因专用
    public String pddAppId;
    //拼多多 SDK归因专用
    public String pddAppSecret;


    /**
     * Private, so build() is the only way to get an instance. Each builder field is read once
     * here, so reassigning a builder field afterwards does not change this object.
     */
    private ActionConfig(ActionConfigBuilder builder){
        this.actionType = builder.actionType;
        this.channel = builder.channel;
        this.jrttAppId = builder.jrttAppId;
        this.gdtUserActionSetId = builder.gdtUserActionSetId;
        this.gdtAppSecretKey = builder.gdtAppSecretKey;

        this.kshouAppId = builder.kshouAppId;
        this.kshouAppName = builder.kshouAppName;

        this.pddAppId = builder.pddAppId;
        this.pddAppSecret = builder.pddAppSecret;
    }


    @Override
    public String toString() {
        String type;
        // Maps the mode to a label. Any value other than 1 or 2 is labelled as no attribution in
        // use, including the default 0 when setActionType was never called.
        switch (this.actionType) {
            case ActionConfig.ACTION_TYPE_API:
                type = "API归因";
                break;
            case ActionConfig.ACTION_TYPE_SDK:
                type = "SDK归因";
                break;
            default:
                type = "未使用归因";
                break;
        }
        StringBuilder info = new StringBuilder();
        info.append("actionType:[" + this.actionType + "(" + type + ")]").append("\n");
        info.append("channel:[" + this.channel + "]");

        // Platform fields are appended only in SDK mode. For example, actionType 1 yields two
        // lines, while actionType 2 yields nine, with unset fields printed as null.
        if (this.actionType == ACTION_TYPE_SDK) {
            info.append("\njrttAppId:[" + this.jrttAppId + "]" +
                    "\ngdtUserActionSetId:[" + this.gdtUserActionSetId + "]" +
                    "\ngdtAppSecretKey:[" + this.gdtAppSecretKey + "]" +
                    "\nkshouAppId:[" + this.kshouAppId + "]" +
                    "\nkshouAppName:[" + this.kshouAppName + "]" +
                    "\npddAppId:[" + this.pddAppId + "]"+
                    "\npddAppSecret:[" + this.pddAppSecret + "]");

        }
        return info.toString();
    }


    public static class ActionConfigBuilder {

        //归因方式
        public int actionType;
        //归因渠道
        private String channel;
        //今日头条 SDK归因专用
        private String jrttAppId;
        //广点通 SDK归因专用
        private String gdtUserActionSetId;
        //广点通 SDK归因专用
        private String gdtAppSecretKey;
        //快手 SDK归因专用
        private String kshouAppId;
        //快手 SDK归因专用
        private String kshouAppName;
        //拼多多 SDK归因专用
        private String pddAppId;
        //拼多多 SDK归因专用
        private String pddAppSecret;

        /**
         * Private, so create() is the only way to obtain a builder.
         */
        private ActionConfigBuilder() {
        }

        /**
         * Every field starts at its Java default: actionType is 0 and every string is null.
         */
        public static ActionConfigBuilder create() {
            return new ActionConfigBuilder();
        }


        public ActionConfigBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public ActionConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }


        /**
         * Both values are set in one call, replacing any earlier pair.
         */
        public ActionConfigBuilder setGdtParams(String gdtUserActionSetId, String gdtAppSecretKey) {
            this.gdtUserActionSetId = gdtUserActionSetId;
            this.gdtAppSecretKey = gdtAppSecretKey;
            return this;
        }


        /**
         * Nothing is validated here. Fields never set stay null, or 0 for actionType.
         * PddAction.init checks its own pair before use.
         */
        public ActionConfig build() {
            return new ActionConfig(this);
        }

        public ActionConfigBuilder setJrttAppId(String jrttAppId) {
            this.jrttAppId = jrttAppId;
            return this;
        }

        public ActionConfigBuilder setKshouParams(String kshouAppId,String kshouAppName) {
            this.kshouAppId = kshouAppId;
            this.kshouAppName = kshouAppName;
            return this;
        }

        public ActionConfigBuilder setPddParams(String pddAppId,String pddAppSecret) {
            this.pddAppId = pddAppId;
            this.pddAppSecret = pddAppSecret;
            return this;
        }
    }

}
