/*
 * One repeater choice: its shown name and a mutable selected flag.
 */
package com.zalnetor.social.module.socialnew.dialog

data class RepeaterBottomBean(
    val name: String,
    var isClick: Boolean,
)
