/*
 * Checks DifferentGame. Clicking correctBox scores as in the colour game, and any other box costs
 * a life but still moves on. Leaving at question 6 leaves nothing scheduled, and blendColor scales
 * the colour channels.
 */
package com.welvovio.thecolour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DifferentGameTest extends AppTest {

    @Test
    public void shadedBoxScoresAndAnotherCostsALife() {
        DifferentGame game = launch(DifferentGame.class, 1);
        game.correctBox.performClick();
        assertEquals("10", game.scoreText.getText().toString());
        assertEquals("2", game.questionNumberText.getText().toString());
        for (RelativeLayout box : game.boxes) {
            if (box != game.correctBox) {
                box.performClick();
                break;
            }
        }
        // The wrong box's effect is posted, so the looper is drained before lives, question and
        // score are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.lives);
        assertEquals(3, game.questionNumber);
        assertEquals(10, game.score);
    }

    @Test
    public void leavingAtQuestionSixLeavesNoTimerRunning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DifferentGame.class).putExtra("level", 1);
        ActivityController<DifferentGame> controller = Robolectric.buildActivity(DifferentGame.class, intent).setup();
        for (int question = 1; question < 6; question++) {
            controller.get().correctBox.performClick();
        }
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void blendScalesChannelsCapsThemAndKeepsAlpha() {
        // 0x80, 0x40 and 0x20 are 128, 64 and 32; times 0.7 they round to 90, 45 and 22, while
        // alpha 255 stays.
        assertEquals(Color.argb(255, 90, 45, 22), DifferentGame.blendColor(0xFF804020, 0.7F));
        // Times 2, 128 becomes 256 and is capped at 255; 64 and 32 double to 128 and 64, and alpha
        // 0x80 = 128 is untouched.
        assertEquals(Color.argb(128, 255, 128, 64), DifferentGame.blendColor(0x80804020, 2F));
    }
}
