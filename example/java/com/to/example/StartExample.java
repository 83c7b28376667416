package com.to.example;

import org.json.JSONObject;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ToServer;

/**
 * The README's start command: starts the stand-in server on loopback, points the SDK at it and runs
 * the example host under Robolectric (ExampleTour), then prints what the server received.
 */
public class StartExample {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system pick a free port; getUrl gives the address that was chosen.
        ToServer server = ToServer.start(0);
        System.setProperty("tosdk.server.url", server.getUrl());
        System.out.println("stand-in server at " + server.getUrl());
        // JUnitCore runs the tour in this process, so the tour sees the property set above and the
        // same server.
        Result result = new JUnitCore().run(ExampleTour.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.out.println("the server received:");
        for (JSONObject request : server.received()) {
            JSONObject param = request.getJSONObject("param");
            // optString gives an empty string when eventId is absent, so only event requests print
            // an event name.
            String event = param.optString("eventId");
            System.out.println("  " + request.getString("api") + (event.isEmpty() ? "" : " " + event));
        }
        server.stop();
        // Exits with 1 when any test failed; exit also stops threads that are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
