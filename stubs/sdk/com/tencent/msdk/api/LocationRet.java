package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's LocationRet (the SDK is not served by any registry): no values. */
public class LocationRet {
}
