// Stand-in for the Kuaishou SDK's KsVideoPlayConfig (not the vendor's code): the play settings of a video ad; the project passes none (null).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    KsVideoPlayConfig() {
    }
}
