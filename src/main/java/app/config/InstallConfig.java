package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallConfig {

    private static final State state = new State();

    protected static void parse(String source) {
        try {
            JSONObject json = new JSONObject(source);
            state.enabled = json.optInt("sw") == 1;
            state.percent = json.optInt("percent");
            state.outEnabled = json.optInt("out_sw") == 1;
            state.outInterval = json.optInt("out_interval");
            state.install = json.optInt("install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class State {
        @SuppressWarnings("unused") private boolean enabled;
        @SuppressWarnings("unused") private int percent;
        @SuppressWarnings("unused") private boolean outEnabled;
        @SuppressWarnings("unused") private int outInterval;
        @SuppressWarnings("unused") private int install;
    }

}
