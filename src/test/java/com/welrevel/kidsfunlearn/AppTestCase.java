package com.welrevel.kidsfunlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Sets the host up as a device would be (Picasso's provider, media, speech) and starts the app at
 * its launcher, MainActivity.
 */
abstract class AppTestCase {

    private static Process server;
    /** Every media player that the app has created in this test. */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpHost() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welrevel.kidsfunlearn.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(tts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    static TextToSpeech tts() {
        return KidsFunLearn.getInstance().getTextToSpeech();
    }

    /**
     * Starts the server stand-in of stubs/server unless one already answers on this machine.
     */
    static synchronized void startServer() throws Exception {
        if (server == null && !serverAnswers()) {
            server = new ProcessBuilder("python3", "stubs/server/server.py")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/server.log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            waitFor(AppTestCase::serverAnswers);
        }
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket("localhost", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    long playersNotReleased() {
        return players.stream().filter(player -> shadowOf(player).getState() != ShadowMediaPlayer.State.END).count();
    }

    /**
     * The last analytics hit that the Tracker stand-in logged.
     */
    static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        return hits.get(hits.size() - 1).msg;
    }

    /**
     * Runs the main looper until the condition holds; background tasks run on real threads.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view and runs what the tap posts, as a dialog's buttons do.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts MainActivity and waits until its "Loading data..." dialog closes.
     */
    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = shownDialog(ProgressDialog.class);
        waitFor(() -> !loading.isShowing());
        return main;
    }

    /**
     * The last dialog of this class that was shown, or null.
     */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == type) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /**
     * Taps the view and starts the activity that the tap asks for.
     */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        tap(from.findViewById(viewId));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
