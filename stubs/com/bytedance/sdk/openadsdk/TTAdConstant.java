// Stand-in for the Pangle SDK's TTAdConstant (not the vendor's code): the orientation constant.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
