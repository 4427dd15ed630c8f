/*
 * Binds reminder rows to a RecyclerView. setDatas replaces the adapter's own list and redraws
 * every row. onBindViewHolder fills a row and wires its switch and Delete button back to
 * AlarmItemPresenter, which does the switching and deleting. getDays turns the seven day flags
 * into the row's day text.
 */
package com.ralberex.fitness.loseweighttrainner.alarmfragment.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.presenter.AlarmItemPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reminder rows: time, title, the days it repeats on, an on/off switch and a Delete button.
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
    Context mContext;
    AlarmItemPresenter mPresenter;
    /**
     * The adapter's own copy of the rows. A caller's list is not kept, so later changes to that
     * list show only after another setDatas call.
     */
    List<AlarmItem> mDatas = new ArrayList<>();

    public AlarmAdapter(Context context, AlarmItemPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Clears and then copies, so an empty list empties the screen.
     */
    public void setDatas(List<AlarmItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alarm_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listeners below capture this row's item; a recycled holder gets fresh
        // listeners on every bind.
        final AlarmItem item = mDatas.get(position);
        // Two-digit fields, e.g. hours 7 and min 5 give "07:05"; Locale.US keeps the digits ASCII.
        holder.mTimeTxt.setText(String.format(Locale.US, "%02d:%02d", item.hours, item.min));
        holder.mTitleTxt.setText(item.title);
        holder.mDaysTxt.setText(getDays(item));
        // The listener goes after the state, so binding a recycled row switches nothing.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(item.swOnOf == 1);
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mPresenter.switchAlarm(item, b);
            }
        });
        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.askDeleteAlarm(item);
            }
        });
    }

    /**
     * Returns "Once" when isRepeat is 0. Otherwise it names the flagged days in Sunday-first
     * order, e.g. t2 = t4 = 1 gives "Mon Wed". A repeating item with no flagged day gives an empty
     * string. trim drops the trailing space.
     */
    String getDays(AlarmItem item) {
        if (item.isRepeat == 0)
            return "Once";
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int[] days = {item.t1, item.t2, item.t3, item.t4, item.t5, item.t6, item.t7};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (days[i] == 1)
                builder.append(names[i]).append(' ');
        }
        return builder.toString().trim();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeTxt, mTitleTxt, mDaysTxt;
        SwitchCompat mSwitch;
        Button mDeleteBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mTimeTxt = (TextView) itemView.findViewById(R.id.txt_alarm_time);
            mTitleTxt = (TextView) itemView.findViewById(R.id.txt_alarm_title);
            mDaysTxt = (TextView) itemView.findViewById(R.id.txt_alarm_days);
            mSwitch = (SwitchCompat) itemView.findViewById(R.id.sw_alarm);
            mDeleteBtn = (Button) itemView.findViewById(R.id.btn_delete_alarm);
        }
    }
}
