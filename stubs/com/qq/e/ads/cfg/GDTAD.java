// Stand-in for the GDT SDK's GDTAD class (not the vendor's code): present only so the class literal resolves.
package com.qq.e.ads.cfg;

public final class GDTAD {
    private GDTAD() {
    }
}
