package com.zalnetor.pocsdk.controller.service;

public interface IPlayerHandler {
}
