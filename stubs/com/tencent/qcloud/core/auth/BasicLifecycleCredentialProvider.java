// Stand-in for Tencent QCloud's BasicLifecycleCredentialProvider (not the vendor's code): subclasses supply
// fresh credentials; the local COS stand-in never calls it.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
