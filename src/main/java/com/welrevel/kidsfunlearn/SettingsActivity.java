/*
 * Logs an analytics open event labelled by the Activity extra. When online, it loads the more apps
 * list on a background task. The task fetches a JSON array of objects with name and link.
 * onPostExecute fills two parallel lists, so the position of a tapped row picks its link. When
 * offline, or when the request fails, the list gets no adapter and stays empty.
 */
package com.welrevel.kidsfunlearn;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Settings screen: lists the more apps that the server returns; tapping one opens its store link.
 * The "Activity" extra names the screen that opened it and labels the analytics event.
 */
public class SettingsActivity extends AppCompatActivity {

    private static final String TAG = "SettingsActivity";
    private ListView lv_apps;
    /**
     * Rows show these names, and the position of a tapped row indexes appLinks.
     */
    private List<String> appNames = new ArrayList<>();
    private List<String> appLinks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //GA
        Tracker mTracker = KidsFunLearn.getInstance().getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Settings")
                .setAction("Open")
                .setLabel(getIntent().getStringExtra("Activity"))
                .build());

        lv_apps = findViewById(R.id.lv_apps);
        lv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link is parsed as given, and the system picks an app that can view it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks.get(position))));
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (new ConnectionDetector(this).isConnectingToInternet()) {
            // Offline, no request is made and the list stays empty.
            new LoadMoreApps().execute();
        }
    }

    private class LoadMoreApps extends AsyncTask<Void, Void, JSONArray> {

        @Override
        protected JSONArray doInBackground(Void... params) {
            try {
                // Runs the call synchronously, which the AsyncTask's worker thread allows.
                Response<ResponseBody> response = KidsFunLearn.getInstance().getApiInterface().getMoreApps().execute();
                if (!response.isSuccessful()) {
                    Log.w(TAG, "More apps answered " + response.code());
                    return null;
                }
                // Reads the whole body as text and expects an array whose objects carry name and
                // link strings.
                return new JSONArray(response.body().string());
            } catch (IOException | JSONException e) {
                Log.w(TAG, "More apps failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray apps) {
            // A failed request leaves the list without an adapter.
            if (apps == null) {
                return;
            }
            try {
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    appNames.add(app.getString("name"));
                    appLinks.add(app.getString("link"));
                }
            } catch (JSONException e) {
                Log.w(TAG, "More apps unreadable", e);
            }
            // Back on the main thread, the adapter wraps appNames, so it shows what was read.
            lv_apps.setAdapter(new ArrayAdapter<>(SettingsActivity.this,
                    android.R.layout.simple_list_item_1, appNames));
        }
    }
}
