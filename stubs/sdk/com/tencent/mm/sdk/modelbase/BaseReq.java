// Stand-in for the BaseReq of the old WeChat SDK (billing): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
