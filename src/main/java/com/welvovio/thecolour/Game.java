/*
 * Provides the shared behaviour of a game screen, chiefly what happens when a round ends: sound
 * playback, saving the score, choosing a result message and emoticon from questionNumber,
 * analytics events, an interstitial ad before navigating, and a rating prompt driven by the retry
 * count. Navigation goes through navigateWithAd, which either waits on the ad listener's c()
 * callback or calls NavigateWithoutAd at once; that method maps a destination string to startGame,
 * retryLevel or goToMainMenu. Each of these three calls releaseSounds before leaving, so the
 * players made by loadSounds must not be used afterwards. gameType must be set before
 * loadInterstitialAd, retryLevel, saveResult or logEvent run, and facts must exist before
 * loadFacts or pickFact.
 */
package com.welvovio.thecolour;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.c.a.d;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.krtkush.lineartimer.LinearTimerView;

import java.util.ArrayList;

public class Game extends Basic {
    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    MediaPlayer winSound;
    LinearTimerView timerView;
    /**
     * questionNumber, lives and score feed logEvent, saveResult, getEmoticon and getResultMessage;
     * retryCount mirrors retry_count in the count table, read by loadCount and raised by
     * retryLevel.
     */
    int level = 1, questionNumber = 0, lives = 2, score = 0, retryCount = 0;
    /**
     * shockedThreshold is the top question number of the shocked band once past 27; with 40,
     * question 35 with time left gives the shocked emoticon and lose3 text, and question 41 gives
     * the win text.
     */
    int timerDuration = 2500, pointsPerCorrect = 10, shockedThreshold = 40;
    /**
     * adsEnabled gates the ad in navigateWithAd, testMode picks the ad request chain, and hasRated
     * (from loadCount) stops the rating dialog from showing.
     */
    boolean answered = false, timeExpired = false, hasRated = false, adsEnabled = true, interstitialShown = false, testMode = false;
    ArrayList<String> facts;
    InterstitialAd interstitialAd;
    io.github.krtkush.lineartimer.c timerController;
    //USING FIREBASE
    FirebaseAnalytics analytics;
    /**
     * Compared without case against "color" and "different", and pasted into SQL and analytics
     * level labels, so it must match the type column of the level table.
     */
    String gameType;
    int quoteCount;

