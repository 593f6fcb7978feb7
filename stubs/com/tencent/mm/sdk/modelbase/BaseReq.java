// Stand-in for the old WeChat SDK's BaseReq: the base of requests sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * A request to WeChat.
 */
public abstract class BaseReq {
}
