/*
 * Holds a mutable clear flag paired with an integer type value.
 */
package com.zalnetor.social.module.socialnew.message.bean

data class MessageNumEventBus(
        var isClear: Boolean,
        var type: Int
)
