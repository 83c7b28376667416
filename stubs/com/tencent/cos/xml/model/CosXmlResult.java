// Stand-in for Tencent COS's CosXmlResult (not the vendor's code): base type of results handed to listeners.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