    //INITIALIZING
    public void loadInterstitialAd() {
        // Any gameType other than "color" uses the second ad unit.
        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(gameType.equalsIgnoreCase("color") ? AppConfig.adUnitOne : AppConfig.adUnitTwo);
        // This listener only logs load failures; navigateWithAd later replaces it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                Log.d("INTERSTITIAL ADS FAILED",String.valueOf(error));
            }
        });
        AdRequest request = null;
        // The two request chains differ only in the extra b(...) call made in test mode.
        if(!testMode){
            request = new AdRequest.Builder().a();
        }else{
            request = new AdRequest.Builder().b("A0E5DC846372E8E1472AC8F5325A8115").a();
        }
        interstitialAd.loadAd(request);
    }

    public void shareScore() {
        String name = getString(R.string.app_name), slogan = getString(R.string.app_slogan);
        // Format arguments go in the order score, app name, slogan, store URL, then the result is
        // passed through translate.
        String msg = translate(getString(R.string.share_score, score, name, slogan, AppConfig.storeUrl)), subject = translate(getString(R.string.share_subject));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
        // Sends the current level, question number, lives and score with the event.
        logEvent("SHARE_SCORE");
    }

    /**
     * Always restarts the colour game at level 1 and finishes this screen, whatever gameType was
     * played.
     */
    protected void startGame() {
        releaseSounds();
        Intent myIntent = new Intent(this, ColorGame.class);
        myIntent.putExtra("level", 1);
        startActivity(myIntent);
        finish();
    }

    /**
     * For the colour and different modes, counts the retry, stores it and relaunches the same
     * level; other types open the tutorial without counting. This screen is not finished here, so
     * it stays on the back stack.
     */
    protected void retryLevel() {
        Intent myIntent;
        if (gameType.equalsIgnoreCase("color") || gameType.equalsIgnoreCase("different")) {
            ++retryCount;
            database = dataHelper.getWritableDatabase();
            // No WHERE clause, so every row of the count table gets the new value; with retryCount
            // at 6 before the call, 7 is written.
            database.execSQL("update count set retry_count=" + retryCount);
            releaseSounds();
            myIntent = gameType.equalsIgnoreCase("color") ? new Intent(this, ColorGame.class) : new Intent(this, DifferentGame.class);
            myIntent.putExtra("level", level);
        } else {
            releaseSounds();
            myIntent = new Intent(this, Tutorial.class);
        }
        startActivity(myIntent);
    }

    protected void goToMainMenu() {
        releaseSounds();
        Intent myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        finish();
    }

    /**
     * Rewinds a sound that is already playing rather than calling start again, so a rapid repeat
     * restarts it from the beginning; errors such as a call on a released player are only logged.
     */
    protected void playSound(MediaPlayer sound) {
        try {
            if (sound.isPlaying()) {
                sound.seekTo(0);
            } else {
                sound.start();
            }
        }catch (Exception ex){
            Log.d("PLAYSOUND ERROR",String.valueOf(ex));
        }
    }

    public void animate(View view, Techniques effect, int duration) {
        // A repeat of 0 plays the effect once.
        YoYo.with(effect).duration(duration).repeat(0).playOn(view);
    }

    public void animateRepeat(View view, Techniques effect, int duration, int repeatCount) {
        YoYo.with(effect).duration(duration).repeat(repeatCount).playOn(view);
    }

    /**
     * Pauses a playing sound before releasing it; releaseSounds wraps these calls in its own try
     * block.
     */
    void releaseSound(MediaPlayer sound) {
        if (sound.isPlaying()) {
            sound.pause();
        }
        sound.release();
    }

    /**
     * A win on level 1 also unlocks level 2 of the same type, and a win marks the level completed;
     * win or lose, the stored highscore is replaced only when beaten. Stored 120 and score 150
     * gives 150; score 100 leaves 120. A row for this level and type must exist, since the first
     * cursor row is read without a check.
     */
    public void saveResult(boolean win) {
        database = dataHelper.getWritableDatabase();
        if (win) {
            if (level == 1) {
                database.execSQL("update level set unlocked=1 where level=2 AND type='" + gameType + "'");
            }
            database.execSQL("update level set completed=1 where level=" + level + " and type='" + gameType + "'");
        }
        readDatabase = dataHelper.getReadableDatabase();
        cursor = readDatabase.rawQuery("select highscore from level where level=" + level + " and type='" + gameType + "'", null);
        cursor.moveToFirst();
        int realHighscore = cursor.getInt(0);
        if (score > realHighscore) {
            try {
                database.execSQL("update level set highscore=" + score + " where level=" + level + " and type='" + gameType + "'");
            } catch (Exception ex) {
                Log.d("DBWRITE ERROR", String.valueOf(ex));
            }
        }
        cursor.close();
    }

    /**
     * "correct" rewinds or starts correctSound; any other state plays wrongSound, but it is only
     * rewound when the state is "wrong", so "timeout" while it plays just calls start again.
     * Errors, such as when the screen exits during a timeout with a sound playing, are logged.
     */
    public void playAnswerSound(String state) {
        try {
            if (correctSound.isPlaying() && state.equalsIgnoreCase("correct")) {
                correctSound.seekTo(0);
            } else if (wrongSound.isPlaying() && state.equalsIgnoreCase("wrong")) {
                wrongSound.seekTo(0);
            } else {
                if (state.equalsIgnoreCase("correct")) {
                    correctSound.start();
                } else {
                    wrongSound.start();
                }
            }
        } catch (Exception ex) {
            Log.d("PLAYSOUND EX", "ERROR WHEN EXIT WHILE TIMEOUT AND SOUND PLAYING");
        }
    }

    protected void logEvent(String event) {
        // Upper-casing lets callers pass "share_score" or "SHARE_SCORE" alike.
        event = event.toUpperCase();
        Bundle params = new Bundle();
        switch (event) {
            case "SHARE_SCORE":
                // The level label joins type and number, so colour level 2 is sent as "color2".
                params.putString("level", gameType + level);
                params.putString("number", String.valueOf(questionNumber));
                params.putString("life", String.valueOf(lives));
                params.putLong("score", score);
                break;
            case "LEVEL_COMPLETED":
                params.putString("level", gameType + level);
                params.putString("number", String.valueOf(questionNumber));
                params.putString("life", String.valueOf(lives));
                params.putLong("score", score);
                break;
            case "LEVEL_OVER":
                params.putString("level", gameType + level);
                params.putString("number", String.valueOf(questionNumber));
                params.putString("life", String.valueOf(lives));
                params.putLong("score", score);
                break;
            default:
                // Unknown event names are logged and never sent, because of the return below.
                Log.d("NO ASSIGNMENT FIREBASE", "PLEASE SPECIFY PARAMETER BRO");
                return;
        }
        analytics.logEvent(event, params);
    }

    /**
     * Retries the level without recording a rating; showRatingDialog passes it to the dialog
     * builder.
     */
    class RateDialogHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            retryLevel();
        }
    }

    /**
     * Sets has_rated so the next loadCount sets hasRated and showRatingDialog stops asking; the
     * retry still runs if that write fails.
     */
    class DialogHasRatedHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                database = dataHelper.getWritableDatabase();
                database.execSQL("update count set has_rated=1");
            } catch (Exception ex) {
                Log.d("FAILED UPDATE HASRATED", String.valueOf(ex));
            }
            retryLevel();
        }
    }

    /**
     * When ads are on, the listener is replaced so its c() callback does the navigation; if a() is
     * true, b() is called and navigation waits for that callback, otherwise it happens at once.
     * This replacement drops the failure logging set in loadInterstitialAd.
     */
    public void navigateWithAd(String destination) {
        if (adsEnabled) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void b() {

                }

                @Override
                public void d() {

                }

                @Override
                public void a() {

                }

                @Override
                public void c() {
                    NavigateWithoutAd(destination);
                }
            });
            if (interstitialAd.a()) {
                Log.d("TAG", "The interstitial  loaded");
                interstitialAd.b();
            } else {
                NavigateWithoutAd(destination);
            }
        } else {
            NavigateWithoutAd(destination);
        }
    }

    public void NavigateWithoutAd(String destination) {
        // The destination is matched in lower case, so "Retry" still retries; any unknown string
        // goes to the main menu.
        switch (destination.toLowerCase()) {
            case "main":
                goToMainMenu();
                break;
            case "play":
                startGame();
                break;
            case "retry":
                retryLevel();
                break;
            default:
                goToMainMenu();
                break;
        }
    }

    /**
     * Reads only the first count row; has_rated of 1 sets hasRated and any other value clears it.
     * On an error a toast shows it and both fields keep their earlier values.
     */
    public void loadCount() {
        try {
            readDatabase = dataHelper.getReadableDatabase();
            cursor = readDatabase.rawQuery("select retry_count,has_rated from count", null);
            cursor.moveToFirst();
            retryCount = cursor.getInt(0);
            if (cursor.getInt(1) == 1) {
                hasRated = true;
            } else {
                hasRated = false;
            }
            cursor.close();
        } catch (Exception ex) {
            Toast.makeText(this, String.valueOf(ex), Toast.LENGTH_SHORT).show();
        }
    }

    //OPEN GOOGLE PLAY OR THE STORE URL IF IT CANT BE OPENED
    public void rate() {
        String appName = AppConfig.packageName;
        String storeUrl = AppConfig.storeUrl;
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // A market link throws when no app can open it, and the same intent is then reused
            // with the web store URL.
            rateIntent.setData(Uri.parse("market://details?id=" + appName));
            startActivity(rateIntent);
        } catch (Exception e) {
            rateIntent.setData(Uri.parse(storeUrl));
            startActivity(rateIntent);
        }
    }

    //SHOW A RANDOM FACT AS A NOTIFICATION
    public void showNotification() {
        String text = pickFact();
        // One of four colours is picked by using randomInt's result as an index into this array.
        int[] randomColors = {
                R.color.fbutton_color_alizarin,
                R.color.fbutton_color_belize_hole,
                R.color.fbutton_color_midnight_blue,
                R.color.fbutton_color_wisteria
        };
        com.a.a.b.a(this)
                .a(text)
                .a(2500L)
                .a(R.string.disturb_title)
                .c(R.drawable.emot_tongue)
                .a(true)
                .b(getResources().getColor(randomColors[randomInt(randomColors.length)]))
                .a();
    }

    //COLLECT FACTS BASED ON RUNNING LANGUAGE
    void loadFacts() {
        // "in" and "hi" pick their own lists and every other language gets English. Facts are
        // appended, so a second call duplicates entries.
        if (language.equalsIgnoreCase("in")) {
            facts.add("Kalau kamu baca ini berarti kamu nggak fokus.");
            facts.add("Gajah tidak bisa bertelur.");
            facts.add("Lumba - lumba tidur dengan satu mata terbuka.");
            facts.add("Tikus dan Kuda tidak bisa muntah.");
            facts.add("Mata burung unta lebih besar daripada otaknya.");
            facts.add("1 + 1 = 2");
            facts.add("MOBA KOK ANALOG ?");
        } else if (language.equalsIgnoreCase("hi")) {
            facts.add("Aap dhyaan kendrit nahin kar rahe hain.");
            facts.add("1 + 1 = 2");
            facts.add("2 + 2 = 4");
            facts.add("3 x 1 = 3");
            facts.add("Haathee anda nahin rakh sakata.");
        } else {
            facts.add("If you're reading this then you're not focused.");
            facts.add("Elephant can't lay an egg.");
            facts.add("Dolphins sleep with one eye open.");
            facts.add("Rats and horses can't vomit.");
            facts.add("'Almost' is the longest word in the English language with all the letters in alphabetical order.");
            facts.add("In France, it is legal to marry a dead person.");
            facts.add("Guinness Book of Records holds the record for being the book most often stolen from Public Libraries.");
            facts.add("An ostrich’s eye is bigger than its brain");
            facts.add("1 + 1 = 2");
        }
    }

    //PICK RANDOM FACT
    String pickFact() {
        // A fact is removed once shown, so none repeats until one is left; that last one is then
        // returned each time and never removed, keeping the list non-empty. With three facts, one
        // call returns one and leaves two. The list must not be empty on the first call.
        quoteCount = facts.size();
        int chosenQuote = randomInt(quoteCount);
        String fact = facts.get(chosenQuote);
        if (quoteCount != 1) {
            --quoteCount;
            facts.remove(chosenQuote);
        }
        return fact;
    }

    // MAKE EMOTICON APPEAR BASED ON USER PROGRESS
    public int getEmoticon() {
        // Bands: up to 13 gives tongue, 14–27 hehe, 28 to shockedThreshold with time left shocked,
        // and anything else love. Question 30 gives shocked, but love if time expired; question 45
        // gives love.
        if (questionNumber <= 13) {
            return R.drawable.emot_tongue;
        } else if (questionNumber <= 27) {
            return R.drawable.emot_hehe;
        } else {
            if (questionNumber <= shockedThreshold && !timeExpired) {
                return R.drawable.emot_shocked;
            } else {
                return R.drawable.emot_love;
            }
        }
    }

    // MAKE APPRECIATING / DEPRESSING TEXT TO DISPLAY ON USERS PROGRESS
    public String getResultMessage() {
        // Uses the same bands as getEmoticon, so the text matches the image; the top band picks
        // the level-1 win text for level 1 and the level-2 text for any other level.
        if (questionNumber <= 13) {
            return getString(R.string.lose1);
        } else if (questionNumber <= 27) {
            return getString(R.string.lose2);
        } else {
            if (questionNumber <= shockedThreshold
                    && !timeExpired) {
                return getString(R.string.lose3);
            } else {
                //check if level1 || level higher
                return level == 1 ? getString(R.string.win_level1_message) :
                        getString(R.string.win_level2_message);
            }
        }
    }

    //SHOW DIALOG TO GIVE RATING BASED ON TIMES OF RETRY
    public void showRatingDialog() {
        d builder = null;
        // At the seventh retry, users who have not rated get a dialog without the have-rated
        // button. At retries 30, 70, 150, 250, 400 and 650 that button is added. Every other
        // count, or a user who has rated, goes straight to an ad-backed retry. With 30 retries and
        // no rating, the three-button dialog appears; with 31, the retry runs at once.
        if (retryCount == 7 && !hasRated) {
            builder = new d(this, R.style.myAlertDialog)
                    .f(R.color.fbutton_color_pomegranate)
                    .d(R.drawable.emot_love)
                    .b(R.string.give_rating)
                    .a(R.string.give_rating_message)
                    .c(R.color.fbutton_color_pomegranate)
                    .a(translate(getString(R.string.later)))
                    .o(R.color.fbutton_color_pomegranate)
                    .a(false, new RateDialogHandler())
                    .a(translate(getString(R.string.yes)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The level is relaunched first, then the store is opened over it.
                            retryLevel();
                            rate();
                        }
                    })
                    .m(R.color.fbutton_color_green_sea);
        } else if (retryCount == 30 || retryCount == 70
                || retryCount == 150 || retryCount == 250
                || retryCount == 400 || retryCount == 650) {
            if (!hasRated) {
                builder = new d(this, R.style.myAlertDialog)
                        .f(R.color.fbutton_color_pomegranate)
                        .d(R.drawable.emot_love)
                        .b(R.string.give_rating)
                        .a(R.string.give_rating_message)
                        .c(R.color.fbutton_color_pomegranate)
                        .a(translate(getString(R.string.later)))
                        .o(R.color.fbutton_color_pomegranate)
                        .a(false, new RateDialogHandler())
                        .a(translate(getString(R.string.yes)), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLevel();
                                rate();
                            }
                        })
                        .m(R.color.fbutton_color_green_sea)
                        .b(translate(getString(R.string.have_rated)), new DialogHasRatedHandler())
                        .n(R.color.fbutton_color_belize_hole);
            } else {
                navigateWithAd("retry");
                return;
            }
        } else {
            navigateWithAd("retry");
            return;
        }
        // Reached only when one of the builder branches ran, because every other path has already
        // returned.
        builder.a(false).b();
    }

    //LOAD AUDIO KUY FROM RESOURCES
    protected void loadSounds() {
        correctSound = MediaPlayer.create(this, R.raw.correct_ding);
        wrongSound = MediaPlayer.create(this, R.raw.wrong_answer);
        winSound = MediaPlayer.create(this, R.raw.winner_yay);
    }

    /**
     * The three releases share one try block, so if one throws the later ones are skipped and the
     * error is only logged.
     */
    protected void releaseSounds() {
        try {
            releaseSound(correctSound);
            releaseSound(wrongSound);
            releaseSound(winSound);
        } catch (Exception ex) {
            Log.d("RELEASE SOUNDS ERROR", String.valueOf(ex));
        }
    }
}
