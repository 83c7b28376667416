// Stand-in for the Kuaishou SDK's KsDrawAd (not the vendor's code): a loaded draw ad handle with no members; the project only uses the type.
package com.kwad.sdk.api;

public class KsDrawAd {
    KsDrawAd() {
    }
}
