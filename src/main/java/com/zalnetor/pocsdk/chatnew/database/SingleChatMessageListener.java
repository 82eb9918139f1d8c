package com.zalnetor.pocsdk.chatnew.database;

import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;

/**
 * One-to-one messages: a new one arrived, or one sent got its answer.
 */
public interface SingleChatMessageListener {
    void newMessageReceiver(ChatMessage chatMessage);

    void sendMessageResponse(ChatMessage chatMessage);
}
