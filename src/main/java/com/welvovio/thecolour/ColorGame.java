/*
 * Runs a colour-word game: each round shows a colour name drawn in an ink colour, and the player
 * taps yes if the name matches the ink and no otherwise. onCreate fills a localized name list, a
 * parallel hex list and a shuffled order of positions, builds the timer controller and starts the
 * first round. Each tap or timer run-out goes through checkAnswer, which scores or costs a life
 * and then calls nextRound. nextRound picks the next colour, flips a coin for the answer and calls
 * animateRound, which adds level-dependent distractions by round number: animations, background
 * changes, swapped buttons, a second decoy word and shorter timers. Play ends with the win dialog
 * once questionNumber reaches shockedThreshold, or with the lose dialog when lives reach zero.
 */
package com.welvovio.thecolour;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.w;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.d;
import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.krtkush.lineartimer.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class ColorGame extends Game implements io.github.krtkush.lineartimer.c.e {


    /**
     * Parallel lists of eleven entries each: the name at position i describes the hex at position
     * i, so both must keep the same order and length.
     */
    ArrayList<String> colorNames, colorHexes;
    /**
     * order holds the positions 0..10 in shuffled order and is walked by index.
     * shuffledBackgrounds holds the resource background colours in random order and is walked by
     * backgroundIndex.
     */
    ArrayList<Integer> order, shuffledBackgrounds;

    /**
     * Setting backgroundsReady to false makes the next changeBackground reshuffle. yesNoSwapped
     * records whether btnYes currently carries the "no" answer.
     */
    boolean backgroundsReady = false, yesNoSwapped = false;

    TextView colorText, questionNumberText, scoreText, disturbText;
    ImageView btnYes, btnNo, life1, life2;

    int index = 0, backgroundIndex = 0;
    int[] backgroundColors;

    /**
     * answer is "yes" or "no" for the current round and is compared case-insensitively in
     * checkAnswer.
     */
    String answer, languageCode;

    LinearLayout yesNoContainer;

    /**
     * Level 2 raises the winning round count to 50 and pays 20 points per correct answer; any
     * other level keeps the values it already has.
     */
    private void readLevelFromIntent() {
        level = getIntent().getIntExtra("level", 0);
        if (level == 2) {
            shockedThreshold = 50;
            pointsPerCorrect = 20;
        }
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.container);
        colorText = findViewById(R.id.txtColor);
        questionNumberText = findViewById(R.id.txtNo);
        scoreText = findViewById(R.id.txtScore);
        disturbText = findViewById(R.id.txtDisturb);
        life1 = findViewById(R.id.life1);
        life2 = findViewById(R.id.life2);
        btnNo = findViewById(R.id.btnNo);
        btnYes = findViewById(R.id.btnYes);
        timerView = findViewById(R.id.linearTimer);
        yesNoContainer = findViewById(R.id.btnYesNoContainer);
    }

    private void nextRound() {

        // Getting through shockedThreshold rounds without losing the last life ends the level as a
        // win.
        if (questionNumber < shockedThreshold) {
            questionNumber++;
            // onCreate hides the timer view after the first nextRound, and checkAnswer ignores the
            // timer in round 1, so round 1 is untimed. The view is shown from round 2 on.
            if (questionNumber == 2) {
                show(timerView);
                timerController.b();
            } else if (questionNumber > 2) {
                timerController.e();
            }
            // checkAnswer disabled both buttons on the tap that led here, so they are re-enabled
            // for the new round.
            enableButtons();
            questionNumberText.setText(String.valueOf(questionNumber));

            // At the last position index wraps to 0 and order is reshuffled, so each colour
            // appears once per pass of eleven rounds. onCreate's first call moves index from 0 to
            // 1, so the first pass skips order's position 0.
            if (index != colorNames.size() - 1) {
                index++;
            } else {
                index = 0;
                Collections.shuffle(order);
            }
            // In a "no" round the text is drawn from the other ten names, so it never matches the
            // ink. In a "yes" round the text is the ink's own name.
            if (randomInt(2) == 0) {
                answer = "no";
                colorText.setTextColor(Color.parseColor(colorHexes.get(order.get(index))));
                ArrayList<String> colors = new ArrayList<>();
                colors.addAll(colorNames);
                // intValue yields a primitive int, which selects remove-by-position; passing
                // the Integer would call remove(Object) and find nothing in a list of strings.
                // For example, position 3 removes "purple", leaving ten names for the draw.
                colors.remove(order.get(index).intValue());
                colorText.setText(colors.get(randomInt(colors.size())));

            } else {
                answer = "yes";
                colorText.setTextColor(Color.parseColor(colorHexes.get(order.get(index))));
                colorText.setText(colorNames.get(order.get(index)));
            }
            animateRound();
        } else {
            // answered is set so onRestart leaves the timer alone behind the win dialog.
            if (timerController.f() == f.ACTIVE)
                timerController.c();
            answered = true;
            timeExpired = true;
            // The win is saved before the dialog opens; timeExpired is set alongside answered.
            saveResult(true);
            showWinDialog();
            winSound.start();
            logEvent("LEVEL_COMPLETED");
        }
    }

    /**
     * Share calls shareScore and OK calls navigateWithAd("main"). The title and message pass
     * through translate, so emoji aliases in the strings become characters; the message is the
     * score plus getResultMessage.
     */
    private void showWinDialog() {
        new d(this, R.style.myAlertDialog)
                .f(R.color.fbutton_color_pomegranate)
                .d(getEmoticon())
                .b(translate(getString(R.string.win)))
                .a((CharSequence) translate(getString(R.string.score) + " : " + score + "\n" + getResultMessage()))
                .c(R.color.fbutton_color_pomegranate)
                .a(translate(getString(R.string.share)))
                .o(R.color.fbutton_color_green_sea)
                .a(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareScore();
                    }
                })
                .a(getTranslatedString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWithAd("main");
                    }
                })
                .m(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
    }

    /**
     * Level 1 has effects from round 6 through 40; any other level has effects from round 2
     * through 50, matching level 2's threshold. Because startTimer stores its argument in
     * timerDuration, the cuts stack. On level 2, starting from a duration D, round 2 gives D-300,
     * round 6 D-800, round 11 D-1000, round 16 D-1100 and round 21 D-1300.
     */
    private void animateRound() {

        if (level == 1) {
            if (questionNumber >= 6 && questionNumber <= 10) {
                if (questionNumber == 6) {
                    startTimer(timerDuration - 500);
                }
                animateRepeat(colorText, Techniques.Swing, 1000, 0);
                if (questionNumber == 8) {
                    showNotification();
                }
                // Rounds 9 and 10 can only swap the buttons, never restore them; flipping both
                // ways starts at round 13.
                if (questionNumber >= 9 && !yesNoSwapped && randomInt(2) == 0) {
                    setSwappedButtons();
                }
            } else if (questionNumber >= 11 && questionNumber <= 15) {
                changeBackground();
                if (questionNumber >= 13 && randomInt(2) == 0) {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }
                if (questionNumber == 14) {
                    int effect = randomInt(3);
                    if (effect == 0) {
                        animateRepeat(rootLayout, Techniques.Flash, 1500, 0);
                    } else if (effect == 1) {
                        animateRepeat(rootLayout, Techniques.Pulse, 1500, 2);
                    } else {
                        animateRepeat(rootLayout, Techniques.Bounce, 1500, 2);
                    }
                }
            } else if (questionNumber >= 16 && questionNumber <= 20) {
                // Rounds 16 to 20 fix one dark background, overriding what changeBackground set in
                // rounds 11 to 15.
                rootLayout.setBackgroundColor(Color.parseColor("#142840"));
                animateRepeat(colorText, Techniques.RubberBand, timerDuration, 0);
                if (questionNumber == 18) {
                    updateEmoji();
                }
                if (questionNumber == 20) {
                    showNotification();
                }

            } else if (questionNumber >= 21 && questionNumber <= 25) {
                if (questionNumber == 21) {
                    startTimer(timerDuration - 200);
                    // disturbText becomes visible at round 21 and stays visible. Each later round
                    // gives it a name and an ink picked independently at random, so the two can
                    // match.
                    show(disturbText);
                    if (randomInt(2) == 0) {
                        animate(rootLayout, Techniques.Tada, 1500);
                    } else {
                        animateRepeat(rootLayout, Techniques.Shake, 1500, 2);
                    }
                }
                animateRepeat(colorText, Techniques.Wobble, timerDuration, 0);
                disturbText.setTextColor(Color.parseColor(colorHexes.get(randomInt(colorHexes.size()))));
                disturbText.setText(colorNames.get(randomInt(colorNames.size())));
                animate(disturbText, Techniques.SlideOutRight, 2000);
                if (questionNumber >= 22 && randomInt(2) == 0) {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }
            } else if (questionNumber >= 26 && questionNumber <= 40) {
                animateRepeat(colorText, Techniques.Wobble, timerDuration / 2, 1);

                disturbText.setTextColor(Color.parseColor(colorHexes.get(randomInt(colorHexes.size()))));
                disturbText.setText(colorNames.get(randomInt(colorNames.size())));
                animate(disturbText, Techniques.SlideOutRight, 2000);
                // Clearing the flag reshuffles the backgrounds every round from 26 on.
                // backgroundIndex keeps advancing rather than restarting.
                backgroundsReady = false;
                changeBackground();
                if (questionNumber >= 26 && randomInt(2) == 0) {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }

                if (questionNumber == 28) {
                    if (randomInt(2) == 0) {
                        animate(rootLayout, Techniques.RubberBand, 2500);
                    } else {
                        animate(rootLayout, Techniques.Wave, 2500);
                    }
                }
                if (questionNumber == 29) {
                    startTimer(timerDuration - 200);
                }

                if (questionNumber == 31) {
                    updateEmoji();
                }
                if (questionNumber == 33) {
                    showNotification();
                }
                if (questionNumber == 34) {
                    animateRepeat(rootLayout, Techniques.Flash, 1500, 0);
                }

                if (questionNumber == 38) {
                    animateRepeat(rootLayout, Techniques.Flash, 500, 0);
                }
            }
        } else {
            // Here round 2 calls startTimer right after nextRound called b() on the first
            // controller, so that controller is replaced by one with the shorter duration.
            if (questionNumber >= 2 && questionNumber <= 5) {
                if (questionNumber == 2) {
                    startTimer(timerDuration - 300);
                } else if (questionNumber >= 3) {
                    animate(colorText, Techniques.Flash, timerDuration);
                }
            } else if (questionNumber >= 6 && questionNumber <= 10) {
                if (questionNumber == 6) {
                    startTimer(timerDuration - 500);
                }
                animateRepeat(colorText, Techniques.DropOut, timerDuration, 0);
                if (questionNumber == 8) {
                    showNotification();
                }
                if (questionNumber >= 9 && !yesNoSwapped && randomInt(2) == 0) {
                    setSwappedButtons();
                }
            } else if (questionNumber >= 11 && questionNumber <= 15) {
                if (questionNumber == 11) {
                    startTimer(timerDuration - 200);
                }
                changeBackground();
                animate(rootLayout, Techniques.RubberBand, timerDuration);
                animate(rootLayout, Techniques.Flash, timerDuration);

                if (questionNumber >= 12) {
                    int r = randomInt(2);
                    if (r == 0) {
                        if (yesNoSwapped) {
                            setDefaultButtons();
                        } else {
                            setSwappedButtons();
                        }
                    }
                    int effect = randomInt(3);
                    if (effect == 0) {
                        animateRepeat(rootLayout, Techniques.Swing, timerDuration, 0);
                    } else if (effect == 1) {
                        animateRepeat(rootLayout, Techniques.Pulse, timerDuration, 0);
                    } else {
                        animateRepeat(rootLayout, Techniques.Bounce, timerDuration, 0);
                    }
                }
                if (questionNumber == 14) {
                    updateEmoji();
                }
            } else if (questionNumber >= 16 && questionNumber <= 20) {
                animateRepeat(colorText, Techniques.RubberBand, timerDuration, 0);

                if (questionNumber == 16) {
                    rootLayout.setBackgroundColor(Color.parseColor("#142840"));
                    startTimer(timerDuration - 100);
                }
                if (randomInt(2) == 0) {
                    animateRepeat(rootLayout, Techniques.Wobble, timerDuration, 0);
                } else {
                    animateRepeat(rootLayout, Techniques.Landing, timerDuration, 0);
                }

                // Each round from 16 to 20 either swaps the emoji or flips the buttons, never
                // both.
                if (randomInt(2) == 1) {
                    updateEmoji();
                } else {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }
                if (questionNumber == 20) {
                    showNotification();
                }
            } else if (questionNumber >= 21 && questionNumber <= 25) {
                if (questionNumber == 21) {
                    startTimer(timerDuration - 200);
                }
                show(disturbText);
                if (randomInt(2) == 0) {
                    animate(rootLayout, Techniques.Tada, timerDuration);
                } else {
                    animate(rootLayout, Techniques.Shake, timerDuration);
                }
                animate(colorText, Techniques.Wobble, timerDuration);
                disturbText.setTextColor(Color.parseColor(colorHexes.get(randomInt(colorHexes.size()))));
                disturbText.setText(colorNames.get(randomInt(colorNames.size())));
                animate(disturbText, Techniques.SlideOutRight, timerDuration);
                if (questionNumber >= 22 && randomInt(2) == 0) {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }
            } else if (questionNumber >= 26 && questionNumber <= 50) {
                // From round 35 the Hinge animation runs for timerDuration + 1000, longer than the
                // round's timer.
                if (questionNumber >= 35) {
                    animate(colorText, Techniques.Hinge, timerDuration + 1000);
                } else {
                    animate(colorText, Techniques.DropOut, timerDuration - 500);
                }
                disturbText.setTextColor(Color.parseColor(colorHexes.get(randomInt(colorHexes.size()))));
                disturbText.setText(colorNames.get(randomInt(colorNames.size())));
                animate(disturbText, Techniques.SlideOutRight, timerDuration);

                backgroundsReady = false;
                changeBackground();

                if (questionNumber >= 26 && randomInt(2) == 0) {
                    if (yesNoSwapped) {
                        setDefaultButtons();
                    } else {
                        setSwappedButtons();
                    }
                }

                if (questionNumber >= 28) {
                    if (randomInt(2) == 0) {
                        animate(rootLayout, Techniques.RubberBand, timerDuration);
                    } else {
                        animate(rootLayout, Techniques.Wave, timerDuration);
                    }
                }
                if (questionNumber >= 33 && randomInt(2) == 1) {
                    updateEmoji();
                }
                if (questionNumber == 33) {
                    showNotification();
                }
                if (questionNumber >= 35 && questionNumber < 45) {
                    if (randomInt(2) == 1) {
                        animate(rootLayout, Techniques.Flash, timerDuration);
                    } else {
                        animate(rootLayout, Techniques.Wobble, timerDuration);
                    }
                }
                if (questionNumber >= 45) {
                    if (randomInt(2) == 1) {
                        animate(rootLayout, Techniques.Landing, timerDuration);
                    } else {
                        animate(rootLayout, Techniques.Tada, timerDuration);
                    }
                }
            }
        }

    }

    /**
     * The emoticon is chosen from yesNoSwapped at call time. The next setSwappedButtons or
     * setDefaultButtons puts the plain yes or no image back on btnNo.
     */
    private void updateEmoji() {
        if (!yesNoSwapped) {
            btnNo.setImageResource(R.drawable.emot_tongue);
        } else {
            btnNo.setImageResource(R.drawable.emot_hehe);
        }
    }

    /**
     * The first loss rolls out life2. A loss that leaves lives at 0 rolls out life1, keeps the
     * buttons disabled and ends the game.
     */
    private void loseLife() {
        lives--;
        if (lives == 0) {
            animate(life1, Techniques.RollOut, 300);
            disableButtons();
            // answered keeps onRestart from touching the timer once the lose dialog is up.
            answered = true;
            saveResult(false);
            showLoseDialog();
            logEvent("LEVEL_OVER");
        } else {
            animate(life2, Techniques.RollOut, 300);
        }
    }

    /**
     * Share calls shareScore, retry calls showRatingDialog and back calls navigateWithAd("main").
     * Unlike the win dialog, the title and message are not run through translate.
     */
    private void showLoseDialog() {
        new d(this, R.style.myAlertDialog)
                .f(R.color.fbutton_color_pomegranate)
                .d(getEmoticon())
                .b(R.string.lose)
                .a((CharSequence) (getString(R.string.score) + " : " + score + "\n" + getResultMessage()))
                .c(R.color.fbutton_color_pomegranate)
                .a(getTranslatedString(R.string.share))
                .o(R.color.fbutton_color_green_sea)
                .a(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareScore();
                    }
                })
                .a(getTranslatedString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRatingDialog();
                    }
                })
                .m(R.color.fbutton_color_pomegranate)
                .b(getTranslatedString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWithAd("main");
                    }
                })
                .n(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
    }

    /**
     * timerDuration is stored before the new controller is built, so a(long) compares against this
     * duration and later stages subtract from it. An ACTIVE controller gets c() first; then it is
     * replaced, and b() is called on the new one.
     */
    private void startTimer(int duration) {
        timerDuration = duration;
        if (timerController.f() == f.ACTIVE)
            timerController.c();
        timerController = new io.github.krtkush.lineartimer.c.a()
                .a(timerView)
                .a(duration)
                .a(this)
                .a();
        timerController.b();
    }

    /**
     * Disabling first keeps a second tap from counting twice. Only nextRound re-enables the
     * buttons, so after a dropped tap or a game-ending answer they stay disabled.
     */
    private void checkAnswer(String input) {
        disableButtons();
        // From round 2 a tap counts only while the timer is ACTIVE; otherwise it is dropped with
        // the buttons left disabled. A timeout sets interstitialShown to skip this check, since its
        // timer has already run out.
        if (questionNumber >= 2 && !interstitialShown) {
            if (timerController.f() == f.ACTIVE) {
                timerController.c();
            } else {
                return;
            }
        }
        // A correct answer adds pointsPerCorrect. On level 2 each of the 50 answered rounds pays
        // 20, for at most 1000 points. Anything else, including a timeout, plays the wrong sound,
        // shakes the buttons and costs a life.
        if (answer.equalsIgnoreCase(input)) {
            playAnswerSound("correct");
            score += pointsPerCorrect;
            scoreText.setText(String.valueOf(score));
            animate(scoreText, Techniques.Pulse, 300);
        } else {
            playAnswerSound("wrong");
            animate(yesNoContainer, Techniques.Shake, 300);
            loseLife();
            if (lives == 0) {
                return;
            }
        }
        nextRound();
    }

    /**
     * Acts only when the value equals timerDuration, the duration the current controller was built
     * with; every other value is ignored.
     */
    @Override
    public void a(long millis) {
        // The timer ran out: the round is answered with a value that never matches
        if (millis == timerDuration) {
            // interstitialShown must be cleared again, or later taps would skip the timer check and
            // the back key would stay ignored.
            interstitialShown = true;
            checkAnswer("timeoutbroh");
            interstitialShown = false;
        }
    }

    /**
     * On first use, or after backgroundsReady is cleared, the backgroundColorArray resource is
     * copied into a list and shuffled. The index then advances and wraps at the array length; for
     * example, with 8 colours it goes 0 to 7 and back to 0. Reshuffling does not reset the index.
     */
    public void changeBackground() {

        if (backgroundsReady == false
                ) {
            int[] backgrounds = getApplicationContext().getResources().getIntArray(R.array.backgroundColorArray);
            shuffledBackgrounds = new ArrayList<>();
            backgroundColors = backgrounds;
            for (int item : backgrounds) {
                shuffledBackgrounds.add(item);
            }
            Collections.shuffle(shuffledBackgrounds);
            backgroundsReady = true;
        }
        rootLayout.setBackgroundColor(shuffledBackgrounds.get(backgroundIndex));

        if (backgroundIndex != backgroundColors.length - 1
                ) {
            backgroundIndex++;
        } else {
            backgroundIndex = 0;
        }
    }


    /**
     * Puts the "no" image and answer on btnYes and the "yes" ones on btnNo, and records this as
     * yesNoSwapped = true. setDefaultButtons puts them back and clears the flag.
     */
    public void setSwappedButtons() {
        btnYes.setImageResource(R.drawable.no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no(btnYes);
            }
        });
        btnNo.setImageResource(R.drawable.yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yes(btnNo);
            }
        });
        yesNoSwapped = true;
    }

    public void setDefaultButtons() {
        btnYes.setImageResource(R.drawable.yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yes(btnYes);
            }
        });
        btnNo.setImageResource(R.drawable.no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no(btnNo);
            }
        });
        yesNoSwapped = false;
    }

    /**
     * checkAnswer runs before the pulse, and the pulse targets the tapped view, so after a swap it
     * pulses the button showing that answer.
     */
    public void yes(View v) {
        checkAnswer("yes");
        animate(v, Techniques.Pulse, 200);
    }

    public void no(View v) {
        checkAnswer("no");
        animate(v, Techniques.Pulse, 200);
    }

    public void disableButtons() {
        btnYes.setEnabled(false);
        btnNo.setEnabled(false);
    }

    @Override
    public void q() {

    }

    /**
     * Order matters. loadSavedLanguage runs before setContentView so LocaleHelper has set the
     * locale before inflation. bindViews must precede nextRound, which writes to the views. The
     * lists and order must be filled before the first nextRound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedLanguage();
        setContentView(R.layout.activity_color_game);
        gameType = "color";
        bindViews();
        readLevelFromIntent();
        colorNames = new ArrayList<>();
        colorHexes = new ArrayList<>();
        facts = new ArrayList<>();
        loadFacts();
        scoreText.setText("0");
        // The name list follows the default locale's language code: "in" gives Indonesian names,
        // "hi" romanized Hindi names, and any other code English names.
        languageCode = Locale.getDefault().getLanguage();
        if (languageCode.equalsIgnoreCase("in")) {
            colorNames.addAll(Arrays.asList("merah", "biru", "hijau", "ungu", "jingga"));
            colorNames.addAll(Arrays.asList("putih", "hitam", "kuning", "abu-abu", "pink", "coklat"));
        } else if (languageCode.equalsIgnoreCase("hi")) {
            colorNames.addAll(Arrays.asList("laal", "neela", "hara", "bainganee", "naarangee"));
            colorNames.addAll(Arrays.asList("saphed", "kaalee", "peela", "dhoosar", "gulaabee", "chokalet"));
        } else {
            colorNames.addAll(Arrays.asList("red", "blue", "green", "purple", "orange"));
            colorNames.addAll(Arrays.asList("white", "black", "yellow", "gray", "pink", "chocolate"));
        }
        // One hex list serves every language; its eleven positions line up with each name list
        // above.
        colorHexes.addAll(Arrays.asList("#ba3030", "#2c529b", "#6ad802", "#5a2675", "#ffa500"));
        colorHexes.addAll(Arrays.asList("#ffffff", "#000000", "#ffff19", "#b2b2b2", "#ff77aa", "#934915"));
        order = new ArrayList<>();
        for (int i = 0; i < colorNames.size(); i++) {
            order.add(i);
        }
        Collections.shuffle(order);
        // onStop, onRestart and onKeyDown all call f() on timerController, so it is created here
        // before any of them can run.
        timerController = new io.github.krtkush.lineartimer.c.a()
                .a(timerView)
                .a(this)
                .a(timerDuration)
                .a();
        nextRound();
        // These are hidden only after the first round is set up, so round 1 shows neither the
        // timer nor the decoy word.
        hide(timerView);
        hide(disturbText);
        dataHelper = new GameDataHelper(this);
        loadCount();
        loadSounds();
        // A coin flip decides whether an interstitial ad is loaded for this game; otherwise
        // adsEnabled is cleared.
        if (randomInt(2) == 1) {
            loadInterstitialAd();
        } else {
            adsEnabled = false;
        }
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * While interstitialShown is false, back calls c() on an ACTIVE timer, releases sounds and
     * finishes the activity; while it is true, the key falls through to the default handling. Any
     * exception from the timer call is only logged, so the exit still happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!interstitialShown) {
                try {
                    if (timerController.f() == f.ACTIVE) {
                        timerController.c();
                    }
                } catch (Exception e) {
                    Log.d("LINEARTIMERERROR", "MAYBE LINEARTIMER IS NOT ACTIVE");
                }
                releaseSounds();
                w.a(this);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // d() is called only for a PAUSED controller while answered is false, so after a win or
        // loss the timer is left as it is.
        if (timerController.f() == f.PAUSED && !answered) {
            timerController.d();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onRestart: a timer that is ACTIVE when the activity stops gets c(), and
        // onRestart later calls d() if it finds it PAUSED.
        if (timerController.f() == f.ACTIVE) {
            timerController.c();
        }
    }

    /**
     * nextRound calls this at the start of each round to undo checkAnswer's disableButtons.
     */
    public void enableButtons() {
        btnYes.setEnabled(true);
        btnNo.setEnabled(true);
    }
}
