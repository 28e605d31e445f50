/*
 * Runs on the IntentService worker thread. It fetches a push token for the package, posts it to
 * the server synchronously, and broadcasts the outcome locally. An IOException from either the
 * token fetch or the send leads to the error broadcast instead of the success one.
 */
package com.welrevel.kidsfunlearn;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Gets a push token, sends it to the server and tells LearnActivity's receiver the outcome:
 * "RegistrationSuccess" with the extra "token", or "RegistrationError".
 */
public class GCMRegistrationIntentService extends IntentService {

    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";
    private static final String TAG = "GCMRegIntentService";

    public GCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent registrationComplete;
        try {
            String token = InstanceID.getInstance(getApplicationContext())
                    .getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // execute blocks, which is allowed here because onHandleIntent runs off the main
            // thread.
            Response<ResponseBody> response = KidsFunLearn.getInstance().getApiInterface()
                    .sendToken(new JsonPojo(token)).execute();
            if (!response.isSuccessful()) {
                // A non-2xx answer becomes an IOException, so it takes the same error path as a
                // network failure.
                throw new IOException("Token not accepted: " + response.code());
            }
            registrationComplete = new Intent(REGISTRATION_SUCCESS);
            registrationComplete.putExtra("token", token);
        } catch (IOException e) {
            Log.w(TAG, "Registration failed", e);
            registrationComplete = new Intent(REGISTRATION_ERROR);
        }
        // A local broadcast keeps the result inside the app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
