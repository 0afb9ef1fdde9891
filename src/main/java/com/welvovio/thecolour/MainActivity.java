/*
 * Runs the main menu. On create it builds button labels, highlights the active language's flag,
 * shows the best highscore over all levels, reads whether level 2 of each mode is unlocked and
 * initialises the ads library. Handlers that take a View start ColorGame or DifferentGame with a
 * "level" extra, or show a dialog when a level is locked; others change the language, open the
 * tutorial, rate, share or show credits. dataHelper and readDatabase are opened in onCreate before
 * the highscore query and loadUnlockStates, which both depend on them.
 */
package com.welvovio.thecolour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.c.a.d;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import java.util.Locale;

public class MainActivity extends Basic {
    MaterialFancyButton easyDifButton, hardDifButton,
            easyButton, hardButton, tutorialButton, gameType1Button, gameType2Button;
    TextView highscoreView, titleView;
    /**
     * Set only by loadUnlockStates in onCreate and only ever switched to true, so an unlock during
     * this menu's life shows after it is recreated.
     */
    boolean hardUnlocked = false, differentUnlocked = false;

    private void setRoundedBackground(View targetView) {
        targetView.setBackgroundResource(R.drawable.rounded_table);
    }

    /**
     * Each query reads level 2 of one mode, which saveResult in Game unlocks after a level-1 win;
     * the row must exist, since the first cursor row is read without a check.
     */
    private void loadUnlockStates() {
        // unlock state for the color game mode
        cursor = readDatabase.rawQuery("select unlocked from level where level=2 and type='color' limit 1", null);
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) {
            hardUnlocked = true;
        }
        cursor.close();
        // unlock state for the different game mode
        cursor = readDatabase.rawQuery("select unlocked from level where level=2 and type='different' limit 1", null);
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) {
            differentUnlocked = true;
        }
        cursor.close();
    }

    private void highlightFlag() {
        View relatedFlag;
        // English is the default, so any language other than "in" or "hi" highlights the English
        // flag; only the matching flag gets the rounded background.
        int flagId = R.id.eng;
        // check running language, highlight only that flag that belongs to the running language
        if (language.equalsIgnoreCase("in")) flagId = R.id.indo;
        else if (language.equalsIgnoreCase("hi")) flagId = R.id.india;
        relatedFlag = findViewById(flagId);
        setRoundedBackground(relatedFlag);
    }

    private void loadBannerAd() {
        MobileAds.a(this, AppConfig.adAppId);
    }

    public void btnPlayEasy(View view) {
        startColorGame(1);
    }

    public void btnPlayEasyDif(View view) {
        startDifferentGame(1);
    }

    /**
     * Hard colour mode starts level 2 only once unlocked; otherwise a locked dialog opens whose OK
     * listener is empty.
     */
    public void btnPlayHard(View view) {
        if (hardUnlocked) {
            startColorGame(2);
        } else {
            loadSavedLanguage();
            new d(this, R.style.myAlertDialog)
                    .f(R.color.fbutton_color_pomegranate)
                    .d(R.drawable.emot_tongue)
                    .b(translate(getString(R.string.level_locked_title)))
                    .a((CharSequence) translate(getString(R.string.level_locked_message)))
                    .c(R.color.fbutton_color_pomegranate)
                    .a(getTranslatedString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .m(R.color.fbutton_color_pomegranate)
                    .b();
        }
    }

    /**
     * Never launches DifferentGame at level 2: when unlocked it shows a coming-soon dialog whose
     * button opens the store via rate, and otherwise the locked dialog. anchor is final because
     * the inner listener captures it.
     */
    public void btnPlayHardDif(final View anchor) {
        d builder;
        if(differentUnlocked){
            loadSavedLanguage();
            builder = new d(this, R.style.myAlertDialog)
                    .f(R.color.fbutton_color_pomegranate)
                    .d(R.drawable.emot_tongue)
                    .b(translate(getString(R.string.level_hard_soon_title)))
                    .a((CharSequence) translate(getString(R.string.level_hard_soon_message)))
                    .c(R.color.fbutton_color_pomegranate)
                    .a(getTranslatedString(R.string.check_update), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rate(anchor);
                        }
                    });
        }else{
            loadSavedLanguage();
            builder = new d(this, R.style.myAlertDialog)
                    .f(R.color.fbutton_color_pomegranate)
                    .d(R.drawable.emot_tongue)
                    .b(translate(getString(R.string.level_locked_title)))
                    .a((CharSequence) translate(getString(R.string.level_locked_message)))
                    .c(R.color.fbutton_color_pomegranate)
                    .a(getTranslatedString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        // Both branches finish with the same button colour and show call.
        builder.m(R.color.fbutton_color_pomegranate)
                .b();
    }

    public void credits(View view) {
        // The credit text is built inline, with AppConfig.version in the heading.
        String credit = "The Color v" + AppConfig.version + " by Sample Games\nICON BY\nfreepik.com\nflaticon.com\n" +
                "flaticon.com/authors/sample-author\nflaticon.com/authors/smashicons\n\nSOUND EFFECTS BY\nsoundeffectsplus.com" +
                "\nmyaudiograb.com/XfUWOAjP\n";
        new com.c.a.c(this, R.style.myFullAlertDialog)
                .f(R.color.fbutton_color_belize_hole)
                .d(R.drawable.emot_happy)
                .b(R.string.about)
                .a(getTranslatedString(R.string.ok))
                .a((CharSequence) credit)
                .b();
    }

    public void startColorGame(int lvl) {
        Intent colorGameIntent = new Intent(this, ColorGame.class);
        // Uses the "level" extra key that Game.retryLevel also uses; the menu is not finished, so
        // back returns here.
        colorGameIntent.putExtra("level", lvl);
        startActivity(colorGameIntent);
    }

    public void startDifferentGame(int lvl) {
        Intent differentGameIntent = new Intent(this, DifferentGame.class);
        differentGameIntent.putExtra("level", lvl);
        startActivity(differentGameIntent);
    }

    /**
     * Tapping the active language does nothing. English and Indonesian are checked against the
     * device locale, but Hindi is checked against the language field. Tapping India while on "en"
     * calls changeLanguage("hi"), and any other view id also ends in changeLanguage("en").
     */
    public void flagClicked(View view) {
        String desiredLang = "en";
        switch (view.getId()) {
            case R.id.eng:
                if (Locale.getDefault().getLanguage().equals("en")) {
                    return;
                } else {
                    desiredLang = "en";
                }
                break;
            case R.id.indo:
                if (Locale.getDefault().getLanguage().equals("in")) {
                    return;
                } else {
                    desiredLang = "in";
                }
                break;
            case R.id.india:
                if (language.equalsIgnoreCase("hi")) {
                    return;
                } else {
                    desiredLang = "hi";
                }
                break;
        }
        changeLanguage(desiredLang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedLanguage();
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.game_title);
        easyButton = findViewById(R.id.btn_play_easy);
        hardButton = findViewById(R.id.btn_play_hard);
        easyDifButton = findViewById(R.id.btn_play_easy_dif);
        hardDifButton = findViewById(R.id.btn_play_hard_dif);
        tutorialButton = findViewById(R.id.btn_tutorial);
        highscoreView = findViewById(R.id.txtHighscore);
        gameType1Button = findViewById(R.id.btnGameType1);
        gameType2Button = findViewById(R.id.btnGameType2);
        // Emoji shortcodes are run through translate before being appended to each label.
        easyButton.setText(easyButton.getText() + translate(":smiley_cat:"));
        hardButton.setText(hardButton.getText() + translate(":fire:"));
        tutorialButton.setText(tutorialButton.getText() + translate(" :confused:"));
        easyDifButton.setText(easyDifButton.getText() + translate(":smiley_cat:"));
        hardDifButton.setText(hardDifButton.getText() + translate(":fire:"));
        applyCustomFont(easyButton, hardButton, tutorialButton,easyDifButton,hardDifButton,gameType1Button,gameType2Button);
        highlightFlag();
        YoYo.with(Techniques.Tada)
                .duration(1500)
                .repeat(1)
                .playOn(titleView);
        // Created here, before the queries below and loadUnlockStates, which all need it.
        dataHelper = new GameDataHelper(this);
        readDatabase = dataHelper.getReadableDatabase();
        // Sorting descending makes the first row the best score across all levels and both types;
        // at least one level row must exist.
        cursor = readDatabase.rawQuery("select highscore from level order by highscore desc", null);
        cursor.moveToFirst();
        highscoreView.setText(highscoreView.getText() + " : " + cursor.getInt(0));
        cursor.close();
        loadUnlockStates();
        loadBannerAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task to the background and finishes this screen, returning true so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void openTutorial(View view) {
        Intent myIntent = new Intent(this, Tutorial.class);
        startActivity(myIntent);
    }

    //OPEN GOOGLE PLAY OR THE STORE URL IF IT CANT BE OPENED
    public void rate(View view) {
        String appName = AppConfig.packageName;
        String storeUrl = AppConfig.storeUrl;
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // If no app handles the market link, the exception makes the same intent retry with
            // the web store URL, as in Game.rate.
            rateIntent.setData(Uri.parse("market://details?id=" + appName));
            startActivity(rateIntent);
        } catch (Exception e) {
            rateIntent.setData(Uri.parse(storeUrl));
            startActivity(rateIntent);
        }
    }

    /**
     * Shares app text without a score, using share_text with name, slogan and store URL; unlike
     * Game.shareScore it logs no analytics event.
     */
    public void share(View view) {
        String name = getString(R.string.app_name), slogan = getString(R.string.app_slogan);
        String msg = translate(getString(R.string.share_text, name, slogan, AppConfig.storeUrl)), subject = translate(getString(R.string.share_subject));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
    }
}
