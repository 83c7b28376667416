// Stand-in for Tencent QCloud's QCloudLifecycleCredentials (not the vendor's code): credentials that expire.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
