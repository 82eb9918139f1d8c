package com.zalnetor.pocsdk.chatnew.network;

public interface IUploadTaskObserver {
}
