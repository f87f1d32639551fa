/*
 * Runs LiveActivity end to end against a separate stub server process, started for each test on
 * the port of live_api_base_url. An RxJavaHooks override replaces the io scheduler, by default
 * with an immediate one so every request finishes inside setup(), or with a TestScheduler when a
 * test must hold room entry back. tearDown destroys the screen, stops the server and resets the
 * hooks.
 */
package com.weldemex.eslive.athena.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.eslive.R;
import com.weldemex.kuozhi.imserver.broadcast.IMBroadcastReceiver;
import com.weldemex.kuozhi.imserver.entity.MessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * LiveActivity started as the launcher starts it, against stubs/LiveServer.java on the port of
 * live_api_base_url. Network work runs at once, or when a test's scheduler lets it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private Process mServer;
    private ActivityController<LiveActivity> mController;
    private LiveActivity mActivity;
    /**
     * Read by the hook on every Schedulers.io() call, so a test must set it before create() to
     * affect the requests.
     */
    private Scheduler mIOScheduler = Schedulers.immediate();

    @Before
    public void setUp() throws Exception {
        // The hook covers both the presenter's requests and the page image fetch, since both use
        // Schedulers.io().
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return mIOScheduler;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Assumes create() ran, since mController is only set there.
        mController.destroy();
        stopServer();
        RxJavaHooks.reset();
    }

    private void startServer(String rooms) throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.live_api_base_url)).getPort();
        // The server runs from source on the test JVM's own java binary, with the port and rooms
        // directory as arguments; its output is dropped, but its errors show in the test log.
        mServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LiveServer.java",
                String.valueOf(port), rooms)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Polls until the port accepts a connection, up to 300 tries 100 ms apart, about 30 s;
        // after that it returns without error and the test fails later.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    private void stopServer() throws Exception {
        if (mServer != null) {
            // waitFor lets the process fully exit before the next test starts a server on the same
            // port.
            mServer.destroy();
            mServer.waitFor();
        }
    }

    /** Starts the screen as the launcher does; its lifecycle steps idle the main thread. */
    private void create() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("role", "teacher").putExtra("clientName", "Tom").putExtra("avatar", "tom.png");
        // setup() runs create, start and resume, and with the immediate io scheduler the room
        // requests complete during it.
        mController = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        mActivity = mController.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return (T) mActivity.findViewById(id);
    }

    private void send(String text) {
        this.<EditText>view(R.id.et_input).setText(text);
        view(R.id.btn_send).performClick();
        idle();
    }

    private View row(int position) {
        RecyclerView chat = view(R.id.rv_chat);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create holders;
        // without it findViewHolderForAdapterPosition returns null.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 1920);
        return chat.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertRow(int position, String content, int errorVisibility) {
        View row = row(position);
        assertEquals(content, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(errorVisibility, row.findViewById(R.id.iv_error).getVisibility());
    }

    @Test
    public void roomEntryOpensCoursewarePageWithItsStrokesAndJoins() throws Exception {
        startServer("stubs/rooms");
        create();
        // The stub room's courseware page decodes to a 40-pixel-wide bitmap, and exactly one
        // stroke, on page 1, reaches the board.
        BitmapDrawable page = (BitmapDrawable) this.<ImageView>view(R.id.iv_page).getDrawable();
        assertEquals(40, page.getBitmap().getWidth());
        BoardView board = view(R.id.board_view);
        assertEquals(1, board.getBrushPaths().size());
        assertEquals(1, board.getBrushPaths().get(0).getPage());
        // After a successful entry the connection-lost label is hidden.
        assertEquals(View.GONE, view(R.id.tv_connect_state).getVisibility());
    }

    @Test
    public void noCoursewareOpenShowsBlackboard() throws Exception {
        File rooms = Files.createTempDirectory("rooms").toFile();
        new File(rooms, "1024").mkdir();
        // A member with empty data has no courseware, which forces the blackboard branch; the
        // blackboard file is copied from the stub room.
        Files.write(new File(rooms, "1024/members.json").toPath(), "{\"members\":[{\"data\":{}}]}".getBytes());
        Files.copy(new File("stubs/rooms/1024/blackboard.json").toPath(), new File(rooms, "1024/blackboard.json").toPath());
        startServer(rooms.getPath());
        create();
        assertEquals(3, this.<BoardView>view(R.id.board_view).getBrushPaths().get(0).getPoints().size());
        // Without a courseware, no page image is ever requested.
        assertNull(this.<ImageView>view(R.id.iv_page).getDrawable());
    }

    @Test
    public void missingRoomOrServerLeavesScreenEmpty() throws Exception {
        // An empty rooms directory makes every room request fail, and failures are only logged, so
        // nothing is drawn.
        startServer(Files.createTempDirectory("rooms").toString());
        create();
        assertTrue(this.<BoardView>view(R.id.board_view).getBrushPaths().isEmpty());
        assertNull(this.<ImageView>view(R.id.iv_page).getDrawable());
        // Destroyed here because tearDown only destroys the last controller, and this screen's
        // receiver must be unregistered first.
        mController.destroy();

        stopServer();
        // With no server at all, the label shows the lost connection.
        create();
        assertTrue(this.<BoardView>view(R.id.board_view).getBrushPaths().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.tv_connect_state).getVisibility());
    }

    @Test
    public void sentMessagesAppearInOrderAndEmptyInputSendsNothing() throws Exception {
        startServer("stubs/rooms");
        create();
        send("hello");
        // The presenter drops the empty send, so two rows result, both sent and both with the
        // teacher badge.
        send("");
        send("world");
        assertEquals(2, this.<RecyclerView>view(R.id.rv_chat).getAdapter().getItemCount());
        assertRow(0, "         Tom：hello", View.GONE);
        assertRow(1, "         Tom：world", View.GONE);
        assertEquals("主讲", ((TextView) row(1).findViewById(R.id.tv_role)).getText().toString());
    }

    @Test
    public void messageBeforeRoomEntryIsUnsentAndResendsAfterJoining() throws Exception {
        TestScheduler roomEntry = new TestScheduler();
        // Holds every io action, so the entry request, and with it the IM join, waits until
        // triggerActions.
        mIOScheduler = roomEntry;
        startServer("stubs/rooms");
        create();
        send("early");
        // Sent before joining, the message is refused and shows as unsent with the error mark.
        assertRow(0, "         Tom：early", View.VISIBLE);
        roomEntry.triggerActions();
        idle();
        // After joining, tapping the error mark resends; the resent copy appears as row 1, sent,
        // while row 0 stays.
        row(0).findViewById(R.id.iv_error).performClick();
        idle();
        assertRow(1, "         Tom：early", View.GONE);
    }

    /**
     * Fakes an IM broadcast with the event, a message carrying only cmd, and the connected flag,
     * then idles so the receiver runs.
     */
    private void broadcast(int event, String cmd, boolean connected) {
        MessageEntity entity = new MessageEntity();
        entity.cmd = cmd;
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(IMBroadcastReceiver.ACTION)
                .putExtra(IMBroadcastReceiver.EXTRA_EVENT, event).putExtra(IMBroadcastReceiver.EXTRA_MESSAGE, entity)
                .putExtra(IMBroadcastReceiver.EXTRA_CONNECTED, connected));
        idle();
    }

    @Test
    public void imSignalsMuteInputAndConnectStateShowsLoss() throws Exception {
        startServer("stubs/rooms");
        create();
        EditText input = view(R.id.et_input);
        broadcast(IMBroadcastReceiver.EVENT_SIGNAL, "ban", false);
        assertFalse(input.isEnabled());
        assertEquals(mActivity.getString(R.string.ban_hint), input.getHint().toString());
        broadcast(IMBroadcastReceiver.EVENT_SIGNAL, "relieve", false);
        // relieve re-enables both the input and the send button.
        assertTrue(input.isEnabled() && view(R.id.btn_send).isEnabled());
        broadcast(IMBroadcastReceiver.EVENT_SIGNAL, "allBan", false);
        assertFalse(view(R.id.btn_send).isEnabled());
        assertEquals(mActivity.getString(R.string.all_ban_hint), input.getHint().toString());

        // A connect event with connected false shows the lost-connection label.
        broadcast(IMBroadcastReceiver.EVENT_CONNECT, null, false);
        TextView state = view(R.id.tv_connect_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(mActivity.getString(R.string.connect_lost), state.getText().toString());
    }
}
