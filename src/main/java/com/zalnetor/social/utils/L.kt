package com.zalnetor.social.utils

import android.util.Log

/**
 * Debug log of the app: error-level lines under the tag "L" or the given tag.
 */
object L {
    private const val TAG = "L"

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.toString())
    }
}
