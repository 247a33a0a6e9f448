// Stand-in for the BaseResp of the old WeChat SDK (billing): WeChat's reply to a request.
package com.tencent.mm.sdk.modelbase;

/**
 * errCode is the outcome (0 success); getType() names the kind of reply (5 a payment).
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
