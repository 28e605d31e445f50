/*
 * Robolectric tests of the start screen. They check that it sets a non-default typeface on the
 * learn button, that the database holds 24 groups with Alphabets first, and that its buttons start
 * the learn, quiz and settings screens. They also check that, with the local test server running,
 * an alert appears whose positive button opens the app's store page.
 */
package com.welrevel.kidsfunlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    @Test
    public void startScreenLoadsTheDatabaseAndOpensEachScreen() {
        MainActivity main = startApp();

        assertNotEquals(Typeface.DEFAULT, ((Button) main.findViewById(R.id.btn_learn)).getTypeface());
        assertEquals(24, DatabaseHelper.getInstance(main).getGroupNames().size());
        assertEquals("Alphabets", DatabaseHelper.getInstance(main).getGroupNames().get(0));

        open(main, R.id.btn_learn, LearnActivity.class);
        open(main, R.id.btn_playquiz, QuizActivity.class);
        main.findViewById(R.id.iv_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Main", settings.getStringExtra("Activity"));
    }

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        startServer();
        // Clears UpdateChecker's static instance so that one kept from an earlier test in the same
        // run is not reused against this server.
        ReflectionHelpers.setStaticField(UpdateChecker.class, "mInstance", null);
        MainActivity main = startApp();

        // The alert appears only some time after the screen starts, so the test polls for it
        // before reading it.
        waitFor(() -> shownDialog(AlertDialog.class) != null);
        AlertDialog update = shownDialog(AlertDialog.class);
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.welrevel.kidsfunlearn",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
