// Stand-in for the old WeChat SDK's IWXAPI: the app's handle to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Sends requests to WeChat.
 */
public interface IWXAPI {

    /**
     * Returns whether WeChat took the request.
     */
    boolean sendReq(BaseReq req);
}
