/*
 * Base class for the Robolectric tests. Its static helpers launch activities already set up, take
 * the intents those activities start, reach the newest dialog and press its buttons, and query the
 * game database. Every press drains the main looper, so posted work has run before the test
 * asserts.
 */
package com.welvovio.thecolour;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the sounds get a duration as on a device, activities start with the
 * intent the app sends, and the open dialog and the save data are at hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void playSounds() {
        // Each source reports a 500 ms duration with no preparation delay; without media info the
        // shadow player cannot handle the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type, int level) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("level", level));
    }

    static Intent next(Activity activity) {
        // This takes the start off the queue, so each call returns the next one, and null once all
        // have been read.
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SQLiteDatabase data() {
        return new GameDataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static int read(String sql) {
        try (Cursor cursor = data().rawQuery(sql, null)) {
            // Queries passed here must return a row; the first column of the first row is read as
            // an int.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Taps the button that gives the right or the wrong answer to the current colour round. */
    static void answer(ColorGame game, boolean right) {
        (right == game.answer.equals("yes") ? game.btnYes : game.btnNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
