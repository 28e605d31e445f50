/*
 * Runs one quiz round for a single category, asking for its items one at a time in random order,
 * speaking each question and showing answer pictures through an AnswersAdapter. The first onResume
 * loads the item names and asks the first question. A correct tap blocks touches, plays a sound
 * and after 3 s calls nextQuestion, which drops the answered item and asks another. Score and
 * progress live in fields shared by these callbacks. When no items remain, showPopup turns the
 * score into a grade, keeps the best grade per category in SharedPreferences and offers a replay.
 */
package com.welrevel.kidsfunlearn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class QuizPlayFragment extends Fragment {
    private TextView tv_question, playquiz_title;
    private RecyclerView gv_answers;
    private DatabaseHelper db;
    private String quizCategory;
    /**
     * The question being asked; empty before the first one, so the first remove in nextQuestion
     * finds nothing to drop.
     */
    private String question = "";
    /**
     * Raised by 1 for each correct tap and lowered by 0.25 for each wrong one, so it can fall
     * below zero.
     */
    private float score = 0;
    /**
     * Count of questions asked so far; the divisor for the final percentage and the test that
     * skips the animation on the first question.
     */
    private int totalQuestion = 0;
    private List<String> questionList;
    /**
     * Drawable id of the picture that answers the current question; compared with the id passed to
     * onAnswerClick.
     */
    private int answerId;
    private Handler handler;
    private ViewGroup mContainerView;
    private ImageView iv_settings;
    private ImageView cat_image;
    private ImageButton back_btn;
    private RelativeLayout title_rl;
    private String currentGrade;
    private String bestGrade;
    private MediaPlayer mediaPlayer;
    private TextToSpeech textToSpeech;
    private Typeface typeface;
    /**
     * Set by a correct tap and cleared at the start of each question; onResume uses it to tell
     * whether an advance was pending when the fragment paused.
     */
    private boolean answerIsCorrect = false;

    /**
     * Indexed by category id minus one in onResume, so ids 1 to 24 map to these entries in order.
     */
    private int[] groupImages = {R.drawable.alphabets, R.drawable.g, R.drawable.mushroom, R.drawable.car,
            R.drawable.doctor, R.drawable.numbers, R.drawable.lion, R.drawable.fish, R.drawable.cow, R.drawable.football,
            R.drawable.parrot, R.drawable.lotus, R.drawable.tent, R.drawable.wakeup,
            R.drawable.ladybug, R.drawable.woodenchair, R.drawable.partlycloudy, R.drawable.bag,
            R.drawable.weekdays, R.drawable.red, R.drawable.circle, R.drawable.earth, R.drawable.months,
            R.drawable.nurseryrhymes};

    public static QuizPlayFragment newInstance(String category) {
        QuizPlayFragment quizPlayFragment = new QuizPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("QuizCategory", category);
        quizPlayFragment.setArguments(bundle);
        return quizPlayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quizplay, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This first handler makes the first onResume skip reposting; answer taps create a new one
        // whenever onPause has nulled it.
        handler = new Handler();

        typeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font));

        mContainerView = getActivity().findViewById(R.id.queans_container);
        playquiz_title = getActivity().findViewById(R.id.playquiz_title);
        iv_settings = getActivity().findViewById(R.id.iv_settings);
        cat_image = getActivity().findViewById(R.id.cat_image);
        title_rl = getActivity().findViewById(R.id.title_rl);
        back_btn = getActivity().findViewById(R.id.back_btn);
        tv_question = getView().findViewById(R.id.tv_question);
        gv_answers = getView().findViewById(R.id.gv_answers);

        tv_question.setTypeface(typeface);
        playquiz_title.setTypeface(typeface);

        iv_settings.setVisibility(View.GONE);
        cat_image.setVisibility(View.VISIBLE);
        title_rl.setBackgroundColor(Color.WHITE);
        playquiz_title.setTextColor(Color.BLACK);
        back_btn.setColorFilter(Color.GRAY);
        gv_answers.addItemDecoration(new RecyclerViewItemDecoration(40));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new looping player is made on every resume because onPause releases the previous one.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.bg_music);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        textToSpeech = KidsFunLearn.getInstance().getTextToSpeech();

        // quizCategory is null only on the first resume. Later resumes keep the current question,
        // score and remaining list.
        if (quizCategory == null) {
            db = DatabaseHelper.getInstance(getContext());

            quizCategory = getArguments().getString("QuizCategory");
            playquiz_title.setText(quizCategory);

            int groupId = db.getCategoryId(quizCategory);
            questionList = db.getItemNames(groupId);

            //Remove Play All
            questionList.remove("Play All");

            cat_image.setImageResource(groupImages[groupId - 1]);

            nextQuestion();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                nextQuestion();
            }
        };

        // onPause nulls the handler, so a null handler with answerIsCorrect set means a pending
        // advance was cancelled. It is posted again with the full 3 s delay. On the first resume
        // the handler from onActivityCreated exists, so nothing is posted.
        if (quizCategory != null) {
            if (handler == null && answerIsCorrect) {
                handler = new Handler();
                handler.postDelayed(runnable, 3000);
            }
        }
    }

    @Override
    public void onPause() {

        // Cancels any pending advance to the next question. It is posted again in onResume only
        // when answerIsCorrect is true.
        try {
            // handler can already be null here, for example when no answer was tapped since an
            // earlier pause nulled it; the resulting NullPointerException is caught.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Ends the current question and either asks the next one or, when none remain, shows the score
     * dialog. Example: 10 questions with 12 wrong taps in all give a score of 10 − 3 = 7, so 7 /
     * 10 × 100 = 70 percent, grade C-. If the list starts empty, 0 / 0 is NaN in float arithmetic,
     * no grade band matches it and the grade is F.
     */
    private void nextQuestion() {
        answerIsCorrect = false;
        questionList.remove(question);

        if (questionList.size() == 0) {
            float percentage = (score / totalQuestion) * 100;
            showPopup(quizCategory, percentage);
        } else {
            if (totalQuestion > 0) {
                // The zoom animation's end lifts the touch block set by a correct tap; the first
                // question has no tap to undo, so it is skipped.
                updateItem();
            }
            Log.d("score ----- ", String.valueOf(score));
            Log.d("total que ----- ", String.valueOf(totalQuestion));
            totalQuestion = totalQuestion + 1;
            // Shuffling and taking the head picks a random remaining item.
            Collections.shuffle(questionList);
            question = questionList.get(0);

            String questionText;

            // Alphabets ask for a picture for a letter; other categories ask to find the named
            // item. The spoken text leaves out the trailing question mark added for display.
            if (quizCategory.equals("Alphabets")) {
                questionText = question + "   For";
            } else {
                questionText = "Find  " + question;
            }
            tv_question.setText(questionText + " ?");
            // Whitespace is removed and the name lowercased to form a drawable name, e.g. "Wooden
            // Chair" becomes woodenchair.
            String imageName = question.replaceAll("\\s+", "").toLowerCase();

            //Handle the image id
            if (imageName.equals("cricket") && quizCategory.equals("Insects")) {
                answerId = R.drawable.cricket_insect;
            } else if (imageName.equals("compass") && quizCategory.equals("School Objects")) {
                answerId = R.drawable.compass_school;
            } else {
                // Any other name is looked up by getIdentifier, which returns 0 when no drawable
                // of that name exists in this package.
                answerId = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
            }

            //Speak the question
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The 800 ms silence with QUEUE_FLUSH drops any speech still queued from the last
                // question, and the question is queued after it; the else branch uses the older
                // calls for SDK levels below Lollipop.
                textToSpeech.playSilentUtterance(800, TextToSpeech.QUEUE_FLUSH, null);
                textToSpeech.speak(questionText, TextToSpeech.QUEUE_ADD, null, null);
            } else {
                textToSpeech.playSilence(800, TextToSpeech.QUEUE_FLUSH, null);
                textToSpeech.speak(questionText, TextToSpeech.QUEUE_ADD, null);
            }

            //Add answers
            gv_answers.setAdapter(new AnswersAdapter(getActivity(), quizCategory, question) {
                @Override
                public void onAnswerClick(View view, int answer) {
                    if (answer == answerId) {
                        answerIsCorrect = true;
                        // Touches stay blocked until updateItem's animation ends after the next
                        // question is set, so no further tap can score during the 3 s wait.
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        final MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.correct);
                        mp.start();

                        // onPause may have nulled the handler, so one is made before posting.
                        if (handler == null) {
                            handler = new Handler();
                        }
                        // After 3 s the sound player is released and the next question is asked;
                        // onPause cancels this and onResume reposts it while answerIsCorrect is
                        // true.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    if (mp.isPlaying()) {
                                        mp.stop();
                                    }
                                    mp.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                nextQuestion();
                            }
                        }, 3000);
                        score = score + 1;
                        view.findViewById(R.id.iv_true).setVisibility(View.VISIBLE);
                    } else {

                        final MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wrong);
                        mp.start();

                        answerIsCorrect = false;
                        // Each wrong tap costs a quarter point and disables that cell, so the same
                        // wrong picture cannot be counted twice.
                        score = score - 0.25f;
                        view.findViewById(R.id.iv_false).setVisibility(View.VISIBLE);
                        view.setEnabled(false);

                        if (handler == null) {
                            handler = new Handler();
                        }

                        // This posted task only releases the sound player; the question stays
                        // until a correct tap.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    if (mp.isPlaying()) {
                                        mp.stop();
                                    }
                                    mp.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    }
                }
            });
        }
    }

    /**
     * Shows the end-of-round dialog with this round's grade, stars and remark, and stores the
     * better of this grade and the stored one under the category name. It cannot be cancelled with
     * back or an outside tap.
     */
    private void showPopup(final String category, final float percent) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_scoreboard);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final TextView tv_congratulations = dialog.findViewById(R.id.tv_congratulations);
        Button btn_playagain = dialog.findViewById(R.id.btn_playagain);
        TextView tv_report_remarks = dialog.findViewById(R.id.tv_report_remarks);
        TextView tv_grade = dialog.findViewById(R.id.tv_grade);
        TextView tv_score = dialog.findViewById(R.id.tv_score);
        RatingBar rb_report_rating = dialog.findViewById(R.id.rb_report_rating);

        tv_congratulations.setTypeface(typeface);
        btn_playagain.setTypeface(typeface);
        tv_report_remarks.setTypeface(typeface);
        tv_grade.setTypeface(typeface);
        tv_score.setTypeface(typeface);

        LayerDrawable stars = (LayerDrawable) rb_report_rating.getProgressDrawable();
        // Layer 2, the filled progress, is tinted yellow; the background and secondary layers are
        // grey.
        stars.getDrawable(2).setColorFilter(Color.rgb(253, 236, 0), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        //Calculate the current grade
        currentGrade = calculateGrade(percent);

        tv_score.setText(currentGrade);

        //Enter grade in sharedPreferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);

        // With nothing stored the default is F, the lowest rank, so any grade other than F
        // replaces it in calculateBestScore.
        bestGrade = sharedPref.getString(category, "F");

        //Calculate the best grade
        calculateBestScore();

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(category, bestGrade).apply();

        tv_report_remarks.setText(createRemarks(calculateRating(currentGrade)));
        rb_report_rating.setRating(calculateRating(currentGrade));

        btn_playagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The round restarts by starting a new QuizActivity and finishing the current one,
                // not by resetting this fragment's fields.
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
                dialog.dismiss();
                getActivity().finish();
                KidsFunLearn.fromPlayAgain = true;
            }
        });

        dialog.show();
    }

    /**
     * Maps a grade to a star count from 0 to 5 in half steps: A+ gives 5, each lower band half a
     * star less, with A and A- sharing 4.5 and B and B- sharing 3.5, and F or any unknown string
     * giving 0.
     */
    private float calculateRating(String grade) {
        if (grade.equals("A+")) {
            return 5;
        } else if (grade.equals("A") || grade.equals("A-")) {
            return 4.5f;
        } else if (grade.equals("B+")) {
            return 4;
        } else if (grade.equals("B") || grade.equals("B-")) {
            return 3.5f;
        } else if (grade.equals("C+")) {
            return 3;
        } else if (grade.equals("C")) {
            return 2.5f;
        } else if (grade.equals("C-")) {
            return 2;
        } else if (grade.equals("D+")) {
            return 1.5f;
        } else if (grade.equals("D")) {
            return 1f;
        } else if (grade.equals("D-")) {
            return 0.5f;
        } else {
            return 0;
        }
    }

    /**
     * A lower index in gradeBooks means a better grade, and bestGrade is replaced only when
     * currentGrade ranks strictly higher. Example: stored B (index 4) and current A- (index 2)
     * give 2 < 4, so A- is kept. A stored string not in the table leaves bestOrder at 0, so it is
     * never replaced.
     */
    private void calculateBestScore() {
        String[] gradeBooks = {"A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-", "F"};

        int currentOrder = 0;
        int bestOrder = 0;

        for (int i = 0; i < gradeBooks.length; i++) {
            if (bestGrade.equals(gradeBooks[i])) {
                bestOrder = i;
            }
            if (currentGrade.equals(gradeBooks[i])) {
                currentOrder = i;
            }
        }

        if (currentOrder < bestOrder) {
            bestGrade = currentGrade;
        }
    }

    /**
     * Plays a zoom-in on the question and answer container and, 500 ms after it ends, lifts the
     * touch block set by a correct answer; the getActivity check skips that if the fragment is
     * detached by then.
     */
    private void updateItem() {
        Animation zoomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        mContainerView.startAnimation(zoomInAnimation);

        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Bands are closed below and open above, so 94.9 gives A and 95 gives A+; anything below 60,
     * negative values and NaN give F.
     */
    private String calculateGrade(float percent) {
        if (percent >= 95 && percent <= 100) {
            return "A+";
        } else if (percent >= 93 && percent < 95) {
            return "A";
        } else if (percent >= 90 && percent < 93) {
            return "A-";
        } else if (percent >= 87 && percent < 90) {
            return "B+";
        } else if (percent >= 83 && percent < 87) {
            return "B";
        } else if (percent >= 80 && percent < 83) {
            return "B-";
        } else if (percent >= 77 && percent < 80) {
            return "C+";
        } else if (percent >= 73 && percent < 77) {
            return "C";
        } else if (percent >= 70 && percent < 73) {
            return "C-";
        } else if (percent >= 67 && percent < 70) {
            return "D+";
        } else if (percent >= 63 && percent < 67) {
            return "D";
        } else if (percent >= 60 && percent < 63) {
            return "D-";
        } else {
            return "F";
        }
    }

    /**
     * Thresholds are strict, so a rating of 4 gets "Nice! Keep it up!", 4.5 or 5 get the top
     * remark, and 0 gets "Keep Trying.".
     */
    private String createRemarks(float rating) {

        if (rating > 4) {
            return "Awesome! Great job!";
        } else if (rating > 3) {
            return "Nice! Keep it up!";
        } else if (rating > 2) {
            return "Good going! Keep it up!";
        } else if (rating > 1) {
            return "Keep it up!";
        } else if (rating > 0) {
            return "Need More Practice.";
        }
        return "Keep Trying.";
    }

}
