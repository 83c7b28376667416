// Stand-in for Tencent QCloud's QCloudCredentialProvider (not the vendor's code): marker type for credential
// sources; the local COS stand-in never asks for credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
