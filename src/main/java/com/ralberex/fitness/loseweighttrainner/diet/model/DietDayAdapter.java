/*
 * Feeds an ExpandableListView from a single Day: each group is a Meal from its meals list, and
 * that group's children are the meal's recipes. Group rows show the meal name with an icon picked
 * by position, and child rows show recipe names. Each group expands itself as it is drawn, so
 * every meal is shown open.
 */
package com.ralberex.fitness.loseweighttrainner.diet.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;

public class DietDayAdapter extends BaseExpandableListAdapter {
    Context mContext;
    Day dietDay;
    public DietDayAdapter(Context context, Day dietDay){
        this.mContext = context;
        this.dietDay = dietDay;
    }

    @Override
    public int getGroupCount() {
        // Counts are read from the Day's lists on every call, and nothing is cached in the
        // adapter.
        return dietDay.meals.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dietDay.meals.get(groupPosition).recipes.size();
    }

    @Override
    public Meal getGroup(int groupPosition) {
        return dietDay.meals.get(groupPosition);
    }

    @Override
    public Recipe getChild(int groupPosition, int childPosition) {
        return dietDay.meals.get(groupPosition).recipes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so child ids restart at 0 in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(mContext);

        // A new view is inflated on every call; convertView is not reused.
        View groupView = inflate.inflate(R.layout.diet_item_layout, null);

        ImageView mIcon = (ImageView) groupView.findViewById(R.id.img_icon_diet_item);
        TextView mMeals = (TextView) groupView.findViewById(R.id.txt_diet_item);

        mMeals.setText(getGroup(position).name);

        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // The cast requires this adapter to be used only by an ExpandableListView. Expanding here
        // keeps every group open once it has been drawn.
        mExpandableListView.expandGroup(position);

        // Positions 0 to 3 get the breakfast, snack, lunch and dinner icons; any later group keeps
        // whatever image the layout sets.
        switch (position){
            case 0:
                mIcon.setImageResource(R.drawable.ic_breakfast);
                break;

            case 1:
                mIcon.setImageResource(R.drawable.ic_snack);
                break;

            case 2:
                mIcon.setImageResource(R.drawable.ic_lunch);
                break;

            case 3:
                mIcon.setImageResource(R.drawable.ic_dinner);
                break;
        }
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(mContext);

        View childView = inflate.inflate(R.layout.diet_child_item_layout, null);

        TextView mRecipe = (TextView) childView.findViewById(R.id.txt_diet_child_name);

        mRecipe.setText(getChild(groupPosition, childPosition).name);

        // Only the last recipe of a group gets 100 pixels of bottom padding. For example, with 3
        // recipes, childPosition 2 gives 2 + 1 == 3.
        if (childPosition+1 == getGroup(groupPosition).recipes.size())
            childView.setPadding(0, 0, 0, 100);

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
