/*
 * Base activity for the game screens. It holds the language code, database handles, cursor and
 * root layout that subclasses fill in, and offers small helpers for view visibility, emoji-alias
 * conversion, button fonts and random numbers. Language state lives in the default
 * SharedPreferences under "lang" and "langSelected". ColorGame calls loadSavedLanguage before
 * setContentView. changeLanguage stores a new choice and restarts the current activity.
 */
package com.welvovio.thecolour;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.vdurmont.emoji.EmojiParser;

import java.util.Locale;
import java.util.Random;

public class Basic extends AppCompatActivity {

    /**
     * Holds "en" only until loadSavedLanguage replaces it with the stored or device language code.
     */
    protected String language = "en";
    protected SQLiteDatabase database, readDatabase;
    protected GameDataHelper dataHelper;
    protected Cursor cursor;
    protected RelativeLayout rootLayout;

    /**
     * Method untuk menghilangkan visibility barang
     *
     * @param view : barang
     */
    protected void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Method untuk membuat visibility barang terlihat tapi tidak terlihat
     *
     * @param view : barang
     */
    protected void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Method untuk membuat visibility barang terlihat
     *
     * @param view : barang
     */
    protected void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Turns emoji aliases in the text, such as ":smile:", into Unicode characters; text without
     * aliases comes back unchanged.
     */
    public String translate(String inputText) {
        return EmojiParser.parseToUnicode(inputText);
    }

    /**
     * Method untuk merubah bahasa
     *
     * @param lang : kode bahasa dalam format ISO
     */
    public void changeLanguage(String lang) {
        // editor.clear() drops every key in the default preferences, so after apply only "lang"
        // and "langSelected" remain.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("lang", lang);
        editor.putBoolean("langSelected", true);
        editor.apply();
        LocaleHelper.setLocale(this, lang);
        // The activity relaunches itself with its own intent. The zero transitions and
        // NO_ANIMATION make the swap look instant, and CLEAR_TOP drops activities stacked above
        // it.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * A stored choice (langSelected true) wins. Otherwise the device language is used and saved
     * with langSelected false, so later calls keep following the device until changeLanguage runs.
     */
    public void loadSavedLanguage() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = prefs.getString("lang", "");
        boolean selected = prefs.getBoolean("langSelected", false);
        SharedPreferences.Editor editor = prefs.edit();
        if (selected) {
            language = lang;
            editor.clear();
            editor.putString("lang", lang);
            editor.putBoolean("langSelected", true);
            editor.apply();
            LocaleHelper.setLocale(this, lang);
        } else {
            language = Locale.getDefault().getLanguage();
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
            editor.clear();
            editor.putString("lang", Locale.getDefault().getLanguage());
            editor.putBoolean("langSelected", false);
            editor.apply();
        }
    }

    /**
     * Every button passed gets "sniglet.ttf"; with no arguments the loop does nothing.
     */
    public void applyCustomFont(MaterialFancyButton... buttons) {
        for (MaterialFancyButton button : buttons) {
            button.setCustomTextFont("sniglet.ttf");
        }
    }

    public String getTranslatedString(int resId) {
        return EmojiParser.parseToUnicode(getString(resId));
    }

    /**
     * Returns 0 to limit-1, and limit must be positive or nextInt throws; randomInt(2) is the coin
     * flip ColorGame uses throughout.
     */
    public int randomInt(int limit) {
        return new Random().nextInt(limit);
    }
}
