/*
 * Wraps one mutable refresh flag; data class equality compares only it.
 */
package com.zalnetor.social.module.socialnew.message.bean

data class SocialIndexEventBusBean(
    var isRefresh:Boolean
)
