package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallConfig {

    private static final State state = new State();

    protected static void parse(String actionSource) {
        try {
            JSONObject action = new JSONObject(actionSource);
            state.enabled = action.optInt("sw") == 1;
            state.percent = action.optInt("percent");
            state.outEnabled = action.optInt("out_sw") == 1;
            state.outInterval = action.optInt("out_interval");
            state.install = action.optInt("install");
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
