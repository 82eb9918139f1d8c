package com.zalnetor.social.module.socialnew.message.bean

/**
 * Only head and name may be null; reply, content and image must always be supplied.
 */
data class CommentAndUpvoteBean(
        //头像
        val head: String?,
        //名字
        val name: String?,
        //性别
        val gender: Int,
        //是否已查看
        val isLook: Boolean,
        //回复内容
        val reply: String,
        //内容
        val content: String,
        //图片
        val image: String,
)
