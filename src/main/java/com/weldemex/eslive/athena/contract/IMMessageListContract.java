/*
 * Pairs a chat view, which is told of incoming messages, connection state and mute changes, with a
 * presenter that sends outgoing text.
 */
package com.weldemex.eslive.athena.contract;

import com.weldemex.eslive.athena.entity.ChatMessageEntity;

public class IMMessageListContract {

    public interface View {

        void receiver(ChatMessageEntity message);

        void setConnectState(int connectState);

        void ban();

        void allBan();

        void relieve();
    }

    public interface Presenter {
        void sendMessage(String message);
    }
}
