/*
 * Drives ColorGame through the shared helpers. The level extra of 1 or 2 picks the rules, and
 * answer() taps a button. The assertions read score, lives, question number, the result dialog,
 * the level and count rows and the started intents. Lives start at two, so two wrong answers end a
 * game and open the result dialog, which lose() relies on.
 */
package com.welvovio.thecolour;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import io.github.krtkush.lineartimer.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ColorGameTest extends AppTest {

    /**
     * Two wrong answers spend both starting lives and leave the result dialog open for the caller
     * to press.
     */
    private static ColorGame lose(ColorGame game) {
        answer(game, false);
        answer(game, false);
        return game;
    }

    @Test
    public void easyRoundsScoreAndCostLives() {
        // A right answer on level 1 adds 10 and moves to question 2. The first wrong answer only
        // takes a life; the second ends the game at question 3, which falls in the lose1 band.
        ColorGame game = launch(ColorGame.class, 1);
        answer(game, true);
        assertEquals("10", game.scoreText.getText().toString());
        assertEquals("2", game.questionNumberText.getText().toString());
        answer(game, false);
        assertEquals(1, game.lives);
        assertNull(dialog());
        answer(game, false);
        assertEquals(0, game.lives);
        assertTrue(message().endsWith(game.getString(R.string.lose1)));
    }

    @Test
    public void winningLevelOneUnlocksLevelTwo() {
        ColorGame game = launch(ColorGame.class, 1);
        answer(game, true);
        // Jumping the counter to 40 makes the next right answer the one that wins level 1; with
        // two right answers the stored highscore is 2 × 10 = 20.
        game.questionNumber = 40;
        answer(game, true);
        assertEquals(1, read("select completed from level where level=1 and type='color'"));
        assertEquals(1, read("select unlocked from level where level=2 and type='color'"));
        assertEquals(20, read("select highscore from level where level=1 and type='color'"));
        assertTrue(message().endsWith(game.getString(R.string.win_level1_message)));
    }

    @Test
    public void levelTwoGivesTwentyPoints() {
        ColorGame game = launch(ColorGame.class, 2);
        answer(game, true);
        assertEquals(20, game.score);
        assertEquals(50, game.shockedThreshold);
    }

    @Test
    public void roundTimeRunningOutIsAWrongAnswer() {
        // No life is lost while the first question waits 10 s. After one answer, a full
        // timerDuration without a tap counts as a wrong answer: it takes a life, moves to question
        // 3 and leaves timerController ACTIVE.
        ColorGame game = launch(ColorGame.class, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, game.lives);
        answer(game, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(game.timerDuration));
        assertEquals(1, game.lives);
        assertEquals(3, game.questionNumber);
        assertEquals(f.ACTIVE, game.timerController.f());
    }

    @Test
    public void retryCountsAndAsksForRatingAtMilestones() {
        // Positive on the result dialog retries: the count goes from 0 to 1 and the same level is
        // started again.
        ColorGame game = lose(launch(ColorGame.class, 2));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, read("select retry_count from count"));
        Intent retry = next(game);
        assertEquals(ColorGame.class.getName(), retry.getComponent().getClassName());
        assertEquals(2, retry.getIntExtra("level", 0));

        // When the count starts at 7, the retry asks for a rating instead of starting a game.
        data().execSQL("update count set retry_count=?", new Object[]{7});
        game = lose(launch(ColorGame.class, 1));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.give_rating_message), message());
        assertNull(next(game));

        data().execSQL("update count set retry_count=?", new Object[]{30});
        game = lose(launch(ColorGame.class, 1));
        press(DialogInterface.BUTTON_POSITIVE);
        // Negative on the rating dialog that follows stores has_rated=1, while the count still
        // moves from 30 to 31.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, read("select has_rated from count"));
        assertEquals(31, read("select retry_count from count"));

        // With has_rated set, the retry from 70 starts the game directly.
        data().execSQL("update count set retry_count=?", new Object[]{70});
        game = lose(launch(ColorGame.class, 1));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(71, read("select retry_count from count"));
        assertEquals(ColorGame.class.getName(), next(game).getComponent().getClassName());
    }

    @Test
    public void shareScoreFromTheResultDialog() {
        // One right answer gives 10 points, so the shared text holds " 10 " and the store link,
        // and the result dialog stays shown after Neutral.
        ColorGame game = launch(ColorGame.class, 1);
        answer(game, true);
        lose(game);
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent chooser = next(game);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(" 10 ") && text.contains(AppConfig.storeUrl));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void backStopsTheRoundAndLeavingPausesTheTimer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorGame.class).putExtra("level", 1);
        ActivityController<ColorGame> controller = Robolectric.buildActivity(ColorGame.class, intent).setup();
        ColorGame game = controller.get();
        answer(game, true);
        // Leaving the screen leaves timerController PAUSED, and coming back makes it ACTIVE.
        controller.pause().stop();
        assertEquals(f.PAUSED, game.timerController.f());
        controller.restart().start().resume();
        assertEquals(f.ACTIVE, game.timerController.f());

        // Back is consumed: it pauses the timer, puts correctSound in its END state, finishes and
        // returns to MainActivity with CLEAR_TOP.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(f.PAUSED, game.timerController.f());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.correctSound).getState());
        assertTrue(game.isFinishing());
        Intent menu = next(game);
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        controller = Robolectric.buildActivity(ColorGame.class, intent).setup();
        // Once the game is lost, returning to the screen must not restart the timer under the
        // result dialog.
        lose(controller.get());
        controller.pause().stop().restart().start().resume();
        assertEquals(f.PAUSED, controller.get().timerController.f());
    }

    @Test
    public void leavingAtRoundSixLeavesNoTimerRunning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorGame.class).putExtra("level", 1);
        ActivityController<ColorGame> controller = Robolectric.buildActivity(ColorGame.class, intent).setup();
        // Five right answers reach question 6. After leaving, 1.1 s of idle time must empty the
        // main looper, so getNextScheduledTaskTime gives ZERO.
        for (int round = 1; round < 6; round++) {
            answer(controller.get(), true);
        }
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
