package com.tencent.msdk.remote.api;

/** Stand-in for Tencent MSDK's RelationRet (the SDK is not served by any registry): no values. */
public class RelationRet {
}
