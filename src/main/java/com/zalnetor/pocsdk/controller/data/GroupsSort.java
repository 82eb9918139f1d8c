package com.zalnetor.pocsdk.controller.data;

import com.zalnetor.pocsdk.database.entity.ChatGroup;

/**
 * A group with the rank it is listed by: 1 the group talked in, 2 a group the user administers.
 */
public class GroupsSort {
    public ChatGroup chatGroup;
    public int sortInt;
}
