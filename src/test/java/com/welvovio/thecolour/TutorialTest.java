/*
 * Plays Tutorial through its five words. shows() searches the window's views for an exact text.
 * Each step taps the wrong button first, then the right one, then lets 3 s pass before the next
 * word.
 */
package com.welvovio.thecolour;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialTest extends AppTest {

    /**
     * Searching depth first, this is true as soon as any text view at any depth shows exactly the
     * text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void fiveRightAnswersCompleteTheTutorial() {
        Tutorial tutorial = launch(Tutorial.class, new Intent(RuntimeEnvironment.getApplication(), Tutorial.class));
        for (int word = 0; word < 5; word++) {
            // Words come in colorNames order; a wrong tap leaves the same word up, and a right one
            // shows the correct text.
            assertEquals(tutorial.colorNames.get(word), tutorial.colorText.getText().toString());
            boolean yes = tutorial.answer.equals("yes");
            (yes ? tutorial.noButton : tutorial.yesButton).performClick();
            assertEquals(tutorial.colorNames.get(word), tutorial.colorText.getText().toString());
            (yes ? tutorial.yesButton : tutorial.noButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(tutorial.getWindow().getDecorView(), tutorial.getString(R.string.correct)));
            // 3000 ms covers the pause before the next word, or before the completion dialog after
            // the fifth.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        assertEquals(tutorial.getString(R.string.tuts_completed_message), message());
        // The same completion dialog is pressed three times: Neutral restarts the tutorial,
        // Positive opens ColorGame at level 1, and Negative returns to the menu.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Tutorial.class.getName(), next(tutorial).getComponent().getClassName());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent game = next(tutorial);
        assertEquals(ColorGame.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", 0));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), next(tutorial).getComponent().getClassName());
    }

    @Test
    public void backDuringTheStepLeavesNoDialogBehind() {
        Tutorial tutorial = launch(Tutorial.class, new Intent(RuntimeEnvironment.getApplication(), Tutorial.class));
        // Index 4 is the last word, so the right answer would lead to the completion dialog; Back
        // during the pause must keep that dialog from being created at all.
        tutorial.currentIndex = 4;
        (tutorial.answer.equals("yes") ? tutorial.yesButton : tutorial.noButton).performClick();
        tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(dialog());
    }
}
