/*
 * Shows the saved alarms in a one-column list and walks the user through adding one: the add
 * button opens a time picker, and the chosen time opens a second dialog with a title field, a
 * repeat box and seven day boxes. The fragment listens to all eight boxes and copies each checked
 * state into its flag fields. The dialog's Ok handler reads those flags to build an AlarmItem,
 * gives it the next id from shared preferences and passes it to the presenter. The presenter and
 * adapter are built in onCreate, so they exist before onCreateView attaches the adapter and before
 * onActivityCreated loads the alarms.
 */
package com.ralberex.fitness.loseweighttrainner.alarmfragment.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmAdapter;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmItem;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmManagerBroadcastReceiver;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.presenter.AlarmItemPresenter;
import com.ralberex.fitness.loseweighttrainner.untils.ConstValue;
import com.ralberex.fitness.loseweighttrainner.untils.Database;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivityFragment extends Fragment implements IAlarmFragmentView, CompoundButton.OnCheckedChangeListener{
    RecyclerView mListAlarmView;
    AlarmAdapter mAdapter;
    AlarmItemPresenter mPresenter;
    FloatingActionButton floatingActionButtonAdd;
    EditText edtTitleWorkout;
    AlarmManagerBroadcastReceiver alarmMangager;
    Database mDatabase;
    List<AlarmItem> list=new ArrayList<AlarmItem>();
    /**
     * Mirrors the repeat box of the open day dialog and becomes item.isRepeat when Ok is pressed.
     */
    boolean flagRepeat;
    /**
     * Each flag mirrors the checkbox with the matching number and becomes the matching t1 to t7
     * field of the new item.
     */
    boolean isT1,isT2,isT3,isT4,isT5,isT6,isT7;
    CheckBox ckT1,ckT2,ckT3,ckT4,ckT5,ckT6,ckT7,ckRepeat;
    /**
     * Row of day boxes, hidden until the repeat box is checked.
     */
    LinearLayout layoutSelectday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabase=Database.newInstance(getContext(),ConstValue.DATABASE_NAME);
        alarmMangager= new AlarmManagerBroadcastReceiver();
        // The presenter gets this fragment as its view, along with the database and the broadcast
        // receiver it works with.
        mPresenter=new AlarmItemPresenter(getContext(),this,mDatabase,alarmMangager);
        mAdapter=new AlarmAdapter(getContext(),mPresenter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view=inflater.inflate(R.layout.fragment_alarm, container, false);
        mListAlarmView = (RecyclerView) view.findViewById(R.id.list_grid_view);
        // A span count of 1 puts each alarm on its own row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),1);

        mListAlarmView.setLayoutManager(layoutManager);
        mListAlarmView.setAdapter(mAdapter);

        floatingActionButtonAdd=(FloatingActionButton)view.findViewById(R.id.floatingActionButtonAdd);

        return view;
    }
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the stored alarms once the activity exists; the button listener below needs the
        // view that onCreateView found.
        if(mPresenter!=null){
            mPresenter.getAllAlarm();
        }
        floatingActionButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlarm();

            }
        });
    }

    @Override
    public void showDialogAlarm() {

        // The picker opens preset to 12 for the hour and 0 for the minute, in 12-hour mode; the
        // chosen time is passed straight on to the day dialog.
        TimePickerDialog dialog=new TimePickerDialog(getContext(), new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                showSelectDay(hourOfDay,minute);

            }
        },12,0,false);
        dialog.show();
    }

    @Override
    public void showSelectDay(final int hour, final int min) {

        // the new dialog starts with all boxes unchecked, so the flags start cleared too
        flagRepeat=false;
        isT1=isT2=isT3=isT4=isT5=isT6=isT7=false;

        AlertDialog.Builder dialogSelectDay=new AlertDialog.Builder(getContext());
        LayoutInflater inflater=LayoutInflater.from(getContext());
        // Inflated without a parent because the AlertDialog hosts it through setView.
        View viewDialogSelectday =inflater.inflate(R.layout.dialog_select_day_of_week,null);

        layoutSelectday=(LinearLayout) viewDialogSelectday.findViewById(R.id.layout_dialog_select_day);
        // Starts hidden to match the unchecked repeat box; onCheckedChanged shows it when repeat
        // is checked.
        layoutSelectday.setVisibility(View.GONE);

        edtTitleWorkout=(EditText)viewDialogSelectday.findViewById(R.id.editText_title_workout);

        ckRepeat=(CheckBox)viewDialogSelectday.findViewById(R.id.checkBox_repeat);

        ckT1=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t1);
        ckT2=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t2);
        ckT3=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t3);
        ckT4=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t4);
        ckT5=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t5);
        ckT6=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t6);
        ckT7=(CheckBox)viewDialogSelectday.findViewById(R.id.ck_t7);

        // One listener serves all eight boxes; onCheckedChanged tells them apart by view id.
        ckRepeat.setOnCheckedChangeListener(this);
        ckT1.setOnCheckedChangeListener(this);
        ckT2.setOnCheckedChangeListener(this);
        ckT3.setOnCheckedChangeListener(this);
        ckT4.setOnCheckedChangeListener(this);
        ckT5.setOnCheckedChangeListener(this);
        ckT6.setOnCheckedChangeListener(this);
        ckT7.setOnCheckedChangeListener(this);

        dialogSelectDay.setTitle("Select day repeat");
        dialogSelectDay.setView(viewDialogSelectday);

        dialogSelectDay.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each flag becomes 1 or 0, so checking only ck_t3 gives t3 = 1 and the other day
                // fields 0. The hour and minute come from the time picker through the final
                // parameters.
                AlarmItem item = new AlarmItem();
                item.t1 = isT1 ? 1 : 0;
                item.t2 = isT2 ? 1 : 0;
                item.t3 = isT3 ? 1 : 0;
                item.t4 = isT4 ? 1 : 0;
                item.t5 = isT5 ? 1 : 0;
                item.t6 = isT6 ? 1 : 0;
                item.t7 = isT7 ? 1 : 0;
                item.isRepeat = flagRepeat ? 1 : 0;
                item.title = edtTitleWorkout.getText().toString();
                item.swOnOf = 1;
                item.hours = hour;
                item.min = min;

                // Takes the stored id and saves id + 1 for the next alarm, so with nothing stored
                // the first alarm gets 1 and 2 is saved.
                item.rmId=getAlarmIdSPR();
                setAlarmIdSPR(item.rmId+1);


                mPresenter.addAlarmItem(item);

            }
        });
        // Cancel only closes the dialog; the stale flags are cleared the next time showSelectDay
        // runs.
        dialogSelectDay.setNegativeButton("Cancel",null);
        dialogSelectDay.show();

    }

    /**
     * Reads "Current_id" from the private "Alarm" preferences and returns 1 when no value has been
     * stored yet.
     */
    int getAlarmIdSPR(){
        SharedPreferences preferences =getContext().getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        int id = preferences.getInt("Current_id",1);
        return id;
    }

    void setAlarmIdSPR(int id){
        SharedPreferences preferences =getContext().getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putInt("Current_id",id);
        // commit writes synchronously, so the new id is saved before the item reaches the
        // presenter.
        editor.commit();

    }


    @Override
    public void showListAlarm(List<AlarmItem> list) {
        // Replaces the adapter's data with the given list.
        mAdapter.setDatas(list);
    }

    @Override
    public void showDialogDeleteAlarm(final AlarmItem item) {
        AlertDialog.Builder dialog=new AlertDialog.Builder(getContext());
        dialog.setTitle("Are you sure you want to delete this alarm?");
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The alarm is deleted only when Ok is pressed; Cancel just closes the dialog.
                mPresenter.deleteAlarmItem(item);
            }
        });
        dialog.setNegativeButton("Cancel",null);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ids not listed here fall through without effect.
        switch (compoundButton.getId()){
            case R.id.checkBox_repeat:
                flagRepeat=b;
                // Hiding the day row does not clear the day flags, so days checked before repeat
                // was unchecked are still copied into the item.
                if(flagRepeat){
                    layoutSelectday.setVisibility(View.VISIBLE);
                }
                else {
                    layoutSelectday.setVisibility(View.GONE);
                }
                break;
            case  R.id.ck_t1:
                isT1=b;
                break;
            case  R.id.ck_t2:
                isT2=b;
                break;
            case  R.id.ck_t3:
                isT3=b;
                break;
            case  R.id.ck_t4:
                isT4=b;
                break;
            case  R.id.ck_t5:
                isT5=b;
                break;
            case  R.id.ck_t6:
                isT6=b;
                break;
            case  R.id.ck_t7:
                isT7=b;
                break;
        }
    }
}
