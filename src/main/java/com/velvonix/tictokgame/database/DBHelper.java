/*
 * Manages the local SQLite database `ticktokgames`, which has two tables. `game_data` is only
 * created and dropped here. `notifyme` holds one row per deal the user wants to be notified about,
 * keyed by deal id. Each public method opens the database, does one insert, query or delete, and
 * closes it again. Schema changes go through the version number: any upgrade drops both tables and
 * recreates them empty.
 */
package com.velvonix.tictokgame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.velvonix.tictokgame.model.NotifyMeModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {


    public static final String DB_NAME = "ticktokgames";
    public static final String TABLE_NAME = "game_data";
    public static final String QUESTIONID = "QUESTIONID";
    public static final String DEALSID = "DEALSID";
    public static final String QUESTION_TITLE = "QUESTION_TITLE";
    public static final String QUESTION = "QUESTION";
    public static final String QUESTION_IMAGE = "QUESTION_IMAGE";
    public static final String QUESTION_TYPEID = "QUESTION_TYPEID";
    public static final String REGISTRATIONID = "REGISTRATIONID";
    public static final String START_TIME = "START_TIME";
    public static final String GAME_TIME = "GAME_TIME";
    public static final String QUESTION_TYPENAME = "QUESTION_TYPENAME";
    public static final String QUESTION_LEVEL = "QUESTION_LEVEL";
    public static final String GRID_SIZE = "GRID_SIZE";
    public static final String STATUS = "STATUS";
    public static final String ANSWER = "ANSWER";
    public static final String CORRECTANSWER = "CORRECTANSWER";

    /**
     * Every question column is `TEXT`; only the autoincrement `_ID` and `STATUS` use other types.
     */
    private final String createGameTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QUESTIONID + " TEXT, " +
            DEALSID + " TEXT, " +
            QUESTION_TITLE + " TEXT, " +
            QUESTION + " TEXT, " +
            QUESTION_IMAGE + " TEXT, " +
            QUESTION_TYPEID + " TEXT, " +
            REGISTRATIONID + " TEXT, " +
            QUESTION_TYPENAME + " TEXT,  " +
            QUESTION_LEVEL + " TEXT, " +
            GAME_TIME + " TEXT, " +
            START_TIME + " TEXT, " +
            GRID_SIZE + " TEXT, " +
            ANSWER + " TEXT, " +
            CORRECTANSWER + " TEXT, " +
            STATUS + " BOOLEAN);";

    public static String LOCAL_NOTI_ID = "noti_id";
    public static String DEAL_ID = "deal_id";
    public static String STARTING_DATE = "start_date";
    public static String END_DATE = "end_date";
    public static String DEAL_TITLE = "deal_title";

    public static String START_TIME_MILI = "start_mili";

    public static String TABLE_NAME_NOTIFY = "notifyme";

    /**
     * `deal_id` is the primary key, so a deal can be stored once. `end_date` is declared, but no
     * method here writes or reads it.
     */
    private String createNotifyTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_NOTIFY + " ( " +
            DEAL_ID + " TEXT PRIMARY KEY" + ", " +
            DEAL_TITLE + " TEXT" + ", " +
            LOCAL_NOTI_ID + " TEXT" + ", " +
            START_TIME_MILI + " TEXT" + ", " +
            STARTING_DATE + " TEXT, " +
            END_DATE + " TEXT" +
            " )";




    public DBHelper(Context context) {
        // Version 104. Opening with a higher number runs `onUpgrade`, which wipes both tables.
        super(context, DB_NAME, null, 104);
        Log.e("TAG", " CREATE DB "+DB_NAME);
    }


    public void insertNotifyMe(NotifyMeModel dataModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DEAL_ID, dataModel.getDealId());
        values.put(LOCAL_NOTI_ID, dataModel.getNotiId());
        values.put(DEAL_TITLE, dataModel.getTitle());
        values.put(STARTING_DATE, dataModel.getStartDate());
        values.put(START_TIME_MILI, dataModel.getStartTimeMili());

        // Because `deal_id` is the primary key, inserting a deal already present throws an
        // `SQLException`. That exception leaves the method before `close` runs, so callers may
        // want `checkidExist` first.
        db.insertOrThrow(TABLE_NAME_NOTIFY, null, values);
        Log.e("TAG","  insert data " );
        db.close();
    }

    /**
     * Returns false only when the query finds no row for the id. One or more matches return true,
     * and so does a null database.
     */
    public boolean checkidExist(String idsRef_) {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select * from " + TABLE_NAME_NOTIFY + " where " + DEAL_ID + " = ?";
        if (db != null) {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{idsRef_});
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
        }
        return true;
    }

    /**
     * Returns the number of rows removed. This is 0 when nothing matched or when the delete threw.
     * The database is closed in every case.
     */
    public long deleteNotifyMe(String idsRef_) {

        SQLiteDatabase db = this.getWritableDatabase();
        long total = 0;

        try {
            total = db.delete(TABLE_NAME_NOTIFY, DEAL_ID + " = ?", new String[]{idsRef_});
            Log.e("TAG"," deleted "+total);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return total;
    }

    /**
     * Builds one model per stored row with deal id, title, start date and start millis; the
     * notification id is not read back. An empty table gives an empty list. Any exception is
     * printed, and the rows collected so far are returned.
     */
    public ArrayList<NotifyMeModel> getNotifyedData() {
        String selectQuery = "select * from " + TABLE_NAME_NOTIFY;
        ArrayList<NotifyMeModel> dataList = new ArrayList<>();
        SQLiteDatabase database = null;
        try {

            database = getReadableDatabase();

            if (database != null) {

                Cursor cursor = database.rawQuery(selectQuery, null);
                try {
                    if (cursor != null && cursor.moveToFirst())
                        do {
                            NotifyMeModel model = new NotifyMeModel();
                            model.setDealId(cursor.getString(cursor.getColumnIndex(DEAL_ID)));
                            model.setTitle(cursor.getString(cursor.getColumnIndex(DEAL_TITLE)));
                            model.setStartDate(cursor.getString(cursor.getColumnIndex(STARTING_DATE)));
                            model.setStartTimeMili(cursor.getString(cursor.getColumnIndex(START_TIME_MILI)));
                            dataList.add(model);
                        } while (cursor.moveToNext());
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (database != null)
            database.close();
        return dataList;
    }


    /**
     * Each stored deal id is parsed as an int. A non-numeric id throws inside the loop; the outer
     * catch ends the scan and returns the ids collected up to that row.
     */
    public List<Integer> getAllDealid() {

        List<Integer> niDs = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "select * from " + TABLE_NAME_NOTIFY;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        int intNotiID = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DEAL_ID)));
                        Log.e("TAG"," Notify ides "+intNotiID);
                        niDs.add(intNotiID);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return niDs;
    }

    /**
     * Removes stored rows whose start time has already passed, using the start millis on each
     * model in the given list.
     */
    public void getDeleteOldNotifyData(List<NotifyMeModel> list) {

        SQLiteDatabase db = this.getWritableDatabase();

        long currentTimestamp = System.currentTimeMillis();

        for (int i = 0; i < list.size(); i++) {

            try {

                long deadtime = Long.parseLong(list.get(i).getStartTimeMili());

                // Example: with now at 1000, an entry with start `900` is deleted and one with
                // `1500` is kept. A non-numeric value fails the parse, is caught, and the loop
                // moves to the next entry.
                if (deadtime < currentTimestamp) {
                    try {
                        // Rows are matched by the start-millis text, not the deal id, so every row
                        // sharing that exact value is removed together.
                        int total = db.delete(TABLE_NAME_NOTIFY, START_TIME_MILI + " = ?", new String[]{list.get(i).getStartTimeMili()});
                        Log.e("TAG"," total notifyed data match "+total);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (db != null)
            db.close();

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // Both statements use `IF NOT EXISTS`, so running them on a database that already has the
        // tables does nothing.
        db.execSQL(createNotifyTableSql);
        db.execSQL(createGameTableSql);

        Log.e("TAG"," CREATE TABLE1 "+createNotifyTableSql);
        Log.e("TAG"," CREATE TABLE2 "+createGameTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Existing notification and game rows are discarded rather than migrated. `onCreate` then
        // rebuilds both tables empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOTIFY);
        onCreate(sqLiteDatabase);
    }
}
