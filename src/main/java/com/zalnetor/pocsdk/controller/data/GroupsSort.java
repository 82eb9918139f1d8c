package com.zalnetor.pocsdk.controller.data;

public class GroupsSort {
}
