/*
 * Robolectric tests of the quiz screen: its list of groups with each group's best grade, and a
 * six-question Shapes quiz that ends in a scoreboard dialog. Grades are seeded into the
 * Preferences shared preferences under the group name before the screen starts, then read back
 * afterwards. answer reads the asked name from the question, finds that drawable among the
 * adapter's four answers, taps wrong ones first and the right one last. playShapes repeats answer
 * for all six questions.
 */
package com.welrevel.kidsfunlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestCase {

    /**
     * Position of the Shapes group in the quiz list, checked by the list test through its row
     * text.
     */
    private static final int SHAPES = 18;
    private QuizActivity quiz;

    private void startQuizList() {
        quiz = open(startApp(), R.id.btn_playquiz, QuizActivity.class);
        waitForList();
    }

    private ListView waitForList() {
        ListView list = (ListView) quiz.findViewById(R.id.lv_quizlist);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so rows the list has not laid out,
     * such as SHAPES, can still be read.
     */
    private String rowText(int position, int id) {
        ListView list = waitForList();
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks with a freshly built row and id 0, then idles 500 ms before the caller reads the quiz
     * view.
     */
    private void openQuiz(int position) {
        ListView list = waitForList();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idleFor(500);
    }

    /**
     * Writes through the application before any screen starts, using commit so the write has
     * finished before the list reads it.
     */
    private static void keepGrade(String group, String grade) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .edit().putString(group, grade).commit();
    }

    private String keptGrade(String group) {
        return quiz.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString(group, null);
    }

    /**
     * Taps wrong pictures first, then the right one, and waits for the next question.
     */
    private void answer(int wrongTaps) {
        String question = ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString();
        // The question is "Find  " with two spaces, then the name, then " ?". For example, "Find
        // Star ?" gives Star, which is looked up as the drawable star.
        String name = question.substring("Find  ".length(), question.length() - " ?".length());
        int right = quiz.getResources().getIdentifier(name.toLowerCase(), "drawable", quiz.getPackageName());
        RecyclerView answers = (RecyclerView) quiz.findViewById(R.id.gv_answers);
        // The adapter's private answers list holds drawable ids in adapter order, and it must
        // contain the asked picture.
        List<Integer> shown = ReflectionHelpers.getField(answers.getAdapter(), "answers");
        assertTrue(shown.contains(right));
        // Assumes four answers whose view holders are already bound for positions 0 to 3; an
        // unbound one would give null here.
        for (int position = 0; position < 4; position++) {
            View item = answers.findViewHolderForAdapterPosition(position).itemView;
            // Wrong items are tapped in adapter order until wrongTaps is spent, and each one must
            // show its false mark and become disabled.
            if (shown.get(position) != right && wrongTaps > 0) {
                tap(item);
                assertEquals(View.VISIBLE, item.findViewById(R.id.iv_false).getVisibility());
                assertFalse(item.isEnabled());
                wrongTaps--;
            }
        }
        View item = answers.findViewHolderForAdapterPosition(shown.indexOf(right)).itemView;
        tap(item);
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_true).getVisibility());
        idleFor(3000);
    }

    /**
     * Wrong taps happen only on the first question. The latest dialog is returned, which the tests
     * expect to be the scoreboard.
     */
    private Dialog playShapes(int wrongTapsOnFirstQuestion) {
        startQuizList();
        openQuiz(SHAPES);
        answer(wrongTapsOnFirstQuestion);
        for (int i = 1; i < 6; i++) {
            answer(0);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://com.welrevel.kidsfunlearn/" + id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void quizListShowsTheQuizGroupsWithTheirBestGrades() {
        // Fruits is row 1, so its seeded B shows there, while Alphabets, with no grade kept, shows
        // -.
        keepGrade("Fruits", "B");
        startQuizList();

        assertEquals(20, waitForList().getAdapter().getCount());
        assertEquals("Alphabets", rowText(0, R.id.tv_quizlist_items));
        assertEquals("-", rowText(0, R.id.tv_best_score));
        assertEquals("B", rowText(1, R.id.tv_best_score));
        assertEquals("Shapes", rowText(SHAPES, R.id.tv_quizlist_items));

        // A group opens its quiz, and Back returns to the list.
        openQuiz(SHAPES);
        assertEquals("Shapes", ((TextView) quiz.findViewById(R.id.playquiz_title)).getText().toString());
        String question = ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString();
        assertTrue(question.startsWith("Find  "));
        // The spoken text is the question without its trailing " ?", so "Find  Star ?" is spoken
        // as "Find  Star".
        assertEquals(question.substring(0, question.length() - 2), shadowOf(tts()).getLastSpokenText());
        quiz.onBackPressed();
        idleFor(500);
        assertEquals(20, waitForList().getAdapter().getCount());
    }

    @Test
    public void perfectQuizGivesAPlusWhichReplacesAWorseKeptGrade() {
        keepGrade("Shapes", "B");
        Dialog scoreboard = playShapes(0);

        assertTrue(scoreboard.isShowing());
        assertEquals("A+", text(scoreboard, R.id.tv_score));
        assertEquals("Awesome! Great job!", text(scoreboard, R.id.tv_report_remarks));
        assertEquals(5f, ((RatingBar) scoreboard.findViewById(R.id.rb_report_rating)).getRating(), 0f);
        assertEquals("A+", keptGrade("Shapes"));

        // Play again starts a fresh quiz screen, whose list shows the kept grade.
        tap(scoreboard.findViewById(R.id.btn_playagain));
        // Play again finishes this screen and starts a new one. Robolectric only records that
        // intent, so the test builds the activity from it.
        assertTrue(quiz.isFinishing());
        Intent again = shadowOf(quiz).getNextStartedActivity();
        quiz = Robolectric.buildActivity(QuizActivity.class, again).setup().get();
        assertEquals("A+", rowText(SHAPES, R.id.tv_best_score));
    }

    @Test
    public void wrongTapsLowerTheGradeButNotABetterKeptOne() {
        keepGrade("Shapes", "A+");
        // The right and wrong sounds end before the next question comes.
        List<DataSource> sounds = Arrays.asList(sound(R.raw.correct), sound(R.raw.wrong));
        // The two answer sounds last 1000 ms and any other source lasts 600000 ms, so the music is
        // still playing at the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(sounds.contains(source) ? 1000 : 600000, 0));
        Dialog scoreboard = playShapes(2);
        // Only the music still plays; every sound is released.
        assertEquals(1, playersNotReleased());

        // (6 - 2 x 0.25) / 6 = 91.7 %
        assertEquals("A-", text(scoreboard, R.id.tv_score));
        // A- shows as four and a half stars, and the kept A+ stays because it is the better grade.
        assertEquals(4.5f, ((RatingBar) scoreboard.findViewById(R.id.rb_report_rating)).getRating(), 0f);
        assertEquals("A+", keptGrade("Shapes"));
    }
}
