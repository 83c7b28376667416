package com.qq.e.ads;

import android.app.Activity;

/** A test screen in an ad network's package, as the networks show their full-screen ads in. */
public class ADActivity extends Activity {
}
