// Stand-in for the old WeChat SDK's PayReq: a signed payment order for IWXAPI.sendReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A WeChat payment request.
 */
public class PayReq extends BaseReq {

    /**
     * Unlike the SDK's PayReq, this has no checkArgs validation.
     */
    public String appId;

    public String partnerId;

    public String prepayId;

    public String nonceStr;

    public String timeStamp;

    public String packageValue;

    public String sign;
}
