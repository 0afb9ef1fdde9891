/*
 * Runs a five-question colour-matching tutorial on the colour game layout, using sounds, ads,
 * animation and navigation inherited from Game. onCreate hides the stat and timer views, fills
 * parallel name and colour lists for the device language, and shows the first question.
 * showQuestion writes a colour name either in its own colour or in another one, records yes or no
 * as the expected reply, and enables the buttons. The yes and no handlers pass their reply to
 * checkAnswer. A right reply locks the buttons and, three seconds later, moves on or shows the
 * completion choices, while a wrong one only plays a sound.
 */
package com.welvovio.thecolour;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.w;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.d;
import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Activity displays the tutorial game
 */
public class Tutorial extends Game {

    /**
     * Parallel to colorValues: the name at index i matches the colour at the same index.
     */
    ArrayList<String> colorNames;
    ArrayList<String> colorValues;
    TextView disturbText, noText, instructionText, colorText;
    LinearLayout statLayout, mainLayout;
    ImageView noButton, yesButton;
    /**
     * Expected reply, yes or no, set by showQuestion and compared case-insensitively in
     * checkAnswer.
     */
    String answer;
    /**
     * Only grows, from 0 up to colorNames.size() - 1.
     */
    int currentIndex = 0;
    /**
     * Holds the delayed step after a right reply so onKeyDown can cancel it.
     */
    Handler handler = new Handler();

