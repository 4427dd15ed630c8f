/*
 * Shows one day's exercises as an expandable list. Each group row is an exercise with its number,
 * name and time. Its single child shows that exercise's animated picture and a button for its
 * description. Both rows read the same ExerciseItem from the DayExerciseItem given at
 * construction, and a tap on the description button is handed to the WorkoutPreActivity.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplay.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.ExerciseItem;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;
import com.bumptech.glide.Glide;

public class WorkoutPreAdapter extends BaseExpandableListAdapter {
    WorkoutPreActivity mContext;
    DayExerciseItem datas;

    public WorkoutPreAdapter(WorkoutPreActivity mContext, DayExerciseItem dayExerciseItem) {
        this.mContext = mContext;
        this.datas = dayExerciseItem;
    }

    @Override
    public int getGroupCount() {
        // One group per exercise in the day, in plan order.
        return datas.exerciseItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the detail row.
        return 1;
    }

    @Override
    public ExerciseItem getGroup(int groupPosition) {

        return datas.exerciseItemList.get(groupPosition);
    }

    @Override
    public ExerciseItem getChild(int groupPosition, int childPosition) {
        // The child is the group's own exercise; childPosition is ignored because it is always 0.
        return datas.exerciseItemList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View getView = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_pre_item,null);
        TextView mSTTtxt=(TextView) getView.findViewById(R.id.txt_stt);
        TextView mNametxt=(TextView) getView.findViewById(R.id.txt_name_exercise_item);
        TextView mTimetxt=(TextView) getView.findViewById(R.id.txt_exercise_time);
        mSTTtxt.setText(""+(groupPosition+1));
        mNametxt.setText(""+getGroup(groupPosition).name);
        // Integer division halves the stored time, e.g. 30 shows as 15 and 31 also shows as 15.
        mTimetxt.setText(""+getGroup(groupPosition).time/2);
        return getView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View getView = LayoutInflater.from(mContext).inflate(R.layout.exercise_child_item_layout,null);
        ImageView imageView=(ImageView)getView.findViewById(R.id.img_exercise_show);
        ImageView mShowDesBtn=(ImageView)getView.findViewById(R.id.img_description);
        Glide.with(mContext).load("file:///android_asset/img/g"+getGroup(groupPosition).image+".gif").into(imageView);
        mShowDesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the exercise up again at tap time by the captured group position and
                // passes its description to the activity.
                mContext.showDescription(getGroup(groupPosition).description);
            }
        });
        return getView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not take selection; only the description button reacts to taps.
        return false;
    }

}
