// Stand-in for the old WeChat SDK's WXAPIFactory: makes an IWXAPI that reaches no WeChat app.
// sendReq keeps the request (tests read it with getLastReq) and answers false: nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Factory of IWXAPI.
 */
public class WXAPIFactory {

    private static volatile BaseReq lastReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Ignores context and appId, which the real SDK uses to reach WeChat for that app.
        return new StandInWXAPI();
    }

    /**
     * For tests: the last request sent through any IWXAPI, or null.
     */
    public static BaseReq getLastReq() {
        return lastReq;
    }

    private static class StandInWXAPI implements IWXAPI {

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return false;
        }
    }
}
