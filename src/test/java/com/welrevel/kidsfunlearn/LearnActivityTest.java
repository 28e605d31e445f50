/*
 * Drives LearnActivity under Robolectric, starting from the main screen's Learn button, and checks
 * its list. It covers group expansion and spoken items, Play All stepping and stopping, and when
 * the rating prompt appears. The helpers tap rows by flat position, which counts headers and shown
 * items together. They then advance the main looper's clock so delayed work runs. Expected words
 * such as One and A for Apple come from the data the app ships.
 */
package com.welrevel.kidsfunlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest extends AppTestCase {

    private LearnActivity learn;
    private AnimatedExpandableListView list;

    private void startLearn() {
        learn = open(startApp(), R.id.btn_learn, LearnActivity.class);
        list = (AnimatedExpandableListView) learn.findViewById(R.id.list);
        // The adapter may appear after startup, so the test waits for it before touching rows; the
        // short idle then lets the rows lay out.
        waitFor(() -> list.getExpandableListAdapter() != null);
        idleFor(100);
    }

    /** Taps the list row at this flat position and returns it. */
    private View tapRow(int flatPosition) {
        // getChildAt counts only the rows on screen, so the first visible position is subtracted
        // from the flat position.
        View row = list.getChildAt(flatPosition - list.getFirstVisiblePosition());
        list.performItemClick(row, flatPosition, flatPosition);
        return row;
    }

    private View tapHeader(int flatPosition) {
        View row = tapRow(flatPosition);
        idleFor(100);
        return row;
    }

    private void tapItem(int flatPosition) {
        tapRow(flatPosition);
        // The 3.5 seconds let whatever an item tap starts run out before the next tap.
        idleFor(3500);
    }

    @Test
    public void groupsExpandWithStarsAndItemsAreShownAndSpoken() {
        startLearn();
        // The shipped database is expected to hold 23 groups.
        assertEquals(23, list.getExpandableListAdapter().getGroupCount());
        int contentViews = ((ViewGroup) learn.findViewById(android.R.id.content)).getChildCount();

        // With every group collapsed, flat position 1 is the second header.
        tapRow(1);
        assertTrue(list.isGroupExpanded(1));
        // The stars fly out of the list.
        assertTrue(((ViewGroup) learn.findViewById(android.R.id.content)).getChildCount() > contentViews);
        assertTrue(lastHit().contains("label=Fruits"));

        // Opening header 0 closes group 1, so only one group is open at a time.
        tapHeader(0);
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));

        // With group 0 open, flat position 1 is now its first item.
        tapRow(1);
        idleFor(100);
        assertEquals("A for Apple", ((TextView) learn.findViewById(R.id.tv_invisible)).getText().toString());
        assertEquals("A for Apple", shadowOf(tts()).getLastSpokenText());
    }

    @Test
    public void playAllStepsThroughTheGroupUntilClosed() {
        startLearn();
        // While every group is closed, flat position 5 is the sixth header.
        View header = tapHeader(5);
        tap(header.findViewById(R.id.btn_playall));
        assertEquals(View.VISIBLE, learn.findViewById(R.id.close_playall_btn).getVisibility());

        idleFor(100);
        assertEquals("One", shadowOf(tts()).getLastSpokenText());
        // An item tapped between two steps leaves the next step its own word.
        tapRow(8);
        idleFor(1000);
        assertEquals("Two", shadowOf(tts()).getLastSpokenText());

        // Back stops Play All; nothing more is spoken.
        learn.onBackPressed();
        // Eight seconds is long enough for more steps, so any new spoken word would show here.
        idleFor(8000);
        assertEquals("Two", shadowOf(tts()).getLastSpokenText());

        // Back then collapses the open group, and only then leaves.
        learn.onBackPressed();
        assertFalse(list.isGroupExpanded(5));
        assertFalse(learn.isFinishing());
        learn.onBackPressed();
        assertTrue(learn.isFinishing());
    }

    @Test
    public void playAllStartsOverWhenPressedAgainAndItsMusicStopsOnAHeaderTap() {
        startLearn();
        tapHeader(5);
        View header = tapHeader(5);
        tap(header.findViewById(R.id.btn_playall));
        tap(header.findViewById(R.id.btn_playall));
        // The first run's steps and music are dropped; the second starts over.
        assertEquals("One", shadowOf(tts()).getLastSpokenText());
        // One player is left unreleased after the second press.
        assertEquals(1, playersNotReleased());

        // Opening the group again plays its own sound instead of the music.
        tapHeader(5);
        assertEquals(1, playersNotReleased());
    }

    @Test
    public void everyThirdPlayAllCloseAsksForARatingThatOpensTheStore() {
        startLearn();
        View header = tapHeader(5);
        View close = learn.findViewById(R.id.close_playall_btn);
        // Three Play All runs, each closed after 4 seconds, are expected to bring up the rating
        // prompt.
        for (int i = 0; i < 3; i++) {
            tap(header.findViewById(R.id.btn_playall));
            idleFor(4000);
            tap(close);
        }
        AlertDialog rater = shownDialog(AlertDialog.class);
        assertTrue(rater.isShowing());
        tap(rater.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.welrevel.kidsfunlearn",
                shadowOf(learn).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyTwentiethItemTapAsksForARatingUntilNever() {
        startLearn();
        tapHeader(1);
        // With group 1 open, flat position 2 is its first item; twenty taps are expected to bring
        // the first prompt.
        for (int i = 0; i < 20; i++) {
            tapItem(2);
        }
        AlertDialog rater = shownDialog(AlertDialog.class);
        assertEquals(learn.getString(R.string.rate_title), shadowOf(rater).getTitle().toString());
        // Later only closes the dialog, so twenty more taps bring a new dialog.
        tap(rater.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(rater.isShowing());

        for (int i = 0; i < 20; i++) {
            tapItem(2);
        }
        AlertDialog again = shownDialog(AlertDialog.class);
        assertTrue(again != rater && again.isShowing());
        // Never stores the flag, after which show returns early.
        tap(again.getButton(DialogInterface.BUTTON_NEGATIVE));

        for (int i = 0; i < 20; i++) {
            tapItem(2);
        }
        // An identity check: the last shown AlertDialog is still the one answered with never, so
        // no new prompt appeared.
        assertTrue(shownDialog(AlertDialog.class) == again);
    }
}