    // Checks the given answer against the expected one
    private void checkAnswer(String ans) {
        if (answer.equalsIgnoreCase(ans)) {
            // Locking the buttons first means taps during the 3-second wait cannot answer this
            // question again.
            disableAnswerButtons();
            playSound(correctSound);
            com.a.a.b.a(this).a(2000L).a(R.string.correct)
                    .c(R.drawable.emot_happy)
                    .b(getResources().getColor(R.color.fbutton_color_peter_river)).a();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With five names, indices 0 to 3 advance to the next question and index 4
                    // ends the tutorial.
                    if (currentIndex < (colorNames.size() - 1)) {
                        currentIndex++;
                        showQuestion();
                    } else {
                        showCompletionDialog();
                    }
                }
            }, 3000);
        } else {
            // A wrong reply leaves the buttons enabled and the question unchanged, so the player
            // can try again.
            playSound(wrongSound);
        }
    }

    // Find UI views in the layout
    private void findViews() {
        disturbText = findViewById(R.id.txtDisturb);
        noText = findViewById(R.id.txtNo);
        instructionText = findViewById(R.id.txtInstruction);
        colorText = findViewById(R.id.txtColor);
        statLayout = findViewById(R.id.linearStat);
        // timerView is not declared in this class, so it comes from Game.
        timerView = findViewById(R.id.linearTimer);
        mainLayout = findViewById(R.id.linearMain);
        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);

    }

    // Shows the question for each try
    private void showQuestion() {
        colorText.setText(colorNames.get(currentIndex));
        // A result of 1 shows a matching question; any other value shows a mismatched one.
        int check = randomInt(2);
        if (check != 1) {
            //pick a random colour index other than the current one
            int wrong;
            // Redraws until the colour index differs from currentIndex; e.g. currentIndex 0 with
            // wrong 2 draws the name red in #6ad802, and the expected reply is no.
            do {
                wrong = randomInt(colorValues.size());
            } while (wrong == currentIndex);
            colorText.setTextColor(Color.parseColor(colorValues.get(wrong)));
            answer = "no";
            // Both the shown name and the name of the colour used are upper-cased into the
            // instruction text.
            instructionText.setText(getString(R.string.tuts_instruction_wrong,
                    colorNames.get(currentIndex).toUpperCase(), colorNames.get(wrong).toUpperCase()));

        } else {
            colorText.setTextColor(Color.parseColor(colorValues.get(currentIndex)));
            answer = "yes";
            instructionText.setText(getString(R.string.tuts_instruction_correct,
                    colorNames.get(currentIndex).toUpperCase(), colorNames.get(currentIndex).toUpperCase()));
        }
        // Re-enables the buttons that checkAnswer locked after the previous right reply.
        enableAnswerButtons();
    }

    // Shows completion dialog
    private void showCompletionDialog() {
        winSound.start();
        // The three click handlers pass retry, play or main to navigateWithAd.
        new d(this, R.style.myAlertDialog)
                .f(R.color.fbutton_color_pomegranate)
                .d(R.drawable.emot_happy)
                .b(translate(getString(R.string.tuts_completed_title)))
                .a((CharSequence) translate(getString(R.string.tuts_completed_message)))
                .c(R.color.fbutton_color_pomegranate)
                .a(translate(getString(R.string.retry)))
                .o(R.color.fbutton_color_green_sea)
                .a(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWithAd("retry");
                    }
                }).a(getTranslatedString(R.string.tuts_completed_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWithAd("play");
                    }
                }).m(R.color.fbutton_color_pomegranate)
                .b(getTranslatedString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWithAd("main");
                    }
                }).n(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
    }

    // Disable the answer buttons
    public void disableAnswerButtons() {
        // Called on a right reply so further taps are ignored until showQuestion enables the
        // buttons again.
        yesButton.setEnabled(false);
        noButton.setEnabled(false);
    }

    // Enable the answer button
    public void enableAnswerButtons() {
        yesButton.setEnabled(true);
        noButton.setEnabled(true);
    }

    // What to do after clicking no button
    public void no(View view) {
        // The fixed reply no is compared with answer before the pulse animation runs.
        checkAnswer("no");
        animate(view, Techniques.Pulse, 200);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadSavedLanguage();

        gameType = "tutorial";

        setContentView(R.layout.activity_color_game);

        findViews();

        // Setting up views
        gone(disturbText);
        // Only the first and third children of the stat row are hidden.
        gone(statLayout.getChildAt(0));
        gone(statLayout.getChildAt(2));
        gone(timerView);
        show(instructionText);
        noText.setText(R.string.tuts);
        mainLayout.setGravity(Gravity.CENTER);

        // Game colours for tutorial
        String lang = Locale.getDefault().getLanguage();
        colorNames = new ArrayList<>();
        colorValues = new ArrayList<>();
        if (lang.equalsIgnoreCase("in")) {
            colorNames.addAll(Arrays.asList("merah", "biru", "hijau"));
            colorNames.addAll(Arrays.asList("hitam", "kuning"));
        } else if (lang.equalsIgnoreCase("hi")) {
            colorNames.addAll(Arrays.asList("laal", "neela", "hara"));
            colorNames.addAll(Arrays.asList("kaalee", "peela"));
        } else {
            colorNames.addAll(Arrays.asList("red", "blue", "green"));
            colorNames.addAll(Arrays.asList("black", "yellow"));
        }
        colorValues.addAll(Arrays.asList("#ba3030", "#2c529b", "#6ad802"));
        colorValues.addAll(Arrays.asList("#000000", "#ffff19"));

        // showQuestion indexes both lists, so it must run after they are filled.
        showQuestion();

        loadSounds();

        // An interstitial ad is loaded only when randomInt(2) returns 1; otherwise adsEnabled is
        // cleared.
        if (randomInt(2) == 1)
            loadInterstitialAd();
        else
            adsEnabled = false;

        analytics = FirebaseAnalytics.getInstance(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The next step after a right answer is dropped, as it would use the released sounds.
            handler.removeCallbacksAndMessages(null);
            releaseSounds();
            w.a(this);
            finish();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;

        } else return super.onKeyDown(keyCode, event);

    }

    // What to do after clicking yes button
    public void yes(View view) {
        // The fixed reply yes is compared with answer before the pulse animation runs.
        checkAnswer("yes");
        animate(view, Techniques.Pulse, 200);
    }
}
