package com.welvovio.thecolour;

import android.graphics.Color;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;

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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.lives);
        assertEquals(3, game.questionNumber);
        assertEquals(10, game.score);
    }

    @Test
    public void blendScalesChannelsCapsThemAndKeepsAlpha() {
        assertEquals(Color.argb(255, 90, 45, 22), DifferentGame.blendColor(0xFF804020, 0.7F));
        assertEquals(Color.argb(128, 255, 128, 64), DifferentGame.blendColor(0x80804020, 2F));
    }
}
