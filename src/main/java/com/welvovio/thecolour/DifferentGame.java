/*
 * Runs a spot-the-odd-shade game: each round paints four boxes in one colour from a shuffled
 * resource list and one randomly chosen box in a darker blend of it. onCreate binds the views,
 * reads the level, loads the colours and sets up the first round. boxClicked and a(long) both feed
 * handleAnswer, which updates score and lives. It then either calls setupRound and animateRound
 * for the next question or ends the level with a win or lose dialog. Fields such as
 * questionNumber, colorIndex, shadeFactor and timerDuration carry state from round to round.
 * animateRound must follow setupRound, because it reads the box order that setupRound shuffles.
 */
package com.welvovio.thecolour;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.w;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.d;
import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.krtkush.lineartimer.c.a;
import io.github.krtkush.lineartimer.c.e;
import io.github.krtkush.lineartimer.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class DifferentGame extends Game implements e {
    RelativeLayout boxA, boxB, boxC, boxD;
    String language;
    TextView questionNumberText;
    TextView scoreText;
    ImageView life1;
    ImageView life2;
    /**
     * Shuffled in place each round, so its indexes 0 to 3 stop matching boxA to boxD and
     * animateRound's A to D land on random boxes.
     */
    ArrayList<RelativeLayout> boxes;
    ArrayList<Integer> boxColors;
    /**
     * handleAnswer compares clicks with this by reference; timerView is never one of the boxes, so
     * a call from a(long) always counts as a wrong answer.
     */
    View correctBox;
    /**
     * Index into boxColors of the colour the next round uses; setupRound advances it and wraps it
     * to 0.
     */
    int colorIndex = 0;

    /**
     * Kept across rounds because setupRound changes it only at the listed question numbers:
     * questions 2 and 3 both use 0.75, and questions 8 to 11 use 0.85.
     */
    float shadeFactor;
    private void setupRound()
    {


        // The timer view stays hidden on question 1, is shown on question 2 where b() is first
        // called, and later questions call e() instead.
        if(questionNumber == 2)
        {
            show(timerView);
            timerController.b();
        }
        else if(questionNumber > 2)
        {
            timerController.e();
        }

        // Brings back the boxes that handleAnswer disabled; this is the only place they are
        // re-enabled.
        enableBoxes();


        questionNumberText.setText(String.valueOf(questionNumber));
        int themeColor = boxColors.get(colorIndex);


        Collections.shuffle(boxes);
        int highlightIndex = randomInt(4);
        int c;
        for (int i = 0; i < boxes.size(); ++i)
        {
            if (i == highlightIndex)
            {
                correctBox=boxes.get(i);


                // shade brightness; other questions keep the previous shade
                switch(questionNumber)
                {
                    case 1:
                        shadeFactor = 0.7F;
                        break;
                    case 2:
                        shadeFactor = 0.75F;
                        break;
                    case 4:
                        shadeFactor = 0.8F;
                        break;
                    case 6:
                        shadeFactor = 0.825F;
                        break;
                    case 8:
                        shadeFactor = 0.85F;
                        break;
                    case 12:
                        shadeFactor = 0.875F;
                        break;
                    case 16:
                        shadeFactor = 0.9F;
                        break;
                    case 26:
                        shadeFactor = 0.92F;
                        break;
                }

                // With a theme colour of rgb(200, 100, 50) and a factor of 0.85, the odd box gets
                // rgb(170, 85, 43), since 42.5 rounds up; higher factors bring it closer to the
                // other boxes.
                c = blendColor(themeColor, shadeFactor);
            }
            else
            {
                c = themeColor;
            }

            boxes.get(i).setBackgroundColor(c);
        }

        // advance to the next colour, reshuffling after the last one
        if(colorIndex < boxColors.size() -1)
        {
            colorIndex++;
        }
        else
        {
            // With five colours, the rounds use indexes 0 to 4 and then start again at 0 on a new
            // order, so a colour can repeat across the wrap.
            colorIndex = 0;
            Collections.shuffle(boxColors);
        }
    }
    /**
     * With two lives, the first miss leaves 1 and rolls out life2, and the second leaves 0 and
     * rolls out life1.
     */
    private void loseLife()
    {
        lives--;
        animate(lives!=0?life2:life1, Techniques.RollOut, 300);
    }
    /**
     * Adds per-question effects after setupRound has painted the round, and each band returns
     * early so only one band applies. Questions 1 to 3 get no effect, 10 and 11 only a new
     * background, and anything above 40 gets nothing.
     */
    private void animateRound()
    {
        // Taken from the shuffled list, so which screen box waves, shakes or slides changes from
        // round to round.
        RelativeLayout A=boxes.get(0) ;
        RelativeLayout B= boxes.get(1);
        RelativeLayout C=boxes.get(2);
        RelativeLayout D= boxes.get(3);

        if(questionNumber >=3 && questionNumber <=6) {
            switch(questionNumber) {
            case 4:
                animate(A, Techniques.Wave,1000);
                break;
            case 5:
                animate(A, Techniques.Wave,1000);
                animate(B,Techniques.Wave,1000);
                break;
                case 6:
                    // startTimer overwrites timerDuration, so the cuts stack. A 5000 ms limit
                    // becomes 4500 at question 6 and 4300 at question 15.
                    startTimer(timerDuration-500);
                    animate(A, Techniques.Wave,1000);
                    animate(B,Techniques.Wave,1000);
                    animate(C,Techniques.Wave,1000);
                    break;
            }
            return;
        }

        if(questionNumber >=7 && questionNumber <=9)
        {
            animate(A,Techniques.Shake,1000);
            animate(B,Techniques.Shake,1000);
            animate(C,Techniques.RubberBand,1000);
            animate(D,Techniques.RubberBand,1000);
            if(questionNumber==9)
            {
                showNotification();
            }
                return;
        }

        if(questionNumber >=10 && questionNumber <=14)
        {

            // Picks a random entry of boxColors, which may be the same as this round's box colour.
            rootLayout.setBackgroundColor(boxColors.get(randomInt(boxColors.size())));
            if(questionNumber>=12)
            {
                animate(A,Techniques.Swing,1000);
                animate(B,Techniques.Swing,1000);
                animate(C,Techniques.Wobble,1000);
                animate(D,Techniques.Wobble,1000);

            }
            switch(questionNumber)
            {
                case 13:
                    switch(randomInt(3))
                    {
                        case 0:
                            animateRepeat(rootLayout,Techniques.Flash,1500,0);
                            break;
                        case 1:
                            animateRepeat(rootLayout,Techniques.Pulse,1500,2);
                            break;
                        default:
                            animateRepeat(rootLayout,Techniques.Bounce,1500,2);
                    }
                    break;

            }

            return;
        }

        if(questionNumber >=15 && questionNumber <=20)
        {
            if(questionNumber==15)
            {
                startTimer(timerDuration-200);
                // This fixed background stays through question 33, since no band before 34 sets a
                // new one.
                rootLayout.setBackgroundColor(Color.parseColor("#d2bbb0"));
            }
            for(RelativeLayout box: boxes)
            {
                animate(box,Techniques.Flash,1000);
            }

            return;
        }

        if(questionNumber >=21 && questionNumber <=25)
        {
            animate(A,Techniques.SlideInUp,600);
            animate(B,Techniques.SlideInLeft,600);
            animate(C,Techniques.SlideInDown,600);
            animate(D,Techniques.SlideInRight,600);
            if(questionNumber==21)
            {
                showNotification();
            }
            if(questionNumber==22)
            {
                if(randomInt(2)==0)
                {
                    animate(rootLayout,Techniques.Tada,1500);
                }
                else
                {
                    animateRepeat(rootLayout,Techniques.Shake,1500,2);
                }

            }
            return;
        }

        if(questionNumber >=26 && questionNumber <=30)
        {
            animate(A,Techniques.FlipInX,600);
            animate(B,Techniques.FlipInY,600);
            animate(C,Techniques.StandUp,600);
            animate(D,Techniques.StandUp,600);
            if(questionNumber==28)
            {
                if(randomInt(2)==0)
                {
                    animate(rootLayout,Techniques.RubberBand, 2500);
                }
                else
                {
                    animate(rootLayout,Techniques.Wave, 2500);
                }
            }

            return;
        }

        if(questionNumber >=31 && questionNumber <=35)
        {
            for(RelativeLayout box: boxes)
            {
                animate(box,Techniques.RotateIn,600);
            }
            if(questionNumber >=34)
            {

                rootLayout.setBackgroundColor(boxColors.get(randomInt(boxColors.size())));
            }
            if(questionNumber==35)
            {

                animateRepeat(rootLayout,Techniques.Flash,1500,0);
            }


            return;
        }

        if(questionNumber >=36 && questionNumber <=40)
        {
            animate(A,Techniques.ZoomInDown,600);
            animate(B,Techniques.ZoomInLeft,600);
            animate(C,Techniques.ZoomInRight,600);
            animate(D,Techniques.ZoomInUp,600);
            // Every question from 36 to 40 gets a new random background, and question 38 also
            // flashes the whole layout for 500 ms.
            rootLayout.setBackgroundColor(boxColors.get(randomInt(boxColors.size())));
            if(questionNumber==38)
            {
                animateRepeat(rootLayout,Techniques.Flash,500,0);
            }
            return;
        }

    }

    /**
     * The Share button calls shareScore, Retry calls showRatingDialog, and Back calls
     * navigateWithAd with "main".
     */
    private void showLoseDialog() {

        new d(this,R.style.myAlertDialog)
                .f(R.color.fbutton_color_pomegranate)
                .d(getEmoticon())
                .b(R.string.lose)
                .a((CharSequence) (getString(R.string.score)+" : "+ score + "\n" + getResultMessage()))
                .c(R.color.fbutton_color_pomegranate)
                .a(getTranslatedString(R.string.share)).o(R.color.fbutton_color_green_sea).a(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScore();
                    }
                })
                .a(getTranslatedString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        showRatingDialog();
                    }
                })
                .m(R.color.fbutton_color_pomegranate)
                .b(getTranslatedString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        navigateWithAd("main");
                    }
                })
                .n(R.color.fbutton_color_asbestos)
                .a(false).b();
    }

    /**
     * Built like the lose dialog, except that its texts go through translate and the only button
     * besides Share calls navigateWithAd with "main".
     */
    private void  showWinDialog() {

        new d(this,R.style.myAlertDialog)
                .f(R.color.fbutton_color_pomegranate)
                .d(getEmoticon())
                .b(translate(getString(R.string.win)))
                .a((CharSequence) translate(getString(R.string.score)+" : "+ score + "\n" + getResultMessage()))
                .c(R.color.fbutton_color_pomegranate)
                .a(translate(getString(R.string.share))).o(R.color.fbutton_color_green_sea).a(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScore();
                    }
                })
                .a(getTranslatedString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        navigateWithAd("main");
                    }
                })
                .m(R.color.fbutton_color_asbestos)
                .a(false).b();
    }



    /**
     * Scales each RGB channel by ratio and keeps alpha unchanged; the min caps a channel at 255
     * when ratio is above 1, so 200 times 1.5, which is 300, becomes 255.
     */
    public static int blendColor(int color, float ratio) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * ratio);
        int g = Math.round(Color.green(color) * ratio);
        int b = Math.round(Color.blue(color) * ratio);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Replaces timerController with a new one built for the new duration; c() is called on the old
     * one first, but only when f() reports ACTIVE.
     */
    private void startTimer(int milliseconds)
    {
        timerDuration=milliseconds;
        if(timerController.f()==f.ACTIVE) {
            timerController.c();
        }
        timerController = new a()
                .a(timerView)
                .a(timerDuration)
                .a(this)
                .a();
        timerController.b();
    }
    private void handleAnswer(View view)
    {
        // Disabling first stops further clicks from being handled while this runs; after the early
        // return below, and at the end of the level, the boxes stay disabled.
        disableBoxes();
        // From question 2 on, a click counts only while f() reports ACTIVE; calls from a(long) set
        // interstitialShown and so skip this check.
        if(questionNumber>=2 && !interstitialShown)
        {
            if(timerController.f()!= f.ACTIVE )
            {
                return;
            }
            timerController.c();
        }

        if (view == correctBox)
        {
            playSound(correctSound);
            score += pointsPerCorrect;
            scoreText.setText(String.valueOf(score));
            animate(scoreText, Techniques.Pulse,300);
            // With the level-2 threshold of 50, a correct answer at question 49 moves to question
            // 50, and a correct answer at question 50 wins.
            if (questionNumber < shockedThreshold) {
                questionNumber++;
                setupRound();
                animateRound();
            } else {
                if(timerController.f()==f.ACTIVE) {
                    timerController.c();
                }
                answered = true;
                timeExpired=true;
                saveResult(true);
                playSound(winSound);
                showWinDialog();
                logEvent("LEVEL_COMPLETED");

            }
        } else {
            playSound(wrongSound);
            loseLife();

            // A wrong answer with lives left still advances the question and the colour, so it
            // costs the question as well as a life. The last question ends the level as a win.
            if(lives!=0 && questionNumber < shockedThreshold) {
                questionNumber++;
                setupRound();
                animateRound();
            } else if(lives!=0) {
                answered = true;
                timeExpired=true;
                saveResult(true);
                playSound(winSound);
                showWinDialog();
                logEvent("LEVEL_COMPLETED");
            } else {
                answered = true;
                saveResult(false);
                showLoseDialog();
                logEvent("LEVEL_OVER");
            }
        }
    }

    /**
     * Level 2 raises the question limit to 50 and the points to 20; any other level, including the
     * default of 0 when the extra is missing, keeps the values set elsewhere.
     */
    private void readLevel() {
        level = getIntent().getIntExtra("level", 0);
        if(level == 2) {
            shockedThreshold = 50;
            pointsPerCorrect = 20;
        }
    }

    /**
     * Must run before onCreate builds the boxes list, which copies these references.
     */
    private void bindViews() {
        boxA = findViewById(R.id.boxA);
        boxB = findViewById(R.id.boxB);
        boxC = findViewById(R.id.boxC);
        boxD = findViewById(R.id.boxD);
        questionNumberText = findViewById(R.id.txtNo);
        rootLayout= findViewById(R.id.container);
        timerView = findViewById(R.id.linearTimer);
        scoreText = findViewById(R.id.txtScore);
        life1 = findViewById(R.id.life1);
        life2 = findViewById(R.id.life2);
    }


    @Override
    public void a(long time) {
        // This reacts only when the reported time equals timerDuration exactly.
        if(time == timerDuration)
        {
            // interstitialShown is set only around this call, so that handleAnswer skips its
            // timer-state check, and is cleared again afterwards.
            interstitialShown=true;
            handleAnswer(timerView);
            interstitialShown=false;
        }
    }

    @Override
    public void q() {

    }

    /**
     * Passes the clicked view straight to handleAnswer, which compares it with correctBox.
     */
    public void boxClicked(View view)
    {
        handleAnswer(view);
    }

    /**
     * An empty resource array would leave boxColors empty, and setupRound's get(colorIndex) would
     * then throw.
     */
    protected void loadBoxColors() {
        int[] intArray = getApplicationContext().getResources().getIntArray(R.array.boxColorArray);
        boxColors = new ArrayList<Integer>();
        for (int a : intArray) {
            boxColors.add(a);
        }
        Collections.shuffle(boxColors);
    }

    public void disableBoxes() {
        for (RelativeLayout box : boxes) {
            box.setEnabled(false);
        }
    }

    public void enableBoxes() {
        for (RelativeLayout box : boxes) {
            box.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedLanguage();
        setContentView(R.layout.activity_different_game);
        bindViews();
        gameType = "different";
        language= Locale.getDefault().getLanguage();


        readLevel();

        boxes = new ArrayList<>();
        boxes.addAll(Arrays.asList(boxA, boxB, boxC, boxD));
        facts=new ArrayList<>();
        loadFacts();


        // Set before the first setupRound so that the first odd box gets 0.7 even if the switch
        // matches no case; the float default of 0 would blend it to black.
        shadeFactor = 0.7F;
        loadBoxColors();
        setupRound();
        // Assigned after setupRound has already written the counter text, so this line sets what
        // the first round shows.
        questionNumber = 1;
        questionNumberText.setText(String.valueOf(questionNumber));
        // Built with the current timerDuration, but b() is not called here; setupRound calls it on
        // reaching question 2.
        timerController = new a()
                .a(timerView)
                .a(this)
                .a(timerDuration)
                .a();

        hide(timerView);

        dataHelper=new GameDataHelper(this);
        readDatabase=dataHelper.getReadableDatabase();
        database=dataHelper.getWritableDatabase();
        loadCount();
        loadSounds();

        //load interstitial ad, random 50%
        if(randomInt(2)==1)
        {
            loadInterstitialAd();
        }
        else
        {
            // Without an interstitial, adsEnabled is cleared for this session.
            adsEnabled=false;
        }

        analytics = FirebaseAnalytics.getInstance(this);
    }


    //back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While interstitialShown is set, back falls through to default handling; otherwise the
        // key releases the sounds, calls w.a, finishes the activity and returns true to consume
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(interstitialShown)
            {
                return super.onKeyDown(keyCode, event);
            }

            try {
                //if lineartimer is not running -> exeption
                if(timerController.f()==f.ACTIVE) {
                    timerController.c();
                }

            } catch (Exception e) {
                Log.d("LINEARTIMERERROR","MAYBE LINEARTIMER IS NOT ACTIVE");
            }
            releaseSounds();
            w.a(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // d() is called only for a PAUSED controller while the level is unanswered, so it is not
        // called once the level has ended.
        if(timerController.f()==f.PAUSED && !answered ) {
            timerController.d();
        }
    }

    //pause timer if activity is not on top
    @Override
    public void onStop()
    {
        super.onStop();
        if(timerController.f()==f.ACTIVE) {
            timerController.c();
        }
    }
}
