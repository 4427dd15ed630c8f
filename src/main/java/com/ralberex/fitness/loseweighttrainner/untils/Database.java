/*
 * Keeps one shared instance over a SQLite file shipped in the app's assets. The first construction
 * copies the asset to the app's database path when no copy exists or the saved db_version differs,
 * then opens it writable. It opens through an SQLiteOpenHelper whose create and upgrade hooks do
 * nothing, since the schema comes from the copied file. Alarm rows are read, inserted, switched
 * and deleted in the reminder table. The on/off state returned in lists comes from a separate
 * Alarm preferences file keyed by id. close() releases everything and clears the shared instance.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Database {
    private SQLiteDatabase mDatabase;
    private SQLiteOpenHelper mOpenHelper;

    private Context mContext;
    private String filePath;
    private String pkgName = "";
    /**
     * Replaced in the constructor by the parent folder of the database path.
     */
    private String folderPath = "data/data/" + pkgName + "/databases";
    private int lengWorkouts;
    String dbName;
    String categoryColumnName;
    public int dbVersion;

    private Database(Context ctx, String pDbName) {
        mContext = ctx;
        this.dbName = pDbName;
        pkgName = mContext.getPackageName();
        // The copy goes where the SQLiteOpenHelper below opens the file.
        filePath = mContext.getDatabasePath(dbName).getPath();
        folderPath = new File(filePath).getParent();

         // dbVersion must be set before the copy check, which compares it with the saved
         // db_version. If the saved value is 1 and dbVersion becomes 2, the file is deleted,
         // copied again and 2 is saved.
         dbVersion = 1;
         CopyDbFromAssset(mContext, dbName);

        // The copy has to finish before open(), because the helper's empty onCreate would
        // otherwise leave an empty database at that path.
        mOpenHelper = new SQLiteOpenHelper(mContext, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            }
        };
        open();

    }
    private int getLanguage() {
        return 1;
    }

    /**
     * If the delete fails, the old file still exists, so no copy is made and db_version stays
     * unchanged.
     */
    private void CopyDbFromAssset(Context mContext, String dbName) {
        SharedPreferences localSPR = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (CheckDB(dbName)) {
            if (localSPR.getInt("db_version", 1) != dbVersion) {
                if (!new File(filePath).delete())
                    System.out.println("can not delete");
            }
        }

        if (!CheckDB(dbName)) {
            CopyDatabaseFromAsset();
            SharedPreferences.Editor sprEdit = localSPR.edit();
            // The version is saved only after the copy returns, since a failed copy throws before
            // this point.
            sprEdit.putInt("db_version", dbVersion);
            sprEdit.commit();
        }
    }

    private static Database mainDb;

    /**
     * After the first call the context and name are not used; the same instance returns until
     * close() clears it.
     */
    public static Database newInstance(Context context, String dbName) {
        if (mainDb == null) {
            mainDb = new Database(context, dbName);
        }
        return mainDb;
    }

    private void open() {
        mDatabase = mOpenHelper.getWritableDatabase();
    }

    public void close() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }

        mOpenHelper.close();
        // Clearing the instance makes the next newInstance repeat the copy check and reopen the
        // file.
        mainDb = null;
    }

    /**
     * Streams the asset in 1024-byte chunks; a failure deletes the partial file and is thrown on.
     */
    private void CopyDatabaseFromAsset() {
        try {
            InputStream myInpput = mContext.getAssets().open(dbName);

            File f = new File(folderPath);
            // mkdir creates only the last folder level.
            if (!f.exists())
                f.mkdir();

            OutputStream myOutput = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInpput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInpput.close();
            Toast.makeText(mContext, "Copy complete", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // No partial file stays, and the failure reaches the caller before db_version is
            // saved, so the next start copies again.
            new File(filePath).delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * The result depends only on whether the file at filePath exists.
     */
    private boolean CheckDB(String dbName) {
        File f = new File(filePath);
        return f.exists();
    }


    public List<AlarmItem> getAllAlarm(){
        List<AlarmItem> listAlarm = new ArrayList<>();

        Cursor q = mDatabase.rawQuery("select * from "+ ConstValue.TABLE_REMINDER_NAME, null);
        boolean check = q.moveToFirst();
        if(check){
            do{
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.rmId = q.getInt(q.getColumnIndex("rmId"));
                alarmItem.hours = q.getInt(q.getColumnIndex("hours"));
                alarmItem.min = q.getInt(q.getColumnIndex("minute"));
                alarmItem.title = q.getString(q.getColumnIndex("title"));
                // The on/off flag comes from preferences rather than the swOnOff column and reads
                // as on (1) when no entry exists.
                alarmItem.swOnOf = getStatusAlarmSPR(mContext, alarmItem.rmId)? 1:0;
                alarmItem.isRepeat = q.getInt(q.getColumnIndex("isRepeat"));

                alarmItem.t1 = q.getInt(q.getColumnIndex("t1"));
                alarmItem.t2 = q.getInt(q.getColumnIndex("t2"));
                alarmItem.t3 = q.getInt(q.getColumnIndex("t3"));
                alarmItem.t4 = q.getInt(q.getColumnIndex("t4"));
                alarmItem.t5 = q.getInt(q.getColumnIndex("t5"));
                alarmItem.t6 = q.getInt(q.getColumnIndex("t6"));
                alarmItem.t7 = q.getInt(q.getColumnIndex("t7"));

                listAlarm.add(alarmItem);
            }while (q.moveToNext());
        }
        q.close();

        return  listAlarm;
    }

    /**
     * The key is STATUS_ followed by the id in the Alarm file, and the default of true shows
     * alarms with no saved state as on.
     */
    public boolean getStatusAlarmSPR(Context pContext,int  pId){
        SharedPreferences spf = pContext.getSharedPreferences("Alarm",Context.MODE_PRIVATE);
        return spf.getBoolean("STATUS_"+pId,true);
    }

    public void setStatusAlarmSPR(Context pContext,int pId,boolean pStatus){
        SharedPreferences spf = pContext.getSharedPreferences("Alarm",Context.MODE_PRIVATE);
        // commit writes synchronously, so a getAllAlarm call made right after sees the new state.
        spf.edit().putBoolean("STATUS_"+pId,pStatus).commit();
    }

    public void insertAlarm(AlarmItem pItem){
        ContentValues values = new ContentValues();
        values.put("rmId",pItem.rmId);
        values.put("hours",pItem.hours);
        values.put("minute",pItem.min);
        values.put("title",pItem.title);
        values.put("isRepeat",pItem.isRepeat);
        // getAllAlarm reads the state from preferences, so a switch shows in lists only after
        // setStatusAlarmSPR as well.
        values.put("swOnOff",pItem.swOnOf);
        values.put("t1",pItem.t1);
        values.put("t2",pItem.t2);
        values.put("t3",pItem.t3);
        values.put("t4",pItem.t4);
        values.put("t5",pItem.t5);
        values.put("t6",pItem.t6);
        values.put("t7",pItem.t7);
        mDatabase.insert(ConstValue.TABLE_REMINDER_NAME,null,values);
    }

    public void editOnOfAlarm(int id,int sw){
        ContentValues values = new ContentValues();
        values.put("swOnOff",sw);
        // The condition matches every row whose rmId equals id.
        mDatabase.update(ConstValue.TABLE_REMINDER_NAME,values,"rmId = "+id,null);
    }

    public void deleteAlarm(int id){
        // The alarm's STATUS_ preference entry is left in place.
        mDatabase.delete(ConstValue.TABLE_REMINDER_NAME,"rmId = "+id,null);
    }
}
