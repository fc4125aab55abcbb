package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's ShareRet (the SDK is not served by any registry): no values. */
public class ShareRet {
}
