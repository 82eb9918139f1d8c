/*
 * Holds one chat row for greenDAO storage and for a multi-type list adapter, which picks the row
 * layout through getItemType. The full constructor fills every column at once, and the no-arg
 * constructor leaves fields to the setters.
 */
package com.zalnetor.pocsdk.chatnew.database.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat message, one-to-one (isGroupMsgType false, between srcUin and tagUin) or in a group
 * (groupId; 1 is the dispatch centre). sendOrReceiver is 1 for sent, 2 for received; content is
 * the JSON of a chatnew.bean.Content* class. isSendSuccess stays null while a send is pending.
 */
public class ChatMessage implements MultiItemEntity {
    /**
     * Set while a call is going on, so that its end writes one call record only.
     */
    public static boolean isMessage = false;

    private Long id;
    private Long msgId;
    private Integer srcUin;
    private Integer tagUin;
    private Integer groupId;
    private Long msgTime;
    /**
     * Also serves as the list item type through getItemType.
     */
    private Integer sendOrReceiver;
    /**
     * Primitive, so it defaults to false, meaning one-to-one, when unset.
     */
    private boolean isGroupMsgType;
    private String content;
    private boolean isUnread;
    /**
     * Boxed so it can hold three states: null pending, true sent, false failed.
     */
    private Boolean isSendSuccess;
    /**
     * Only the no-arg constructor keeps this default of true; the full constructor takes whatever
     * value it is given.
     */
    private boolean showTime = true;

    /**
     * Arguments are positional and several neighbours share a type (srcUin and tagUin are both
     * Integer, msgId and msgTime both Long), so a swap compiles silently.
     */
    public ChatMessage(Long id, Long msgId, Integer srcUin, Integer tagUin, Integer groupId, Long msgTime,
            Integer sendOrReceiver, boolean isGroupMsgType, String content, boolean isUnread,
            Boolean isSendSuccess, boolean showTime) {
        this.id = id;
        this.msgId = msgId;
        this.srcUin = srcUin;
        this.tagUin = tagUin;
        this.groupId = groupId;
        this.msgTime = msgTime;
        this.sendOrReceiver = sendOrReceiver;
        this.isGroupMsgType = isGroupMsgType;
        this.content = content;
        this.isUnread = isUnread;
        this.isSendSuccess = isSendSuccess;
        this.showTime = showTime;
    }

    /**
     * Leaves every boxed field null and the primitives false, except showTime, which stays true.
     */
    public ChatMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Integer getSrcUin() {
        return this.srcUin;
    }

    public void setSrcUin(Integer srcUin) {
        this.srcUin = srcUin;
    }

    public Integer getTagUin() {
        return this.tagUin;
    }

    public void setTagUin(Integer tagUin) {
        this.tagUin = tagUin;
    }

    public Integer getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Long getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public Integer getSendOrReceiver() {
        return this.sendOrReceiver;
    }

    public void setSendOrReceiver(Integer sendOrReceiver) {
        this.sendOrReceiver = sendOrReceiver;
    }

    public boolean getIsGroupMsgType() {
        return this.isGroupMsgType;
    }

    public void setIsGroupMsgType(boolean isGroupMsgType) {
        this.isGroupMsgType = isGroupMsgType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsUnread() {
        return this.isUnread;
    }

    public void setIsUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    /**
     * Callers must check for null before unboxing, since a pending send returns null here.
     */
    public Boolean getIsSendSuccess() {
        return this.isSendSuccess;
    }

    /**
     * Passing null puts the message back into the pending state.
     */
    public void setIsSendSuccess(Boolean isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public boolean getShowTime() {
        return this.showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        // Includes the whole content JSON, so logging this prints the message body.
        return "ChatMessage{id=" + id + ", msgId=" + msgId + ", srcUin=" + srcUin + ", tagUin=" + tagUin
                + ", groupId=" + groupId + ", msgTime=" + msgTime + ", sendOrReceiver=" + sendOrReceiver
                + ", isGroupMsgType=" + isGroupMsgType + ", content=" + content + ", isUnread=" + isUnread
                + ", isSendSuccess=" + isSendSuccess + ", showTime=" + showTime + "}";
    }

    /**
     * The chat list's row kind: 1 sent, 2 received.
     */
    @Override
    public int getItemType() {
        // A null sendOrReceiver maps to 0 rather than being unboxed, which would throw. For
        // example, a message from the no-arg constructor with no setSendOrReceiver call reports
        // item type 0.
        return sendOrReceiver == null ? 0 : sendOrReceiver;
    }
}
