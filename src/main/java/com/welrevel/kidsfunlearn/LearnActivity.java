/*
 * Shows database categories as an expandable list of items, each with a picture, and acts them out
 * with speech, animation and sound. AsyncLoadData fills the header and child maps through
 * prepareData and then builds the adapter. The group and child listeners use that adapter and
 * share one MediaPlayer, one Handler and the overlay views. A Play All button in a tapped header
 * queues one timed Handler step per child, plus a final step that stops the looping music. The
 * close button, a header tap, back and onPause remove those pending steps. The speech engine is
 * fetched in onResume, so the listeners need a resume to have run first.
 */
package com.welrevel.kidsfunlearn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ResourceType")
public class LearnActivity extends AppCompatActivity {

    /**
     * Request code for the Play Services error dialog; onActivityResult only hands results on to
     * the superclass.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "MainActivity";
    /**
     * Built in onCreate and registered in onResume for two actions. It is unregistered in onPause,
     * in onBackPressed, or by itself when any action other than RegistrationSuccess arrives.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private DatabaseHelper db;
    private MediaPlayer mediaPlayer = null;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ExpandableListAdapter listAdapter;
    private AnimatedExpandableListView listView;
    private Typeface typeface;
    private List<String> listDataHeader;
    /**
     * Both maps are keyed by header text and filled by prepareData: one holds item names, the
     * other drawable ids.
     */
    private HashMap<String, List<String>> listDataChild;
    private HashMap<String, List<Integer>> imageDataChild;
    private ImageView invImage;
    private TextView invText;
    private TextToSpeech textToSpeech;
    private Animation zoomAnimation;
    private Animation fadeInAnimation;
    private Runnable playAnim;
    private RelativeLayout rl;
    private Handler handler;
    private ProgressBar progressBar;
    /**
     * Collapsing any group releases the shared player, which stops either the victory sound or the
     * Play All music.
     */
    ExpandableListView.OnGroupCollapseListener onGroupCollapse = new ExpandableListView.OnGroupCollapseListener() {

        @Override
        public void onGroupCollapse(int groupPosition) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    };
    private TextView tv_learn;
    private ImageView iv_settings;
    private ImageButton ib_back;
    private boolean ttsIsInitialized = false;
    /**
     * Set when Play All starts. Only onBackPressed and onPause clear it, and each does so after
     * removing the pending steps.
     */
    private boolean handlerHasCallBack = false;
    private String categoryForPlayAll;
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    /**
     * Keeps at most one group open: expanding another collapses the previous one, then plays
     * confetti and a sound.
     */
    ExpandableListView.OnGroupExpandListener onGroupExpand = new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {

            // if different, close previous menu
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                listView.collapseGroupWithAnimation(lastExpandedPosition);
            }

            listView.setSelectedGroup(groupPosition);
            lastExpandedPosition = groupPosition;

            //Confetti and sound
            ParticleSystem ps = new ParticleSystem(LearnActivity.this, 100, android.R.drawable.star_big_on, 2000);
            ps.setSpeedRange(0.2f, 0.5f);
            ps.oneShot(listView, 20);
            // A new player is created on every expand. The one before it, which may be the Play All
            // music, is released here; onGroupCollapse and the Play All stop paths release the rest.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(LearnActivity.this, R.raw.victory);
            mediaPlayer.start();

