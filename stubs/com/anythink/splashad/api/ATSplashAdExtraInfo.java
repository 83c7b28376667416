// Stand-in for the AnyThink SDK's ATSplashAdExtraInfo (not the vendor's code): an empty marker passed on dismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
