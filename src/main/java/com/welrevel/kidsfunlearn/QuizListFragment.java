/*
 * Shows the list of playable quizzes and opens the chosen one. onActivityCreated restyles the
 * title bar shared with the host activity, then starts a background task. That task reads group
 * names from the database and drops the groups not offered as quizzes. Back on the main thread, it
 * hands the list to a QuizListAdapter. Tapping a row logs an analytics event and swaps in a
 * QuizPlayFragment for that name, pushed on the back stack.
 */
package com.welrevel.kidsfunlearn;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class QuizListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private TextView playquiz_title;
    private ListView listview;
    private List<String> quizList;
    private QuizListAdapter adapter;
    private ProgressBar progressBar;
    private ImageView iv_settings;
    private ImageView cat_image;
    private ImageButton back_btn;
    private RelativeLayout title_rl;
    private Tracker mTracker;

    public static QuizListFragment newInstance() {
        return new QuizListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quizlist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bar views belong to the host activity's layout, not this fragment's view, so
        // they are found through getActivity and restyled each time this screen is created;
        // QuizPlayFragment sets them to its own look.
        playquiz_title = getActivity().findViewById(R.id.playquiz_title);
        iv_settings = getActivity().findViewById(R.id.iv_settings);
        cat_image = getActivity().findViewById(R.id.cat_image);
        title_rl = getActivity().findViewById(R.id.title_rl);
        back_btn = getActivity().findViewById(R.id.back_btn);
        iv_settings.setVisibility(View.VISIBLE);
        cat_image.setVisibility(View.GONE);
        playquiz_title.setText("Play Quiz");
        title_rl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.purple));
        playquiz_title.setTextColor(Color.WHITE);
        back_btn.setColorFilter(Color.WHITE);

        mTracker = KidsFunLearn.getInstance().getDefaultTracker();

        progressBar = getView().findViewById(R.id.progressbar);
        listview = getActivity().findViewById(R.id.lv_quizlist);

        // The click listener can be set right after starting the task because the list has no
        // adapter, and so no rows to tap, until onPostExecute runs.
        new loadFragmentAsync().execute();

        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Quiz" +quizList.get(position))
                .setAction("Play").setLabel("Playing "+quizList.get(position)).build());

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_in,R.anim.left_out);
        // The quiz name is the only data passed on; addToBackStack lets the back button return to
        // this list.
        fragmentTransaction.replace(R.id.content_ll, QuizPlayFragment.newInstance(quizList.get(position)), "QuizPlayFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * doInBackground runs the database read off the main thread, while onPreExecute and
     * onPostExecute run on the main thread, which is why the progress bar and the adapter are only
     * touched there.
     */
    private class loadFragmentAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            quizList = DatabaseHelper.getInstance(getContext()).getGroupNames();

            //Remove groups that are not offered as quizzes
            quizList.remove("Daily Routine");
            quizList.remove("Weekdays");
            quizList.remove("Months");
            quizList.remove("Nursery Rhymes");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);

            adapter = new QuizListAdapter(getContext(), quizList);
            listview.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
