package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's WakeupRet (the SDK is not served by any registry): no values. */
public class WakeupRet {
}
