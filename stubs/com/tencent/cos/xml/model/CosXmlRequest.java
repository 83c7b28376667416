// Stand-in for Tencent COS's CosXmlRequest (not the vendor's code): the request handed to result listeners.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
