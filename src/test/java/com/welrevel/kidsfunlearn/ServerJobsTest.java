/*
 * Robolectric tests against the local test server. The settings screen lists the server's apps and
 * opens each one's store page. When Play Services are reported available, the learn screen starts
 * GCMRegistrationIntentService, and the token that service broadcasts then appears in the server's
 * token list. Without Play Services, the Play Services dialog shows instead and no service starts.
 */
package com.welrevel.kidsfunlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The jobs that reach the app's server: more apps on the settings screen and push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends AppTestCase {

    /**
     * A device with Play Services.
     */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServicesAvailable {
        /**
         * Both overloads are shadowed so that whichever form the app calls reports SUCCESS.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void settingsListsTheServersAppsAndOpensTheirLinks() throws Exception {
        startServer();
        SettingsActivity settings = open(startApp(), R.id.iv_settings, SettingsActivity.class);
        // The most recent hit carries label=Main, matching the Activity extra Main that the start
        // screen sends to settings.
        assertTrue(lastHit().contains("label=Main"));

        ListView apps = (ListView) settings.findViewById(R.id.lv_apps);
        waitFor(() -> apps.getAdapter() != null);
        assertEquals("Sample App Two", apps.getAdapter().getItem(1));
        // No view is passed, so the click relies only on position 1, whose title and store link
        // must belong to the same app.
        apps.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.sampletwo",
                shadowOf(settings).getNextStartedActivity().getDataString());

        tap(settings.findViewById(R.id.ib_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPlayServicesAvailable.class)
    public void learnScreenRegistersATokenWithTheServer() throws Exception {
        startServer();
        LearnActivity learn = open(startApp(), R.id.btn_learn, LearnActivity.class);
        // Robolectric records a started service without running it, so the test takes the intent
        // and runs the service itself.
        Intent service = shadowOf(learn).getNextStartedService();
        assertEquals(GCMRegistrationIntentService.class.getName(), service.getComponent().getClassName());

        List<Intent> received = new ArrayList<>();
        // The receiver is registered before the service runs so that its broadcast is not missed.
        LocalBroadcastManager.getInstance(learn).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("RegistrationSuccess"));
        Robolectric.buildService(GCMRegistrationIntentService.class, service).create().get().onHandleIntent(service);
        // LocalBroadcastManager delivers through the main looper, so the looper must be idled
        // before received is read.
        idleFor(0);

        String token = received.get(0).getStringExtra("token");
        // The whole response is read using the \A delimiter, and it must hold the token as a
        // quoted JSON string.
        try (InputStream in = new URL("http://localhost:8080/api/v1/token").openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"" + token + "\""));
        }
    }

    @Test
    public void withoutPlayServicesTheirDialogShowsInstead() {
        LearnActivity learn = open(startApp(), R.id.btn_learn, LearnActivity.class);
        // Without the shadow, Play Services are not reported available here, so no registration
        // service is started.
        assertNull(shadowOf(learn).getNextStartedService());
        AlertDialog dialog = shownDialog(AlertDialog.class);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Google Play services"));
    }
}
