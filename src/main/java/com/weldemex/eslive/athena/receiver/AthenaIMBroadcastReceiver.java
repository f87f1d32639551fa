/*
 * Forwards IM broadcast callbacks to a live view: signal and ordinary messages pass through
 * unchanged, while connection changes become a numeric network state.
 */
package com.weldemex.eslive.athena.receiver;

import com.weldemex.eslive.athena.contract.LiveViewContract;
import com.weldemex.kuozhi.imserver.broadcast.IMBroadcastReceiver;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

public class AthenaIMBroadcastReceiver extends IMBroadcastReceiver {

    private LiveViewContract.View mLiveView;

    public AthenaIMBroadcastReceiver(LiveViewContract.View liveView){
        mLiveView = liveView;
    }

    @Override
    protected void invokeReceiverSignal(MessageEntity messageEntity) {
        mLiveView.receiverSignal(messageEntity);
    }

    @Override
    protected void invokeReceiver(MessageEntity messageEntity) {
        mLiveView.receiverMessage(messageEntity);
    }

    @Override
    protected void invokeConnectReceiver(int statusCode, boolean isConnected, String[] body) {
        // Connected maps to 1 and disconnected to 0; the status code and body are not passed on.
        mLiveView.setNetworkState(isConnected ? 1 : 0);
    }


}
