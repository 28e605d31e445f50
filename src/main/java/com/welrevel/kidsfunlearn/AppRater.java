/*
 * Shows a rating prompt built from string resource ids, unless a private preference says it was
 * already answered. The ids must be set through setPhrases before show, since the dialog reads
 * them as resources. Rate now and never both store the flag, so later show calls return at once.
 * Later stores nothing, so the next show prompts again. openStorePage is also used by the update
 * prompt to reach the same store page.
 */
package com.welrevel.kidsfunlearn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating of the app. Rate now opens the app's store page, later only closes the
 * prompt, and rate now or never stop every later prompt.
 */
public class AppRater {

    private static final String PREFERENCES = "apprater";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private Context mContext;
    /**
     * Resource ids of the dialog texts; they stay 0 until setPhrases runs.
     */
    private int title, explanation, rateNow, rateLater, rateNever;

    public AppRater(Context context) {
        this.mContext = context;
    }

    /**
     * Opens the app's page in the store.
     */
    static void openStorePage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public void setPhrases(int title, int explanation, int rateNow, int rateLater, int rateNever) {
        this.title = title;
        this.explanation = explanation;
        this.rateNow = rateNow;
        this.rateLater = rateLater;
        this.rateNever = rateNever;
    }

    public void show() {
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(explanation)
                .setPositiveButton(rateNow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before leaving for the store, so returning to the app
                        // does not ask again.
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        openStorePage(mContext);
                    }
                })
                .setNeutralButton(rateLater, null)
                .setNegativeButton(rateNever, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }
}
