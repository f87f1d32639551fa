/*
 * Turns typed text into an IM message stamped with the role and name fixed at construction. Only a
 * failed send touches the view, by adding a local unsent row.
 */
package com.weldemex.eslive.athena.presenter;

import android.text.TextUtils;

import com.weldemex.eslive.athena.contract.IMMessageListContract;
import com.weldemex.eslive.athena.entity.ChatMessageEntity;
import com.weldemex.kuozhi.imserver.IMClient;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

/**
 * Sends chat messages through the IM client as the user, with the user's name and role. A message
 * the client cannot send yet goes into the list unsent.
 */
public class IMMessageListPresenter implements IMMessageListContract.Presenter {
    private IMMessageListContract.View mView;
    private IMClient mIMClient;
    private String mRole;
    private String mClientName;

    public IMMessageListPresenter(IMMessageListContract.View view, IMClient imClient, String role, String clientName) {
        mView = view;
        mIMClient = imClient;
        mRole = role;
        mClientName = clientName;
    }

    @Override
    public void sendMessage(String message) {
        // Empty or null text is dropped before any message is built, so pressing send with blank
        // input does nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.fromName = mClientName;
        messageEntity.role = mRole;
        messageEntity.msg = message;
        // On success nothing is added here; a false return puts the text in the list with send
        // false so it can be resent.
        if (!mIMClient.sendMessage(messageEntity)) {
            mView.receiver(new ChatMessageEntity(mRole, mClientName, message, false));
        }
    }
}
