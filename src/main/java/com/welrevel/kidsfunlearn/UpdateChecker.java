/*
 * Lets the first getInstance call in a process start one version check, and only when the device
 * is online. The check fetches a JSON object with an integer version off the main thread. Back on
 * the main thread, it compares that number with the installed versionCode, and only a greater
 * value shows the update dialog. Later getInstance calls just return the same instance.
 */
package com.welrevel.kidsfunlearn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Asks the server once for the newest version and offers the update when it is newer than the
 * app's versionCode. A failed check is only logged.
 */
public class UpdateChecker {

    private static final String TAG = "UpdateChecker";
    private static UpdateChecker mInstance;

    private UpdateChecker() {
    }

    public static synchronized UpdateChecker getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new UpdateChecker();
            // If the device is offline at that first call, no check runs while the process lives,
            // since the instance now exists.
            if (new ConnectionDetector(activity).isConnectingToInternet()) {
                new CheckVersion(activity).execute();
            }
        }
        return mInstance;
    }

    /**
     * Static, so the task holds only the activity it was given.
     */
    private static class CheckVersion extends AsyncTask<Void, Void, Integer> {
        private final Activity activity;

        CheckVersion(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Response<ResponseBody> response = KidsFunLearn.getInstance().getApiInterface().getVersion().execute();
                if (!response.isSuccessful()) {
                    Log.w(TAG, "Version check answered " + response.code());
                    return null;
                }
                // Expects a body such as {"version": 12}; a missing or non-integer field throws
                // JSONException and ends the check.
                return new JSONObject(response.body().string()).getInt("version");
            } catch (IOException | JSONException e) {
                Log.w(TAG, "Version check failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer version) {
            // No dialog is built for a finishing activity.
            if (version == null || activity.isFinishing()) {
                return;
            }
            int versionCode;
            try {
                versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            // With server 12 and installed 11 the prompt shows; with server 11 or lower nothing
            // happens.
            if (version > versionCode) {
                new AlertDialog.Builder(activity)
                        .setTitle("Update available")
                        .setMessage("A new version of the app is available.")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reuses the rating prompt's store link, so both lead to the same
                                // page.
                                AppRater.openStorePage(activity);
                            }
                        })
                        .setNegativeButton("Later", null)
                        .show();
            }
        }
    }
}
