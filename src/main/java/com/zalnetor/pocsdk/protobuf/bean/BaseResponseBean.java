package com.zalnetor.pocsdk.protobuf.bean;

/** The result part of a reply: ret 0 is success. */
public class BaseResponseBean {
    public final int ret;
    public final String errMsg;

    public BaseResponseBean(ProtoBufManager.BaseResponse response) {
        ret = response.getRet();
        errMsg = response.getErrMsg().getString();
    }
}
