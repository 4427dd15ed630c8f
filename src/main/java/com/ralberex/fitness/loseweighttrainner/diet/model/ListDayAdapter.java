/*
 * Shows a fixed list of 30 day rows, labelled "Day 1" to "Day 30". Each row's icon shows whether
 * that day's diet is done, using a Boolean progress list that setProgressDietList fills. Clicking
 * a row calls DietActivity.showDetail with the row's zero-based position.
 */
package com.ralberex.fitness.loseweighttrainner.diet.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietActivity;

import java.util.ArrayList;
import java.util.List;

public class ListDayAdapter extends RecyclerView.Adapter<ListDayAdapter.ViewHolder> {

    DietActivity mActivity;
    List<Boolean> mProgressDietList;

    public ListDayAdapter(DietActivity activity) {
        mActivity = activity;
        mProgressDietList = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list and then redraws every row.
     */
    public void setProgressDietList(List<Boolean> list) {
        mProgressDietList.clear();
        mProgressDietList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions start at 0, so position 0 is labelled "Day 1".
        holder.mTextDay.setText("Day " + (position + 1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the zero-based position, so "Day 1" sends 0.
                mActivity.showDetail(position);
            }
        });

        // The progress list needs an entry for every position up to 29, because the row count
        // stays fixed at 30.
        if (mProgressDietList.get(position))
            holder.mIcon.setImageResource(R.drawable.done_diet1);
        else holder.mIcon.setImageResource(R.drawable.day_icon);

    }

    @Override
    public int getItemCount() {
        // Always 30 rows, whatever the size of the progress list.
        return 30;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextDay;
        ImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextDay = (TextView) itemView.findViewById(R.id.txt_day);
            mIcon = (ImageView) itemView.findViewById(R.id.img_icon_diet_day);

        }
    }
}
