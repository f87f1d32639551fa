/*
 * Wires the live room screen: onCreate builds the Retrofit Api and one IMClient, shares that
 * client between the room presenter and the chat presenter, and registers for IM broadcasts. The
 * room presenter's callbacks fill the page image and BoardView. IM signals enable or disable the
 * input, and chat rows come from incoming messages or failed local sends. Loading starts at the
 * end of onCreate, and the receiver is removed in onDestroy.
 */
package com.weldemex.eslive.athena.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.eslive.R;
import com.weldemex.eslive.athena.adapter.ChatAdapter;
import com.weldemex.eslive.athena.api.Api;
import com.weldemex.eslive.athena.contract.IMMessageListContract;
import com.weldemex.eslive.athena.contract.LiveViewContract;
import com.weldemex.eslive.athena.entity.BrushPath;
import com.weldemex.eslive.athena.entity.ChatMessageEntity;
import com.weldemex.eslive.athena.entity.EntryParams;
import com.weldemex.eslive.athena.entity.MediaDocument;
import com.weldemex.eslive.athena.presenter.IMMessageListPresenter;
import com.weldemex.eslive.athena.presenter.LiveViewPresenter;
import com.weldemex.eslive.athena.receiver.AthenaIMBroadcastReceiver;
import com.weldemex.kuozhi.imserver.IMClient;
import com.weldemex.kuozhi.imserver.broadcast.IMBroadcastReceiver;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The live room: the courseware page or blackboard with its strokes, the connect state and the
 * chat. Started with the intent extras role, clientName and avatar.
 */
public class LiveActivity extends Activity implements LiveViewContract.View, IMMessageListContract.View {
    private static final String TAG = "LiveActivity";

    private ImageView mPageView;
    private BoardView mBoardView;
    private TextView mConnectStateView;
    private RecyclerView mChatView;
    private EditText mInputView;
    private Button mSendButton;
    private ChatAdapter mChatAdapter;

    private LiveViewContract.Presenter mLivePresenter;
    private IMMessageListContract.Presenter mMessagePresenter;
    private AthenaIMBroadcastReceiver mIMReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        mPageView = (ImageView) findViewById(R.id.iv_page);
        mBoardView = (BoardView) findViewById(R.id.board_view);
        mConnectStateView = (TextView) findViewById(R.id.tv_connect_state);
        mChatView = (RecyclerView) findViewById(R.id.rv_chat);
        mInputView = (EditText) findViewById(R.id.et_input);
        mSendButton = (Button) findViewById(R.id.btn_send);

        mChatAdapter = new ChatAdapter(this);
        // Tapping a row's error mark sends its text again as a new message; the failed row stays,
        // and the tests see the resent text as a further row.
        mChatAdapter.injectErrorClick(new ChatAdapter.SendError() {
            @Override
            public void sendAgain(View view, ChatMessageEntity message) {
                mMessagePresenter.sendMessage(message.message);
            }
        });
        mChatView.setLayoutManager(new LinearLayoutManager(this));
        mChatView.setAdapter(mChatAdapter);

        String role = getIntent().getStringExtra("role");
        String clientName = getIntent().getStringExtra("clientName");
        String avatar = getIntent().getStringExtra("avatar");
        // The same base URL string also resolves page image paths in showCourseware.
        Api api = new Retrofit.Builder()
                .baseUrl(getString(R.string.live_api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
        // One IMClient is shared, so the chat presenter's sends go through the connection the room
        // presenter starts.
        IMClient imClient = new IMClient(this);
        mLivePresenter = new LiveViewPresenter(this, api, imClient, role, clientName, avatar);
        mMessagePresenter = new IMMessageListPresenter(this, imClient, role, clientName);

        mIMReceiver = new AthenaIMBroadcastReceiver(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent through it in this
        // process arrive; onDestroy must unregister this same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mIMReceiver, new IntentFilter(IMBroadcastReceiver.ACTION));

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared right after the call, whether or not the send succeeded.
                mMessagePresenter.sendMessage(mInputView.getText().toString());
                mInputView.setText("");
            }
        });

        // Runs last so every view and presenter its callbacks reach is already assigned.
        mLivePresenter.initLiveParams();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps IM broadcasts from reaching a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mIMReceiver);
        super.onDestroy();
    }

    @Override
    public void initModules(EntryParams entryParams) {
        // Both start from the same parameters, so room content and the IM join proceed
        // independently.
        mLivePresenter.initLiveMembers(entryParams);
        mLivePresenter.joinLiveRoom(entryParams);
    }

    @Override
    public void setNetworkState(int state) {
        setConnectState(state);
    }

    @Override
    public void setConnectState(int connectState) {
        // The text is always the lost-connection message and only the visibility changes: shown
        // for state 0, hidden for any other value such as 1.
        mConnectStateView.setText(R.string.connect_lost);
        mConnectStateView.setVisibility(connectState == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void receiverSignal(MessageEntity entity) {
        // Unknown or null commands are ignored, because equals is called on the literal.
        if ("ban".equals(entity.cmd)) {
            ban();
        } else if ("allBan".equals(entity.cmd)) {
            allBan();
        } else if ("relieve".equals(entity.cmd)) {
            relieve();
        }
    }

    @Override
    public void receiverMessage(MessageEntity entity) {
        // Incoming messages are stored as sent, with the sender's role and name taken from the IM
        // payload.
        receiver(new ChatMessageEntity(entity.role, entity.fromName, entity.msg, true));
    }

    @Override
    public void receiver(ChatMessageEntity message) {
        mChatAdapter.insert(message);
        // Scrolls to the newest row; with one item the position is 0.
        mChatView.scrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    @Override
    public void ban() {
        setInputEnabled(false, R.string.ban_hint);
    }

    @Override
    public void allBan() {
        setInputEnabled(false, R.string.all_ban_hint);
    }

    @Override
    public void relieve() {
        setInputEnabled(true, R.string.input_hint);
    }

    /**
     * The input box and send button are always toggled together, and the hint tells the user why.
     */
    private void setInputEnabled(boolean enabled, int hint) {
        mInputView.setEnabled(enabled);
        mInputView.setHint(hint);
        mSendButton.setEnabled(enabled);
    }

    @Override
    public void showBlackboardPath(List<BrushPath> brushPaths) {
        mBoardView.setBrushPaths(brushPaths);
    }

    @Override
    public void showCourseware(MediaDocument mediaDocument, List<BrushPath> brushPaths) {
        // Only strokes whose page equals the document's current page are kept; with page 1, a
        // stroke on page 0 is dropped.
        List<BrushPath> pagePaths = new ArrayList<>();
        for (BrushPath brushPath : brushPaths) {
            if (brushPath.getPage() == mediaDocument.getPage()) {
                pagePaths.add(brushPath);
            }
        }
        mBoardView.setBrushPaths(pagePaths);

        // A page image may be given relative to the server's address.
        final String image = mediaDocument.getImages().get(mediaDocument.getPage());
        // The same page number indexes the image list; the image is then fetched and decoded on
        // the io scheduler and set on the main thread.
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // The two-argument URL constructor resolves a relative path against the API base,
                // while an absolute image URL replaces it.
                InputStream in = new URL(new URL(getString(R.string.live_api_base_url)), image).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Closes the stream even when decoding throws.
                    in.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mPageView.setImageBitmap(bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed image leaves the previous page image in place; the strokes were already
                // set above.
                Log.e(TAG, "page image failed", throwable);
            }
        });
    }
}
