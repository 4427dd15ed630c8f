/*
 * Drives a fixed 30-row RecyclerView of plan days, from Day 1 to Day 30. Callers push state
 * through three setters, and each one replaces its list or value and redraws every row: the day
 * exercise lists, the completion percentages and the current day. Binding combines these to choose
 * a row's background and whether it shows a checked icon, a coffee icon or a progress ring. It
 * also starts a looping animation on the current day's label. Taps are passed back to the
 * IDayPlanWorkoutView by row index.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplan.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.IDayPlanWorkoutView;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class DayPlanAdapter extends RecyclerView.Adapter<DayPlanAdapter.ViewHolder> {
    IDayPlanWorkoutView mView;
    /**
     * Completion percent per day, indexed by row; 100 counts as finished.
     */
    List<Integer> mProgressList;
    /**
     * Index of the highlighted day; it is zero-based, so 0 is Day 1.
     */
    int currentPosition=0;
    List<DayExerciseItem> mListPlanExercise;

    public DayPlanAdapter(IDayPlanWorkoutView mView) {
        this.mView = mView;
        mProgressList=new ArrayList<>();
        mListPlanExercise=new ArrayList<>();
        // Thirty zeros keep mProgressList.get(position) valid for every row before setProgressList
        // is called.
        for(int i=0; i<30; i++){
            mProgressList.add(0);
        }
    }

    public void setDayExerciseItem(List<DayExerciseItem> mList) {
        mListPlanExercise.clear();
        mListPlanExercise.addAll(mList);
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition=position;
        notifyDataSetChanged();
    }



    /**
     * The new list replaces the old one, so it needs an entry for each of the 30 rows; with a
     * shorter list, binding a later row throws IndexOutOfBoundsException.
     */
    public void setProgressList(List<Integer> mList) {
        mProgressList.clear();
        mProgressList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item_plan_layout,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A reused holder may still run another day's chain: it is cut before the row is bound.
        if(holder.mDayNameTxt.getAnimation()!=null){
            holder.mDayNameTxt.getAnimation().setAnimationListener(null);
            holder.mDayNameTxt.clearAnimation();
        }
        // Only the current day animates and gets the done background; other rows get the plain
        // background, which also resets a recycled holder.
        if(position==currentPosition){
            setAnimation(holder.mDayNameTxt);
            holder.mLayout.setBackgroundResource(R.drawable.list_view_item_background_done);
        }else{
            holder.mLayout.setBackgroundResource(R.drawable.list_view_item_background);
        }
        holder.mDayNameTxt.setText("Day "+(position+1));
        holder.mProgress.setMax(100);
        holder.mProgress.setProgress(mProgressList.get(position));
        // Progress 100 takes precedence over everything else: the checked icon replaces the ring.
        if(mProgressList.get(position)==100){
            holder.mCoffeeIcon.setImageResource(R.drawable.ic_checked);
            holder.mCoffeeIcon.setVisibility(View.VISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
        }else {
            // A day in the loaded plan with a null or empty exercise list is a rest day and shows
            // the coffee icon. Rows beyond the loaded plan keep whichever visibility the holder
            // last had.
            if(position<mListPlanExercise.size()) {
                if(mListPlanExercise.get(position).exerciseItemList==null||mListPlanExercise.get(position).exerciseItemList.size()==0){
                    holder.mCoffeeIcon.setImageResource(R.drawable.ic_coffee);
                    holder.mCoffeeIcon.setVisibility(View.VISIBLE);
                    holder.mProgress.setVisibility(View.INVISIBLE);
                }else {
                    holder.mCoffeeIcon.setVisibility(View.INVISIBLE);
                    holder.mProgress.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listener captures this bind's position, so a tap on Day 5 calls showDayExercise(4).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showDayExercise(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 30 rows, no matter how many days the plan list holds.
        return 30;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mDayNameTxt;
        DonutProgress mProgress;
        LinearLayout mLayout;
        ImageView mCoffeeIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            mDayNameTxt=(TextView) itemView.findViewById(R.id.txt_day_name_item);
            mProgress=(DonutProgress)itemView.findViewById(R.id.progress_day);
            mLayout=(LinearLayout)itemView.findViewById(R.id.layout_day);
            mCoffeeIcon=(ImageView)itemView.findViewById(R.id.img_day_item_coffee);
        }
    }

    /**
     * Builds a loop of five animations in which each listener starts the next one when the
     * previous ends: scale_out, rotation_item, rotation_left, rotation_right, scale_in, then
     * scale_out again. The loop never stops by itself; it runs until the view's animation listener
     * is removed and the animation is cleared, as onBindViewHolder does. New Animation objects are
     * loaded on each call, so each highlighted bind starts its own chain.
     */
    void setAnimation(final View view){

        final Animation animationScaleIn=AnimationUtils.loadAnimation(view.getContext(),R.anim.scale_in);
        final Animation animationScaleOut=AnimationUtils.loadAnimation(view.getContext(),R.anim.scale_out);
        final Animation animationSquat=AnimationUtils.loadAnimation(view.getContext(),R.anim.rotation_item);
        final Animation animationRotationLeft=AnimationUtils.loadAnimation(view.getContext(),R.anim.rotation_left);
        final Animation animationRotationRight=AnimationUtils.loadAnimation(view.getContext(),R.anim.rotation_right);
        // Starting before the listener is attached works because onAnimationEnd only fires later,
        // once this first animation finishes.
        view.startAnimation(animationScaleOut);
        animationScaleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationSquat);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSquat.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationRotationLeft);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationRotationLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.startAnimation(animationRotationRight);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationRotationRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationScaleIn);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationScaleIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Going back to scale_out closes the loop.
                view.startAnimation(animationScaleOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
