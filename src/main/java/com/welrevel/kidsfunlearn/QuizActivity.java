/*
 * Sets up the quiz screen's title bar. Its back button acts as the system back, and its settings
 * button opens SettingsActivity tagged Play. The screen then places QuizListFragment in
 * content_ll.
 */
package com.welrevel.kidsfunlearn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Quiz screen: a shared title bar over content_ll, which holds the quiz list and then the quiz
 * being played.
 */
public class QuizActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuizActivity.this, SettingsActivity.class);
                // SettingsActivity uses this value as its analytics label.
                i.putExtra("Activity", "Play");
                startActivity(i);
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_ll, QuizListFragment.newInstance())
                    .commit();
        }
    }
}
