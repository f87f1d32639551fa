/*
 * Launches LiveActivity inside a Robolectric test as a standalone run of the app, with extras from
 * system properties that default to teacher, Tom and an empty avatar. Real time passes so the real
 * io threads finish; then it optionally types and sends one message and draws the whole window
 * into a PNG.
 */
package com.weldemex.eslive.athena.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.weldemex.eslive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs the app here: LiveActivity under Robolectric, its host, with the extras a launcher passes
 * (-Drole, -DclientName, -Davatar), against the server of live_api_base_url. Sends -Dmessage when
 * given, then saves the screen to target/live-room.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomHost {

    /**
     * Sleeps in 100 ms steps and drains the main looper after each, so results posted from io
     * threads get delivered; 3000 ms gives 30 rounds, and any remainder under 100 ms is dropped.
     */
    private void runFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("role", System.getProperty("role", "teacher"))
                .putExtra("clientName", System.getProperty("clientName", "Tom"))
                .putExtra("avatar", System.getProperty("avatar", ""));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        runFor(3000);
        if (System.getProperty("message") != null) {
            ((EditText) activity.findViewById(R.id.et_input)).setText(System.getProperty("message"));
            activity.findViewById(R.id.btn_send).performClick();
            runFor(1000);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the full window is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/live-room.png"));
    }
}