            //GA
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Tap")
                    .setLabel(listDataHeader.get(groupPosition))
                    .build());
        }
    };
    private ImageButton close_playall_btn;
    /**
     * Toggles the tapped group with animation and binds that header's Play All button to this
     * group position.
     */
    ExpandableListView.OnGroupClickListener onParentClick = new ExpandableListView.OnGroupClickListener() {

        @SuppressWarnings("RedundantCast")
        @Override
        public boolean onGroupClick(ExpandableListView parent, final View v, final int groupPosition, long id) {
            // The toggle is done here with animation, and returning true below stops the list's
            // own expand/collapse.
            if (listView.isGroupExpanded(groupPosition)) {
                listView.collapseGroupWithAnimation(groupPosition);
            } else {
                listView.expandGroupWithAnimation(groupPosition);
            }

            // A header tap cancels every pending Play All step and the scheduled music stop, and
            // cuts off speech. The try covers textToSpeech still being null before onResume has
            // run.
            try {
                handler.removeCallbacksAndMessages(null);
                invImage.clearAnimation();
                textToSpeech.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is attached on each header tap, so it captures the groupPosition of the
            // latest tap on that row.
            v.findViewById(R.id.btn_playall).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A second press starts over: the steps and music of the first are dropped.
                    handler.removeCallbacksAndMessages(null);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(LearnActivity.this, R.raw.bg_music);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();

                    categoryForPlayAll = listDataHeader.get(groupPosition);
                    handlerHasCallBack = true;
                    close_playall_btn.setVisibility(View.VISIBLE);

                    // Example with 5 children: steps are posted at 0, 4000, 8000, 12000 and 16000
                    // ms, and the music stop at 5 × 3800 = 19000 ms.
                    int transitionDuration = 3800;
                    int childCount = listAdapter.getRealChildrenCount(groupPosition);
                    long musicDuration = childCount * transitionDuration;
                    // One-element holder so each step can set the text that the zoom listener's
                    // onAnimationStart then speaks; the step writes it before it starts the zoom.
                    final String[] childText = {null};

                    for (int i = 0; i < childCount; i++) {
                        final ChildObject child = (ChildObject) listAdapter.getChild(groupPosition, i);
                        // These fields are reloaded on every pass, so each runnable keeps its own
                        // pair; a single tap in between replaces the fields, not these.
                        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
                        final Animation fade = fadeInAnimation;
                        final Animation zoom = zoomAnimation;

                        // While the zoom runs the list is disabled and the overlay is shown; when
                        // it ends, both are restored.
                        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                listView.setEnabled(false);
                                rl.setVisibility(View.VISIBLE);
                                invImage.setVisibility(View.VISIBLE);
                                invText.setVisibility(View.VISIBLE);
                                invText.setTypeface(typeface);

                                // QUEUE_FLUSH drops any speech still queued, then a 500 ms pause
                                // plays before the name is added behind it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    textToSpeech.playSilentUtterance(500, TextToSpeech.QUEUE_FLUSH, null);
                                    textToSpeech.speak(childText[0], TextToSpeech.QUEUE_ADD, null, null);
                                } else {
                                    textToSpeech.playSilence(500, TextToSpeech.QUEUE_FLUSH, null);
                                    textToSpeech.speak(childText[0], TextToSpeech.QUEUE_ADD, null);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                listView.setEnabled(true);
                                rl.setVisibility(View.INVISIBLE);
                                invImage.setVisibility(View.INVISIBLE);
                                invText.setVisibility(View.INVISIBLE);
                            }
                        });

                        playAnim = new Runnable() {
                            @Override
                            public void run() {
                                invText.setText(child.getName());
                                childText[0] = child.getName();
                                invImage.setImageResource(child.getImage());
                                rl.startAnimation(fade);
                                invImage.startAnimation(zoom);
                            }
                        };
                        // Step i runs i × 4000 ms after the tap, on the main thread.
                        handler.postDelayed(playAnim, i * 4000);
                    }

                    // Last scheduled step: it ends and releases the looping music, unless a stop
                    // path has already cleared the callbacks.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, musicDuration);

                }
            });

            return true;
        }
    };
    private AppRater appRater;
    private int onSingleclickcount = 0;
    /**
     * Shows the tapped child's picture and name in the overlay, animates it, speaks the name and
     * logs an analytics event.
     */
    ExpandableListView.OnChildClickListener onChildClick = new ExpandableListView.OnChildClickListener() {

        // A field of this listener, set on each click and read later by the animation listener, so
        // it holds the most recently clicked name.
        private String childText;

        @SuppressWarnings("RedundantCast")
        @Override
        public boolean onChildClick(ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {

            final ChildObject child = (ChildObject) listAdapter.getChild(groupPosition, childPosition);
            childText = child.getName();
            invImage.setImageResource(child.getImage());
            invText.setText(childText);
            invText.setTypeface(typeface);
            // Counts single-item plays; onAnimationEnd shows the rating prompt and resets the
            // count at 20.
            onSingleclickcount++;

            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    listView.setEnabled(false);
                    rl.setVisibility(View.VISIBLE);
                    invImage.setVisibility(View.VISIBLE);
                    invText.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.playSilentUtterance(500, TextToSpeech.QUEUE_FLUSH, null);
                        textToSpeech.speak(childText, TextToSpeech.QUEUE_ADD, null, null);
                    } else {
                        textToSpeech.playSilence(500, TextToSpeech.QUEUE_FLUSH, null);
                        textToSpeech.speak(childText, TextToSpeech.QUEUE_ADD, null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listView.setEnabled(true);
                    rl.setVisibility(View.INVISIBLE);
                    invImage.setVisibility(View.INVISIBLE);
                    invText.setVisibility(View.INVISIBLE);
                    // Checked only when an animation ends, so every 20th completed single play
                    // shows the prompt.
                    if (onSingleclickcount == 20) {
                        onSingleclickcount = 0;
                        appRater.show();
                    }
                }
            });
            // A single play hides the close button, which Play All makes visible.
            close_playall_btn.setVisibility(View.INVISIBLE);
            rl.startAnimation(fadeInAnimation);
            invImage.startAnimation(zoomAnimation);

            //GA
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(listDataHeader.get(groupPosition))
                    .setAction("Tap")
                    .setLabel(childText)
                    .build());

            // False leaves the click to the list's default handling.
            return false;
        }
    };
    private Tracker mTracker;
    private ConnectionDetector connectionDetector;
    /**
     * Counts taps on the close button; every third tap shows the rating prompt.
     */
    private int tapCount = 0;
    //AsyncLoad triggering
    //Override onPreExecute for start loading animation
    //Override onPostExecute to populate views and hide loading animation
    public class AsyncLoadData extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            //Start Loading Animation
            progressBar.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... arg0) {
            // Load list data from the database
            prepareData();
            return null;
        }

        /**
         * Runs on the main thread after loading. Until it runs, listAdapter is null and the list
         * has no adapter.
         */
        protected void onPostExecute(Void result) {
            //Stop Loading Animation
            progressBar.setVisibility(View.GONE);
            // setting list adapter
            listAdapter = new ExpandableListAdapter(getApplicationContext(), listDataHeader, listDataChild, imageDataChild);
            listView.setAdapter(listAdapter);
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        //Set volume control to media stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Log.d("onCreate", "MainActivity onCreate");
        connectionDetector = new ConnectionDetector(this);
        // Private preferences file, named by a string resource.
        sharedPreferences = getSharedPreferences(getString(R.string.sharedPreferences), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Register with GCM when Play Services are available
        if (checkPlayServices()) {
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }

        //Broadcast receiver for registration complete or error
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("RegistrationSuccess")) {
                    intent.getStringExtra("token");
                } else if (intent.getAction().equals("RegistrationError")) {
                    LocalBroadcastManager.getInstance(LearnActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
                } else {
                    LocalBroadcastManager.getInstance(LearnActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
                }

            }
        };

        //Get handler
        handler = new Handler();

        //Prevent screen from sleeping
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rl = findViewById(R.id.rl_invisible);
        progressBar = findViewById(R.id.progressbar);
        close_playall_btn = findViewById(R.id.close_playall_btn);
        invImage = findViewById(R.id.iv_invisible);
        invText = findViewById(R.id.tv_invisible);
        listView = findViewById(R.id.list);
        iv_settings = findViewById(R.id.iv_settings);
        tv_learn = findViewById(R.id.tv_learn);
        ib_back = findViewById(R.id.ib_back);

        //Setup typefaces
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        tv_learn.setTypeface(typeface);

        mTracker = KidsFunLearn.getInstance().getDefaultTracker();

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LearnActivity.this.finish();
            }
        });
        iv_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(LearnActivity.this, SettingsActivity.class);
                i.putExtra("Activity", "Play");
                startActivity(i);
            }
        });

        // Starts the list load; the listeners set below act on the adapter once it exists.
        new AsyncLoadData().execute();

        // Cancels a running Play All: pending steps, the zoom animation, speech and music.
        // Analytics gets the Play All category.
        close_playall_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    handler.removeCallbacksAndMessages(null);
                    invImage.clearAnimation();
                    textToSpeech.stop();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tapCount++;
                if (tapCount == 3) {
                    //Reset tap count
                    tapCount = 0;
                    appRater.show();
                }

                //GA

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(categoryForPlayAll)
                        .setAction("Close")
                        .setLabel("Close Play All")
                        .build());
            }
        });

        // Shared by the 20-play and third-close prompts.
        appRater = new AppRater(this);
        appRater.setPhrases(R.string.rate_title, R.string.rate_explanation, R.string.rate_now, R.string.rate_later, R.string.rate_never);

        // Listview on child click listener
        listView.setOnChildClickListener(onChildClick);
        // Listview Group click listener
        listView.setOnGroupClickListener(onParentClick);
        listView.setOnGroupExpandListener(onGroupExpand);
        listView.setOnGroupCollapseListener(onGroupCollapse);

    }

    /**
     * Runs on the AsyncTask's background thread. It fills listDataHeader and both maps from the
     * database, which uses 1-based group ids.
     */
    private void prepareData() {

        db = DatabaseHelper.getInstance(this);

        listDataHeader = db.getGroupNames();

        // The header list is read first, and a "Nursery Rhymes" header is removed before the ids
        // are assigned. Header i is then always read as id i + 1.
        listDataHeader.remove("Nursery Rhymes");

        //Setup list views
        listDataChild = new HashMap<String, List<String>>();
        imageDataChild = new HashMap<String, List<Integer>>();

        for (int i = 0; i < listDataHeader.size(); i++) {

            // The first header's items come from getItemAlphabets; every other header uses
            // getItemNames.
            if (i == 0) {
                listDataChild.put(listDataHeader.get(i), db.getItemAlphabets(i + 1));
            } else {
                listDataChild.put(listDataHeader.get(i), db.getItemNames(i + 1));
            }

        }

        //Image resources
        for (int x = 0; x < listDataHeader.size(); x++) {

            // Images are always looked up from getItemNames, including for the first header.
            List<Integer> temp = new ArrayList<>();

            for (String res : db.getItemNames(x + 1)) {

                // Name normalised to a drawable name: "Play All" becomes "playall", and "Ice
                // Cream" would become "icecream".
                res = res.replaceAll("\\s+", "");
                res = res.toLowerCase();

                int resourceForImage;

                // "playall" never gets an image. "cricket" under header 14 and "compass" under
                // header 17 get fixed drawables; other names are looked up by name.
                if (res.equals("playall"))
                    resourceForImage = 0;
                else if (res.equals("cricket") && x == 14)
                    resourceForImage = R.drawable.cricket_insect;
                else if (res.equals("compass") && x == 17)
                    resourceForImage = R.drawable.compass_school;
                else
                    resourceForImage = getResources().getIdentifier(res, "drawable", getPackageName());

                // A missing drawable (id 0) falls back to the platform menu item background, so
                // each name still gets one entry.
                if (resourceForImage != 0) {
                    temp.add(resourceForImage);
                } else {
                    temp.add(android.R.drawable.menuitem_background);
                }

            }
            imageDataChild.put(listDataHeader.get(x), temp);

        }
    }


    /**
     * Back first undoes whatever is active, and it leaves the screen only when nothing was.
     */
    @Override
    public void onBackPressed() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // With Play All active, back stops it and stays on this screen.
        if (handlerHasCallBack) {
            try {
                handler.removeCallbacksAndMessages(null);
                invImage.clearAnimation();
                textToSpeech.stop();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                handlerHasCallBack = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                rl.clearAnimation();
                invImage.clearAnimation();
                textToSpeech.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Otherwise back collapses any expanded group and leaves only if none was expanded.
            boolean hasExpandedGroup = false;
            // The loop runs over getCount() positions and checks each one with isGroupExpanded.
            for (int i = 0; i < listView.getCount(); i++) {
                if (listView.isGroupExpanded(i)) {
                    listView.collapseGroupWithAnimation(i);
                    hasExpandedGroup = true;
                }
            }
            if (!hasExpandedGroup) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Leaving the screen unregisters the receiver and stops Play All if active. It then stops any
     * speech left over, such as a single play's.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.w(TAG, "onPause");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);


        if (handlerHasCallBack) {
            try {
                handler.removeCallbacksAndMessages(null);
                invImage.clearAnimation();
                textToSpeech.stop();

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                handlerHasCallBack = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null before the first onResume has run.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

    }

    /**
     * Registers the receiver for both registration actions on every resume; onPause unregisters
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));

        db = DatabaseHelper.getInstance(getApplicationContext());

        // The speech engine is taken from the application object on every resume; until the first
        // resume textToSpeech is null.
        textToSpeech = KidsFunLearn.getInstance().getTextToSpeech();
    }

    /**
     * Releases the player that the pause and back paths leave alive, such as the victory sound.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Returns true only when Play Services report SUCCESS. If not, it shows a resolution dialog
     * for a user-fixable error, or finishes the activity, and returns false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Request code 9000 results from the error dialog arrive here and are only passed to the
     * superclass.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
