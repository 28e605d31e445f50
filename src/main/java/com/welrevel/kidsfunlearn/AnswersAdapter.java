/*
 * Builds a four-choice image quiz for a RecyclerView. The three-argument constructor resolves the
 * question's drawable, reads the other item names of its category through DatabaseHelper, and
 * picks three distinct wrong images to shuffle in with the correct one. onBindViewHolder loads
 * each chosen drawable with Picasso and passes clicks, with that drawable id, to onAnswerClick,
 * which is empty here and can be overridden. The one-argument constructor leaves answers null, so
 * binding needs the three-argument one.
 */
package com.welrevel.kidsfunlearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter which shows the answer images: the correct one and three others
 * from the same category, in random order.
 */
public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder> {
	private Context mContext;
	private String category;
	private String question;
	private List<String> names = null;
	private List<Integer> imageIds = null;
	private List<String> questionList;
	private List<Integer> answers = null;
	private int answerId;
	private DatabaseHelper db;

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv;

		ViewHolder(View itemView) {
			super(itemView);
			iv = itemView.findViewById(R.id.iv_answers);
		}
	}

	public AnswersAdapter(Context context) {
		mContext = context;
	}

	public AnswersAdapter(FragmentActivity activity, String category, String question) {
		mContext = activity;
		this.category = category;
		this.question = question;

		// Names map to drawable names by dropping whitespace and lowercasing, e.g. "Ice Cream"
		// becomes "icecream". Two names shared by two categories get dedicated drawables instead.
		// getIdentifier yields 0 when no drawable matches.
		String q = question.replaceAll("\\s+", "").toLowerCase();
		if (q.equals("cricket") && this.category.equals("Insects"))
			answerId = R.drawable.cricket_insect;
		else if (q.equals("compass") && this.category.equals("School Objects"))
			answerId = R.drawable.compass_school;
		else
			answerId = mContext.getResources().getIdentifier(q, "drawable", mContext.getPackageName());
		db = DatabaseHelper.getInstance(mContext);
		names = db.getItemNames(db.getCategoryId(this.category));
		imageIds = new ArrayList<>();
		answers = new ArrayList<>();
		int imageId;

		// The question itself is removed so it can't appear among the wrong answers.
		names.remove("Play All");
		names.remove(question);
		for (String name : names) {
			String str = name.replaceAll("\\s+", "").toLowerCase();
			if (str.equals("cricket") && this.category.equals("Insects"))
				imageId = R.drawable.cricket_insect;
			else if (str.equals("compass") && this.category.equals("School Objects"))
				imageId = R.drawable.compass_school;
			else
				imageId = mContext.getResources().getIdentifier(str, "drawable", mContext.getPackageName());
			// An unmatched name gets a shared placeholder id, so all unmatched names count as one
			// distinct choice below.
			if (imageId != 0)
				imageIds.add(imageId);
			else
				imageIds.add(android.R.drawable.menuitem_background);
		}
		// Pick three distinct wrong answers
		do {
			Collections.shuffle(imageIds);
			if (!answers.contains(imageIds.get(0)))
				answers.add(imageIds.get(0));
		} while(answers.size() <= 2);
		answers.add(answerId);
		Collections.shuffle(answers);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.gridview_item, null);
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// A 0 id, such as an unresolved correct answer, leaves the image empty but still
		// clickable.
		if (answers.get(position) != 0) {
			Picasso.get()
				   .load(answers.get(position))
				   .resize(200, 200)
				   .centerInside()
				   .into(holder.iv);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onAnswerClick(view, answers.get(position));
			}
		});
	}

	@Override
	public int getItemCount() {
		// Fixed at 4 to match the three wrong answers plus the correct one.
		return 4;
	}

	public void onAnswerClick(View view, int answer) {
	}
}
