package com.zalnetor.social.utils

import android.util.Log

/**
 * Log output of the social module: one line at error level, under the module's tag or the given one.
 */
object L {
    private const val TAG = "social"

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.toString())
    }
}
