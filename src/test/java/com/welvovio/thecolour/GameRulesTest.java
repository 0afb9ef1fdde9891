/*
 * Checks ColorGame rules on a launched game by setting its fields. It covers which emoticon and
 * message each question number earns, how facts are picked, which analytics events reach the log
 * and where an unknown destination leads. It also checks what b.a returns for two package names.
 */
package com.welvovio.thecolour;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameRulesTest extends AppTest {

    /**
     * Sets the question reached and whether time ran out, then checks both the emoticon and the
     * message for that state.
     */
    private static void band(Game game, int questionNumber, boolean timeExpired, int emoticon, int message) {
        game.questionNumber = questionNumber;
        game.timeExpired = timeExpired;
        assertEquals("emoticon at " + questionNumber, emoticon, game.getEmoticon());
        assertEquals("message at " + questionNumber, game.getString(message), game.getResultMessage());
    }

    @Test
    public void resultBands() {
        ColorGame game = launch(ColorGame.class, 1);
        // Level 1: 13 and below give lose1, 14 to 27 give lose2, 28 to 40 give lose3, and 41 wins;
        // expired time wins even at 35.
        band(game, 13, false, R.drawable.emot_tongue, R.string.lose1);
        band(game, 14, false, R.drawable.emot_hehe, R.string.lose2);
        band(game, 27, false, R.drawable.emot_hehe, R.string.lose2);
        band(game, 28, false, R.drawable.emot_shocked, R.string.lose3);
        band(game, 40, false, R.drawable.emot_shocked, R.string.lose3);
        band(game, 41, false, R.drawable.emot_love, R.string.win_level1_message);
        band(game, 35, true, R.drawable.emot_love, R.string.win_level1_message);
        // Level 2 still gives lose3 at 45 and wins with win_level2_message when time has run out.
        ColorGame hard = launch(ColorGame.class, 2);
        band(hard, 45, false, R.drawable.emot_shocked, R.string.lose3);
        band(hard, 50, true, R.drawable.emot_love, R.string.win_level2_message);
    }

    @Test
    public void pickFactNeverRepeatsUntilTheLastStays() {
        ColorGame game = launch(ColorGame.class, 1);
        game.facts = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // Three facts and two picks give two different ones. The third pick is the one not yet
        // shown, and once one fact remains it is returned every time.
        Set<String> shown = new HashSet<>(Arrays.asList(game.pickFact(), game.pickFact()));
        assertEquals(2, shown.size());
        String last = game.pickFact();
        assertFalse(shown.contains(last));
        assertEquals(last, game.pickFact());
    }

    @Test
    public void logEventSendsTheThreeEventsWithTheirParameters() {
        ColorGame game = launch(ColorGame.class, 2);
        game.score = 40;
        // The three names are logged whatever their case, with level_over coming out upper-cased;
        // "opened" is not one of them and logs nothing, hence three entries.
        game.logEvent("level_over");
        game.logEvent("LEVEL_COMPLETED");
        game.logEvent("Share_Score");
        game.logEvent("opened");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(3, events.size());
        for (ShadowLog.LogItem event : events) {
            // The level parameter joins the type with the level number, and life=2 is a fresh
            // game's lives.
            for (String param : new String[]{"level=color2", "number=1", "life=2", "score=40"}) {
                assertTrue(event.msg, event.msg.contains(param));
            }
        }
        assertTrue(events.get(0).msg.startsWith("LEVEL_OVER "));
    }

    @Test
    public void unknownDestinationGoesToTheMainMenu() {
        ColorGame game = launch(ColorGame.class, 1);
        game.NavigateWithoutAd("nowhere");
        assertEquals(MainActivity.class.getName(), next(game).getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    private static Context packageNamed(String name) {
        // Only the package name differs; resources and everything else come from the application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return name;
            }
        };
    }

    @Test
    public void fontNamesWalkUpThePackageToItsStrings() {
        String[] names = com.rilixtech.materialfancybutton.b.b.a(packageNamed("com.welvovio.thecolour.fonts.extra"));
        assertArrayEquals(new String[]{""}, names);
        assertArrayEquals(new String[0], com.rilixtech.materialfancybutton.b.b.a(packageNamed("nowhere.at.all")));
    }
}
