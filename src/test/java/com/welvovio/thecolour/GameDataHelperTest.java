/*
 * Opening the app's database through data() must leave the same rows whatever state it starts
 * from. That state is either a fresh install or a file that oldDatabase() writes as version 1, 2
 * or 3, which GameDataHelper then upgrades when it opens. rows() renders both tables as one string
 * for comparison.
 */
package com.welvovio.thecolour;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class GameDataHelperTest extends AppTest {
    /**
     * Level rows come ordered by type, then level, as "level type unlocked completed highscore",
     * followed by the single count row as "retry_count has_rated". Only level 1 of each type
     * starts unlocked.
     */
    private static final String VERSION_4_ROWS = "[1 color 1 0 0, 2 color 0 0 0, 1 different 1 0 0, 2 different 0 0 0] [0 0]";

    private static String rows() {
        StringBuilder rows = new StringBuilder();
        try (Cursor level = data().rawQuery("select level,type,unlocked,completed,highscore from level order by type,level", null);
             Cursor count = data().rawQuery("select retry_count,has_rated from count", null)) {
            while (level.moveToNext()) {
                rows.append(rows.length() == 0 ? "[" : ", ").append(level.getInt(0)).append(' ').append(level.getString(1))
                        .append(' ').append(level.getInt(2)).append(' ').append(level.getInt(3)).append(' ').append(level.getInt(4));
            }
            rows.append("]");
            while (count.moveToNext()) {
                rows.append(" [").append(count.getInt(0)).append(' ').append(count.getInt(1)).append(']');
            }
        }
        return rows.toString();
    }

    /** Writes the database as the given old version of the app left it. */
    private static void oldDatabase(int version) {
        // This is the same file the helper opens, written before any helper exists. The old level
        // table has no type column and version 1 has no count table, so the upgrade must add them.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("gamedata"), null);
        db.execSQL("create table level(id INTEGER primary key,level int not null,unlocked int DEFAULT 0,completed int DEFAULT 0,highscore int default 0)");
        db.execSQL("insert into level(level,unlocked) values(?,?)", new Object[]{1, 1});
        if (version >= 2) {
            db.execSQL("create table count(id integer primary key,retry_count int default 0,has_rated int default 0)");
            db.execSQL("insert into count(retry_count) values(?)", new Object[]{0});
        }
        if (version >= 3) {
            db.execSQL("insert into level(level,unlocked) values(?,?)", new Object[]{2, 0});
        }
        // The stored version makes the next helper open run onUpgrade from that version instead of
        // onCreate.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void freshDatabaseHoldsTheVersionFourRows() {
        assertEquals(VERSION_4_ROWS, rows());
    }

    @Test
    public void versionOneUpgrades() {
        oldDatabase(1);
        assertEquals(VERSION_4_ROWS, rows());
    }

    @Test
    public void versionTwoUpgrades() {
        oldDatabase(2);
        assertEquals(VERSION_4_ROWS, rows());
    }

    @Test
    public void versionThreeUpgrades() {
        oldDatabase(3);
        assertEquals(VERSION_4_ROWS, rows());
    }

    @Test
    public void unknownOldVersionThrows() {
        GameDataHelper helper = new GameDataHelper(RuntimeEnvironment.getApplication());
        // An old version of 5 matches no upgrade path, and the helper refuses it with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> helper.onUpgrade(SQLiteDatabase.create(null), 5, 4));
    }
}
