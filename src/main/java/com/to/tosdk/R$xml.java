package com.to.tosdk;

/**
 * Holds the generated ids of the resources under the xml type. They are numbered in a separate run
 * from the strings.
 */
public final class R$xml {
    /**
     * 2131820544 and 2131820545 are consecutive and follow the sorted names.
     */
    public static final int network_security_config = 2131820544;
    public static final int to_withdraw_widget_info = 2131820545;

    /**
     * Private so the class is never instantiated.
     */
    private R$xml() {
    }
}
