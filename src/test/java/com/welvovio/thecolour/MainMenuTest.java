/*
 * Checks MainActivity built fresh on each menu() call, so each one reads the database as the test
 * left it. It covers the highscore line and button decorations, level locks, and the share, rate
 * and credits entries. It also covers the language flags, which store a choice in the default
 * preferences and restart the menu.
 */
package com.welvovio.thecolour;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends AppTest {

    private static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The active flag is the one whose background was inflated from rounded_table; an inactive
     * flag may have no background at all.
     */
    private static boolean highlighted(View flag) {
        return flag.getBackground() != null
                && shadowOf(flag.getBackground()).getCreatedFromResId() == R.drawable.rounded_table;
    }

    @Test
    public void menuShowsBestScoreEmojiAndActiveFlag() {
        // This is written before the menu is built, so 130 appears in its highscore line.
        data().execSQL("update level set highscore=? where level=1 and type='different'", new Object[]{130});
        MainActivity menu = menu();
        assertEquals("Highscore : 130", menu.highscoreView.getText().toString());
        assertTrue(menu.easyButton.getText().toString().endsWith("😺"));
        assertTrue(menu.hardDifButton.getText().toString().endsWith("🔥"));
        assertTrue(menu.tutorialButton.getText().toString().endsWith(" 😕"));
        assertTrue(highlighted(menu.findViewById(R.id.eng)));
        assertFalse(highlighted(menu.findViewById(R.id.indo)));
    }

    @Test
    public void hardColourIsLockedUntilLevelOneIsWon() {
        MainActivity menu = menu();
        // Hard colour starts locked: it shows level_locked_message and starts nothing. With level
        // 2 unlocked, it starts ColorGame at level 2.
        menu.findViewById(R.id.btn_play_hard).performClick();
        assertEquals(menu.getString(R.string.level_locked_message), message());
        assertNull(next(menu));

        data().execSQL("update level set unlocked=1 where level=2 and type='color'");
        menu = menu();
        menu.findViewById(R.id.btn_play_hard).performClick();
        Intent game = next(menu);
        assertEquals(ColorGame.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("level", 0));
    }

    @Test
    public void hardOddBoxIsLockedThenComingSoon() {
        MainActivity menu = menu();
        menu.findViewById(R.id.btn_play_hard_dif).performClick();
        assertEquals(menu.getString(R.string.level_locked_message), message());

        // Once unlocked, the hard odd-box button still has no game: it shows
        // level_hard_soon_message, whose Positive opens the store page.
        data().execSQL("update level set unlocked=1 where level=2 and type='different'");
        menu = menu();
        menu.findViewById(R.id.btn_play_hard_dif).performClick();
        assertEquals(menu.getString(R.string.level_hard_soon_message), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + AppConfig.packageName, next(menu).getDataString());
    }

    @Test
    public void shareRateAndCredits() {
        MainActivity menu = menu();
        menu.findViewById(R.id.share).performClick();
        Intent share = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppConfig.storeUrl));
        menu.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + AppConfig.packageName, next(menu).getDataString());
        menu.findViewById(R.id.credits).performClick();
        // Credits show the version from AppConfig with a leading v.
        assertTrue(message().contains("v" + AppConfig.version));
    }

    @Test
    public void flagSwitchesTheLanguage() {
        MainActivity menu = menu();
        // Choosing Indonesian saves "in" under lang, finishes the menu and starts its replacement,
        // which highlights the new flag.
        menu.findViewById(R.id.indo).performClick();
        assertEquals("in", PreferenceManager.getDefaultSharedPreferences(menu).getString("lang", ""));
        assertTrue(menu.isFinishing());
        MainActivity restarted = launch(MainActivity.class, next(menu));
        assertTrue(highlighted(restarted.findViewById(R.id.indo)));
        assertFalse(highlighted(restarted.findViewById(R.id.eng)));

        // Tapping the flag that is already active neither finishes nor restarts the menu.
        restarted.findViewById(R.id.indo).performClick();
        assertFalse(restarted.isFinishing());
        assertNull(next(restarted));

        // The saved language reaches the games too: colour names come out Indonesian, and the
        // shown word is one of them.
        ColorGame game = launch(ColorGame.class, 1);
        assertTrue(game.colorNames.contains("merah"));
        assertTrue(game.colorNames.contains(game.colorText.getText().toString()));
    }
}
