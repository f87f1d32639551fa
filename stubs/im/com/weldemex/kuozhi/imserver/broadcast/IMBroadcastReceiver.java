/*
 * Stand-in for the IM client library's broadcast receiver (its maker's code, served by no
 * registry). Every IM event arrives as one in-app broadcast action whose extras tell the kind of
 * event; onReceive hands it to the matching invoke method.
 */
package com.weldemex.kuozhi.imserver.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.imserver.entity.MessageEntity;

public abstract class IMBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.weldemex.kuozhi.imserver.IM_EVENT";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_STATUS_CODE = "statusCode";
    public static final String EXTRA_CONNECTED = "isConnected";
    public static final String EXTRA_BODY = "body";

    public static final int EVENT_SIGNAL = 1;
    public static final int EVENT_MESSAGE = 2;
    public static final int EVENT_CONNECT = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageEntity messageEntity = (MessageEntity) intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_SIGNAL:
                invokeReceiverSignal(messageEntity);
                break;
            case EVENT_MESSAGE:
                invokeReceiver(messageEntity);
                break;
            case EVENT_CONNECT:
                invokeConnectReceiver(intent.getIntExtra(EXTRA_STATUS_CODE, 0),
                        intent.getBooleanExtra(EXTRA_CONNECTED, false),
                        intent.getStringArrayExtra(EXTRA_BODY));
                break;
        }
    }

    protected abstract void invokeReceiverSignal(MessageEntity messageEntity);

    protected abstract void invokeReceiver(MessageEntity messageEntity);

    protected abstract void invokeConnectReceiver(int statusCode, boolean isConnected, String[] body);
}
