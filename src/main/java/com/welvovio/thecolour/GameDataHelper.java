/*
 * Opens the gamedata SQLite database at schema version 4, holding a level table and a one-row
 * count table. onCreate builds the full version-4 schema directly. onUpgrade brings older
 * databases forward by running the same steps through switch fall-through. Both paths call
 * insertDefaultLevel and then addLevelTypes, so new and upgraded databases end with the same rows.
 */
package com.welvovio.thecolour;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and upgrades the game database
 */
public class GameDataHelper extends SQLiteOpenHelper {

    public GameDataHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade with the stored version as
        // oldVersion.
        super(context, "gamedata", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql = "create table level(id INTEGER primary key," +
                "level int not null,unlocked int DEFAULT 0,completed int DEFAULT 0,highscore int default 0);";

        Log.d("Data", "onCreate : " + sql);
        db.execSQL(sql);
        // Level 1 of the first type starts unlocked; the locked level 2 row is added by
        // insertDefaultLevel.
        db.execSQL("INSERT INTO level (level,unlocked) VALUES (1,1)");
        // The count table keeps a single row whose retry count and rated flag both start at 0.
        db.execSQL("create table count(id integer primary key,retry_count int default 0,has_rated int default 0)");
        db.execSQL("insert into count(retry_count) values (0)");
        // Order matters: addLevelTypes marks every row existing at that point as color, so the
        // level 2 row must be inserted first.
        insertDefaultLevel(db);
        addLevelTypes(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No breaks until case 3, so steps fall through: an oldVersion of 1 runs all three steps,
        // 3 runs only addLevelTypes, and any other value throws.
        switch (oldVersion) {
            case 1:
                db.execSQL("create table count(id integer primary key,retry_count int default 0,has_rated int default 0)");
                Log.d("DB UPGRADE V1 TO 2", "Table Count Created");
                db.execSQL("insert into count(retry_count) values (0)");
                Log.d("DB UPGRADE V1 TO 2", "Table Count Inserted");
            case 2:
                insertDefaultLevel(db);
            case 3:
                addLevelTypes(db);
                break;
            default:
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion " + oldVersion);
        }

    }

    private void insertDefaultLevel(SQLiteDatabase db) {
        db.execSQL("INSERT INTO level (level,unlocked) VALUES (2,0)");
    }

    /**
     * The column must be added before the UPDATE; every existing row becomes color, then levels 1
     * and 2 of type different are inserted, with only level 1 unlocked.
     */
    private void addLevelTypes(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE level ADD type VARCHAR");
        db.execSQL("UPDATE level SET type='color'");
        db.execSQL("INSERT INTO level(level,type,unlocked) VALUES(1,'different',1),(2,'different',0)");
    }
}
