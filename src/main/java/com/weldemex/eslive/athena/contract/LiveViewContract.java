/*
 * Defines both sides of the live room screen. The presenter loads entry parameters, members,
 * blackboard strokes and courseware. The view is told the network state, incoming signals and
 * messages, and what to draw.
 */
package com.weldemex.eslive.athena.contract;

import com.weldemex.eslive.athena.entity.BrushPath;
import com.weldemex.eslive.athena.entity.EntryParams;
import com.weldemex.eslive.athena.entity.MediaDocument;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

import java.util.List;

public class LiveViewContract {

    public interface View {
        void setNetworkState(int state);

        void receiverSignal(MessageEntity entity);

        void receiverMessage(MessageEntity entity);

        void showBlackboardPath(List<BrushPath> brushPaths);

        /**
         * Gets the document together with its strokes in a single call.
         */
        void showCourseware(MediaDocument mediaDocument, List<BrushPath> brushPaths);

        void initModules(EntryParams entryParams);
    }

    public interface Presenter {

        void initLiveParams();

        void initLiveMembers(EntryParams entryParams);

        void joinLiveRoom(EntryParams entryParams);

        void getBlackboardPaths(String roomKey);

        void getCourseware(String roomKey, String fileId);
    }
}
