/*
 * Pairs a fixed title string with an integer that stays changeable.
 */
package com.zalnetor.social.module.socialnew.message.bean

data class TitleBean(
        val title : String,
        var mag : Int
)
