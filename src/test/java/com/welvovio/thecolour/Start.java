/*
 * A single test method is the harness loop. After setup, it runs tap(), an idle of the main
 * looper, follow() and print() for each entry of the taps property. This keeps the printed screen
 * tied to the activity held in controller. openDialog() and owner() limit dialogs to those of that
 * activity, findLabel() matches button labels, and the print overloads walk the decor view depth
 * first.
 */
package com.welvovio.thecolour;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host, Robolectric: plays the raw sounds as a device would, launches the
 * launcher activity and prints its screen, then performs the taps of -Dtaps=a,b,c one by one and
 * prints the screen after each. A tap is a view id name on the screen, the label of a button of
 * the open dialog, back for the Back key, or wait:N to let N ms pass. As on a device, the player
 * taps while an animation plays: frames come only as the clock goes, and only wait:N moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The activity now on screen; follow() replaces it when a tap starts another activity of the
     * app.
     */
    private ActivityController<? extends Activity> controller;

    @Test
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        print();
        // An unset property splits into one empty entry, which the loop skips, so only the launch
        // screen is printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("\n>> " + tap);
            tap(tap.trim());
            // Runs what the click posted before any started activity is looked for.
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            print();
        }
    }

    private void tap(String tap) {
        Activity activity = controller.get();
        if (tap.startsWith("wait:")) {
            // A millisecond at a time, the clock's step, so that each frame comes at its time too
            for (long left = Long.parseLong(tap.substring(5)); left > 0; left--) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            return;
        }
        if (tap.equals("back")) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return;
        }
        // A label on the open dialog wins over a view id of the same name; getIdentifier gives 0
        // when no such id exists.
        Dialog dialog = openDialog();
        View view = dialog == null ? null : findLabel(dialog.getWindow().getDecorView(), tap);
        int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
        if (view == null && id != 0) {
            view = activity.findViewById(id);
        }
        // Missing, hidden and disabled views are reported instead of clicked, so a wrong tap never
        // stops the run.
        if (view == null || !view.isShown()) {
            System.out.println("(nothing to tap called " + tap + ")");
        } else if (!view.isEnabled()) {
            System.out.println("(" + tap + " is not enabled)");
        } else {
            view.performClick();
        }
    }

    /** Goes on to the app's activity that the last tap started; prints any other start. */
    private void follow() {
        Activity activity = controller.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return;
        }
        // Starts outside the app, such as the share chooser or the store link, are only printed. A
        // chooser is unwrapped to show its inner action and text; any other intent shows its data
        // URI or its text.
        if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
            Intent shown = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            System.out.println("(started " + shown.getAction() + " "
                    + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)) + ")");
            return;
        }
        // A finishing activity is destroyed; one that did not finish is only paused and stopped.
        if (activity.isFinishing()) {
            controller.pause().stop().destroy();
        } else {
            controller.pause().stop();
        }
        try {
            // The next activity is built from the started intent, so it sees the same extras, such
            // as level.
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog openDialog() {
        Dialog open = null;
        // Later entries win, so the newest dialog still showing for the current activity is
        // returned; dialogs of earlier activities are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog.getContext()) == controller.get()) {
                open = dialog;
            }
        }
        return open;
    }

    private static Activity owner(Context context) {
        // A dialog's context may be wrapped, as by a theme wrapper; base contexts are followed
        // until the activity is reached.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static View findLabel(View view, String label) {
        // Searching depth first, this returns the first clickable text view whose text equals the
        // label ignoring case, so "ok" matches an OK button.
        if (view instanceof TextView && view.isClickable() && label.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLabel(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        Activity activity = controller.get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // Views without an id are indented instead of named. txtColor also prints its text
            // colour with alpha masked off, so 0xFFFF0000 prints as #ff0000, and a bitmap
            // background marks a view as highlighted.
            System.out.println((name.isEmpty() ? "  " : name + ": ") + text.getText()
                    + (name.equals("txtColor") ? String.format("  (colour #%06x)", text.getCurrentTextColor() & 0xffffff) : "")
                    + (view.getBackground() instanceof BitmapDrawable ? "  (highlighted)" : ""));
        } else if (name.startsWith("box") && view.getBackground() instanceof ColorDrawable) {
            // Views named box... print only their solid background colour, in the same six-digit
            // form.
            System.out.println(name + ": " + String.format("#%06x", ((ColorDrawable) view.getBackground()).getColor() & 0xffffff));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
