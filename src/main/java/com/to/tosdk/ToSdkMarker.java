package com.to.tosdk;

/**
 * Marks the SDK's own screens, so that returning from them does not count as coming back to the app.
 */
public interface ToSdkMarker {
}
