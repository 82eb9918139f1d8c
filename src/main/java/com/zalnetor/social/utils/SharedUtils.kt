/*
 * Reads and writes key-value data in three private SharedPreferences files. One holds lasting
 * settings such as the launcher photo and its version, and the other two hold the photo-text draft
 * and the rich-text draft. The draft setters write a whole draft one field at a time, and the
 * typed getters read single fields back with fixed defaults: false, -1 or "". The photo-text image
 * list is stored as a Gson JSON string, which getPhotoListString decodes.
 */
package com.zalnetor.social.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnetor.basic_core.BaseApp

object SharedUtils {

    /**
     * The file is fetched from the application instance on each call, so every method here uses
     * the same named file.
     */
    private fun permanentShare(): SharedPreferences {
        return BaseApp.getInstance().getSharedPreferences("permanentShare", Context.MODE_PRIVATE)
    }

    /**
     * 启动页图片的地址
     */
    fun setPhoto(utlString: String) {
        // commit writes synchronously and its boolean result is ignored, whereas setBoolean below
        // uses apply, which writes in the background.
        permanentShare().edit().putString("LauncherPhoto", utlString).commit()

    }

    /**
     * 启动页图片的版本
     */
    fun getPhotoVersion(): String? {
        // Returns "" until a version has been saved.
        return permanentShare().getString("photoVersion", "")
    }

    /**
     * 启动页图片的版本
     */
    fun setPhotoVersion(photoVersion: String) {
        permanentShare().edit().putString("photoVersion", photoVersion).commit()

    }

    /**
     * 启动页图片地址
     */
    fun getPhoto(): String? {
        return permanentShare().getString("LauncherPhoto", "")
    }

    /**
     * 保存布尔值
     */
    fun setBoolean(key: String, value: Boolean) {
        permanentShare().edit().putBoolean(key, value).apply()
    }

    /**
     * 获取布尔值
     *
     * @param key String
     * @param defValue Boolean  默认值
     * @return Boolean  结果
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return permanentShare().getBoolean(key, defValue)
    }

    /**
     * 获取布尔值
     *
     * @param key String
     * @return Boolean  结果
     */
    fun getBoolean(key: String): Boolean {
        return permanentShare().getBoolean(key, false)
    }


    //图文----------------------------- 以下为图文编辑草稿
    private fun photoEditShare(): SharedPreferences {
        return BaseApp.getInstance().getSharedPreferences("photoEdit", Context.MODE_PRIVATE)
    }

    /**
     * Each call returns a new Editor, and its changes are stored only when that same editor is
     * committed or applied.
     */
    fun photoShareEdit(): SharedPreferences.Editor {
        return photoEditShare().edit()
    }


    //富文本----------------------------- 以下为富文本编辑草稿
    private fun atTextEditShare(): SharedPreferences {
        return BaseApp.getInstance().getSharedPreferences("atTextEdit", Context.MODE_PRIVATE)
    }

    fun atTextEditShareEdit(): SharedPreferences.Editor {
        return atTextEditShare().edit()
    }


    /**
     * 图文字段对应 boolean类型
     */
    fun getPhotoBoolean(key: String): Boolean {
        return photoEditShare().getBoolean(key, false)
    }

    /**
     * 富文本字段对应 boolean类型
     */
    fun getAtTextBoolean(key: String): Boolean {
        return atTextEditShare().getBoolean(key, false)
    }


    /**
     * 图文字段对应 int 类型
     */
    fun getPhotoInt(key: String): Int {
        // A missing key gives -1 rather than 0.
        return photoEditShare().getInt(key, -1)
    }

    /**
     * 富文本字段对应 int 类型
     */
    fun getAtTextInt(key: String): Int {
        return atTextEditShare().getInt(key, -1)
    }

    /**
     * 图文字段对应 String类型
     */
    fun getPhotoString(key: String): String {
        // The default is "", so the !! holds when the key is absent.
        return photoEditShare().getString(key, "")!!
    }


    /**
     * 富文本字段对应 String类型
     */
    fun getAtTextString(key: String): String {
        return atTextEditShare().getString(key, "")!!
    }

    /**
     * 网络图片字段对应 List<String>类型
     */
    fun getPhotoListString(key: String): MutableList<String> {
        val photoString = getPhotoString(key)
        L.e("获取到的strjson" + photoString)
        if (TextUtils.isEmpty(photoString)) {
            return ArrayList<String>()
        }
        // Decodes the JSON array that setPhotoText wrote, so ["a.jpg","b.jpg"] comes back as a
        // two-item list. A malformed string makes Gson throw.
        return Gson().fromJson(photoString, object : TypeToken<List<String?>?>() {}.type)
    }


    /**
     * 保存了草稿数据
     */

    fun setPhotoText(
        isOpen: Boolean,
        title: String,
        topicId: Int,
        discussId: Int,
        topicString: String,
        discussString: String,
        content: String?,
        netImageList: MutableList<String>?
    ) {
        L.e("保存了编辑数据" + isOpen + title + topicId + discussId + content)
        // Each field goes through its own Editor and commit, so a draft is stored as eight
        // separate writes rather than one batch.
        photoShareEdit().putBoolean("PhotoTextOpenEdit", isOpen).commit()
        photoShareEdit().putString("PhotoTextTitle", title).commit()
        photoShareEdit().putInt("PhotoTextTopicId", topicId).commit()
        photoShareEdit().putInt("PhotoTextDiscussId", discussId).commit()
        photoShareEdit().putString("PhotoTextTopicString", topicString).commit()
        photoShareEdit().putString("PhotoTextDiscussString", discussString).commit()
        // Android treats a null value in putString as a removal, so
        // getPhotoString("PhotoTextContent") then returns "".
        photoShareEdit().putString("PhotoTextContent", content).commit()
        // A null or empty list removes the previously saved list, so getPhotoListString then
        // returns an empty list.
        if (netImageList != null && netImageList.isNotEmpty())
            photoShareEdit().putString("PhotoTextNetImageList", Gson().toJson(netImageList))
                .commit()
        else
            photoShareEdit().remove("PhotoTextNetImageList").commit()
    }

    /**
     * 保存了草稿数据
     */

    fun setAtText(
        isOpen: Boolean,
        title: String,
        topicId: Int,
        discussId: Int,
        topicString: String,
        discussString: String,
        htmlContent: String?,
    ) {
        L.e("保存了富文本数据数据" + isOpen + title + topicId + discussId + htmlContent)
        // Follows the same per-field commit pattern as setPhotoText, but writes to the rich-text
        // file under At-prefixed keys and stores no image list.
        atTextEditShareEdit().putBoolean("AtOpenEdit", isOpen).commit()
        atTextEditShareEdit().putString("AtTitle", title).commit()
        atTextEditShareEdit().putInt("AtTopicId", topicId).commit()
        atTextEditShareEdit().putInt("AtDiscussId", discussId).commit()
        atTextEditShareEdit().putString("AtTopicString", topicString).commit()
        atTextEditShareEdit().putString("AtDiscussString", discussString).commit()
        // This key has no At prefix, so it is read back with getAtTextString("htmlContent").
        atTextEditShareEdit().putString("htmlContent", htmlContent).commit()

    }


}
