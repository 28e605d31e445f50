package com.welrevel.kidsfunlearn;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds what the screens share, the one TextToSpeech, the analytics tracker and
 * the server's API.
 */
public class KidsFunLearn extends Application {

    /**
     * Set when the scoreboard's Play again starts a fresh QuizActivity.
     */
    public static boolean fromPlayAgain = false;
    private static KidsFunLearn mInstance;
    private Tracker mTracker;
    private TextToSpeech textToSpeech;
    private APIInterface apiInterface;

    public static synchronized KidsFunLearn getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // The base URL is a setting, so the server can be pointed at any machine.
        apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIInterface.class);
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    public APIInterface getApiInterface() {
        return apiInterface;
    }
}
