/*
 * Shows the first screen. It opens LearnActivity, QuizActivity or settings from three views.
 * onCreate starts an update check and an AsyncTask that creates and opens the database while a
 * progress dialog blocks the screen.
 */
package com.welrevel.kidsfunlearn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.sql.SQLException;

public class MainActivity extends AppCompatActivity {


    private ProgressDialog progressDialog;
    private Typeface typeface;
    private Button btn_playquiz, btn_learn;
    private ImageView iv_settings;
    private TextView tv_or;
    private Tracker mTracker;

    //AsyncLoad triggering
    //Override onPreExecute for start loading animation
    //Override onPostExecute to hide loading animation
    public class AsyncLoadData extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            //Start Loading Animation
            progressDialog.show();
        }

        /**
         * Runs prepareData on a background thread; the dialog is shown before it starts and
         * dismissed after it finishes.
         */
        protected Void doInBackground(Void... arg0) {
            // Create and open the database
            prepareData();
            return null;
        }

        protected void onPostExecute(Void result) {
            //Stop Loading Animation
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTracker = KidsFunLearn.getInstance().getDefaultTracker();

        // Shown by onPreExecute and dismissed by onPostExecute.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data...");

        tv_or = findViewById(R.id.tv_or);
        iv_settings = findViewById(R.id.iv_settings);
        btn_playquiz = findViewById(R.id.btn_playquiz);
        btn_learn = findViewById(R.id.btn_learn);

        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        tv_or.setTypeface(typeface);
        btn_learn.setTypeface(typeface);
        btn_playquiz.setTypeface(typeface);

        //Check Update
        UpdateChecker.getInstance(this);

        //Load data
        new AsyncLoadData().execute();

        // Each button starts a new activity and leaves this one on the back stack.
        btn_learn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LearnActivity.class);
                startActivity(intent);
            }
        });

        // The quiz launch is logged to analytics before starting QuizActivity.
        btn_playquiz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //GA

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Play Quiz")
                        .setAction("Play")
                        .setLabel("Playing Quiz")
                        .build());

                Intent intent = new Intent(MainActivity.this, QuizActivity.class);
                startActivity(intent);
            }
        });


        // The "Main" extra tags the caller; LearnActivity passes "Play" instead.
        iv_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                i.putExtra("Activity", "Main");
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Calls createDatabase and then openDatabase on the shared helper. Each failure is only
     * printed and not passed on, so the open is still tried after a failed create.
     */
    private void prepareData() {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);

        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            dbHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

}
