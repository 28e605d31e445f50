/*
 * Supplies the quiz menu rows for a ListView from a list of quiz names. For each row, getView
 * reads the stored best score for that name from SharedPreferences, then inflates or recycles a
 * row layout. It fills in the name, a picture picked by row position and loaded through Picasso,
 * and the score text. Rows of type 0 show the full layout with the best score; other types use a
 * reduced layout dimmed to half opacity. A holder object kept in each row's tag saves the child
 * lookups when a row is recycled.
 */
package com.welrevel.kidsfunlearn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class QuizListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> quizList;

    /**
     * Indexed by list position in getView, so the n-th quiz name gets the n-th drawable; the list
     * given to the constructor must hold no more than these 20 entries, in matching order.
     */
    private int[] groupImages = {R.drawable.alphabets, R.drawable.g, R.drawable.mushroom, R.drawable.car,
            R.drawable.doctor, R.drawable.numbers, R.drawable.lion, R.drawable.fish, R.drawable.cow, R.drawable.football,
            R.drawable.parrot, R.drawable.lotus, R.drawable.tent, R.drawable.ladybug, R.drawable.woodenchair,
            R.drawable.partlycloudy, R.drawable.bag, R.drawable.red, R.drawable.circle, R.drawable.earth};

    // Constructor
    public QuizListAdapter(Context context, List<String> quizList) {
        super();
        this.mContext = context;
        this.quizList = quizList;
    }

    @Override
    public int getCount() {
        return quizList.size();
    }

    @Override
    public Object getItem(int position) {
        return quizList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so a row built with one holder class is
        // only handed back for positions of the same type, which keeps each getTag cast matching
        // its holder class.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LockedViewHolder lockedViewHolder = null;
        TextView tv_category;
        ImageView iv_group_image;
        TextView tv_score;
        TextView tv_best_score;

        // The value is keyed by the quiz name, and "-" is shown when no entry exists for it.
        SharedPreferences sp = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String bestscore = sp.getString(quizList.get(position), "-");
        int viewType = getItemViewType(position);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.font));

        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (viewType == 0) {
            // A recycled row already carries its ViewHolder in its tag; only a new row is inflated
            // and has its children looked up.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.quizlist_items, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_group_image = convertView.findViewById(R.id.iv_group_image);
                viewHolder.tv_category = convertView.findViewById(R.id.tv_quizlist_items);
                viewHolder.tv_best_score = convertView.findViewById(R.id.tv_best_score);
                viewHolder.tv_score = convertView.findViewById(R.id.tv_score);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            tv_category = viewHolder.tv_category;
            tv_score = viewHolder.tv_score;
            tv_category.setTypeface(typeface);
            tv_category.setText(quizList.get(position));
            tv_score.setTypeface(typeface);
            iv_group_image = viewHolder.iv_group_image;
            // The picture is scaled to fit inside 200 by 200 pixels with its aspect ratio kept.
            Picasso.get().load(groupImages[position]).resize(200, 200).centerInside().into
                    (iv_group_image);
            tv_best_score = viewHolder.tv_best_score;
            tv_best_score.setTypeface(typeface);
            tv_best_score.setText(bestscore);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.quizlist_items_locked, null);
                lockedViewHolder = new LockedViewHolder();
                lockedViewHolder.iv_group_image = convertView.findViewById(R.id.iv_group_image);
                lockedViewHolder.tv_category = convertView.findViewById(R.id.tv_quizlist_items);
                convertView.setTag(lockedViewHolder);
            } else
                lockedViewHolder = (LockedViewHolder) convertView.getTag();

            tv_category = lockedViewHolder.tv_category;
            tv_category.setTypeface(typeface);
            tv_category.setText(quizList.get(position));
            iv_group_image = lockedViewHolder.iv_group_image;
            Picasso.get().load(groupImages[position]).resize(200, 200).centerInside().into
                    (iv_group_image);
            // Half opacity marks the row as locked; this layout has no score views, so no best
            // score is shown.
            tv_category.setAlpha(0.5f);
            iv_group_image.setAlpha(0.5f);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so a recycled row needs no findViewById calls; stored as that
     * row's tag.
     */
    static class ViewHolder {
        TextView tv_category, tv_score, tv_best_score;
        ImageView iv_group_image;
    }

    static class LockedViewHolder {
        TextView tv_category;
        ImageView iv_group_image;
    }
}
