/*
 * Stand-in for the IM client library's client (its maker's code, served by no registry). start
 * joins the room's conversation; a sent message comes back to this app as a received chat
 * message, as the IM server delivers it to everyone in the room. Events go out as in-app
 * broadcasts that IMBroadcastReceiver reads.
 */
package com.weldemex.kuozhi.imserver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.weldemex.kuozhi.imserver.broadcast.IMBroadcastReceiver;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

public class IMClient {
    private Context mContext;
    private String mConversation;

    public IMClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void start(String roomNo, String clientId) {
        mConversation = roomNo;
        broadcast(new Intent(IMBroadcastReceiver.ACTION)
                .putExtra(IMBroadcastReceiver.EXTRA_EVENT, IMBroadcastReceiver.EVENT_CONNECT)
                .putExtra(IMBroadcastReceiver.EXTRA_STATUS_CODE, 200)
                .putExtra(IMBroadcastReceiver.EXTRA_CONNECTED, true)
                .putExtra(IMBroadcastReceiver.EXTRA_BODY, new String[]{roomNo, clientId}));
    }

    /**
     * Returns false when no conversation has been joined yet.
     */
    public boolean sendMessage(MessageEntity message) {
        if (mConversation == null) {
            return false;
        }
        broadcast(new Intent(IMBroadcastReceiver.ACTION)
                .putExtra(IMBroadcastReceiver.EXTRA_EVENT, IMBroadcastReceiver.EVENT_MESSAGE)
                .putExtra(IMBroadcastReceiver.EXTRA_MESSAGE, message));
        return true;
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
