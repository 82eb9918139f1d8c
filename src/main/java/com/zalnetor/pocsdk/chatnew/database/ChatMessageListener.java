package com.zalnetor.pocsdk.chatnew.database;

import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;

/**
 * Group and dispatch centre messages: a new one arrived, or one sent got its answer.
 */
public interface ChatMessageListener {
    void newMessageReceiver(ChatMessage chatMessage);

    void sendMessageResponse(ChatMessage chatMessage);
}
