/*
 * Drives entering a live room as a chain: the entry parameters come first, the view hands them
 * back through initModules, then the members request chooses between one courseware and the
 * blackboard while the IM client joins. Every request runs on the io scheduler and delivers on the
 * main thread. Any failure is only logged, which leaves the screen as it was.
 */
package com.weldemex.eslive.athena.presenter;

import android.util.Log;
import android.util.Pair;

import com.weldemex.eslive.athena.api.Api;
import com.weldemex.eslive.athena.contract.LiveViewContract;
import com.weldemex.eslive.athena.entity.BrushPath;
import com.weldemex.eslive.athena.entity.Courseware;
import com.weldemex.eslive.athena.entity.EntryParams;
import com.weldemex.eslive.athena.entity.LiveMembers;
import com.weldemex.eslive.athena.entity.LiveUserEntity;
import com.weldemex.eslive.athena.entity.MediaDocument;
import com.weldemex.kuozhi.imserver.IMClient;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Loads the room's entry parameters, members, blackboard and courseware from the Api and joins
 * the room's IM conversation.
 */
public class LiveViewPresenter implements LiveViewContract.Presenter {
    private static final String TAG = "LiveViewPresenter";

    private LiveViewContract.View mView;
    private Api mApi;
    private IMClient mIMClient;
    private String mRole;
    private String mClientName;
    private String mAvatar;

    /**
     * Shared error handler for every request, so a failed call logs and the view gets no callback
     * at all.
     */
    private final Action1<Throwable> mLogError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e(TAG, "live room request failed", throwable);
        }
    };

    public LiveViewPresenter(LiveViewContract.View view, Api api, IMClient imClient, String role,
                             String clientName, String avatar) {
        mView = view;
        mApi = api;
        mIMClient = imClient;
        mRole = role;
        mClientName = clientName;
        mAvatar = avatar;
    }

    @Override
    public void initLiveParams() {
        // The response goes to the view rather than straight to the next step; the view calls
        // initLiveMembers and joinLiveRoom from it.
        onMainThread(mApi.getLiveRoomParams(mRole, mClientName, mAvatar)).subscribe(new Action1<EntryParams>() {
            @Override
            public void call(EntryParams entryParams) {
                mView.initModules(entryParams);
            }
        }, mLogError);
    }

    @Override
    public void initLiveMembers(final EntryParams entryParams) {
        onMainThread(mApi.getLiveRoomMembers(entryParams.roomNo)).subscribe(new Action1<LiveMembers>() {
            @Override
            public void call(LiveMembers liveMembers) {
                // A missing members list skips the search and goes straight to the blackboard.
                if (liveMembers.members != null) {
                    // The first member whose live state lists a courseware wins, and only that
                    // member's first entry is opened; later members are not checked.
                    for (LiveUserEntity member : liveMembers.members) {
                        List<Courseware> coursewares = member.getLiveState().getCourseWare();
                        if (!coursewares.isEmpty()) {
                            getCourseware(entryParams.roomNo, coursewares.get(0).mediaId);
                            // Returns so the blackboard is not also loaded over the courseware.
                            return;
                        }
                    }
                }
                getBlackboardPaths(entryParams.roomNo);
            }
        }, mLogError);
    }

    @Override
    public void joinLiveRoom(EntryParams entryParams) {
        // Called alongside initLiveMembers, not after it, so joining does not wait for the room
        // content.
        mIMClient.start(entryParams.roomNo, entryParams.clientId);
    }

    @Override
    public void getBlackboardPaths(String roomKey) {
        onMainThread(mApi.getBlackboardPaths(roomKey)).subscribe(new Action1<List<BrushPath>>() {
            @Override
            public void call(List<BrushPath> brushPaths) {
                mView.showBlackboardPath(brushPaths);
            }
        }, mLogError);
    }

    @Override
    public void getCourseware(String roomKey, String fileId) {
        // zip issues both requests and emits a single pair only once the document and its strokes
        // have both arrived; if either fails, the error handler runs and nothing is shown.
        Observable<Pair<MediaDocument, List<BrushPath>>> courseware = Observable.zip(
                mApi.getMedia(roomKey, fileId), mApi.getCoursewarePaths(roomKey, fileId),
                new Func2<MediaDocument, List<BrushPath>, Pair<MediaDocument, List<BrushPath>>>() {
                    @Override
                    public Pair<MediaDocument, List<BrushPath>> call(MediaDocument mediaDocument, List<BrushPath> brushPaths) {
                        return Pair.create(mediaDocument, brushPaths);
                    }
                });
        onMainThread(courseware).subscribe(new Action1<Pair<MediaDocument, List<BrushPath>>>() {
            @Override
            public void call(Pair<MediaDocument, List<BrushPath>> pair) {
                mView.showCourseware(pair.first, pair.second);
            }
        }, mLogError);
    }

    /**
     * Moves the network call onto the io scheduler and the result back to the main thread so
     * callbacks may touch views; the tests swap the io scheduler through RxJavaHooks.
     */
    private <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
