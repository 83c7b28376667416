package com.to.tosdk.module;

/**
 * Defaults of the SDK's modules when the server config says nothing.
 */
public class ModuleManager {

    /** The privacy statement is shown unless the app config turns it off. */
    public static boolean isStatementEnabledByDefault() {
        // Always true, and no config is read here.
        return true;
    }
}
