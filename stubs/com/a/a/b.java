/*
 * Stand-in for the banner library: a banner with icon, title and text at the top of the
 * activity's window, removed when its time is up or, if allowed, when tapped.
 */
package com.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b {
    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView title, text;
    private long duration;

    private b(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        icon = new ImageView(activity);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        text = new TextView(activity);
        title.setTextColor(Color.WHITE);
        text.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(text);
        banner.addView(icon);
        banner.addView(texts);
    }

    public static b a(Activity activity) {
        return new b(activity);
    }

    public b a(long durationMs) {
        duration = durationMs;
        return this;
    }

    public b a(int titleRes) {
        title.setText(titleRes);
        return this;
    }

    public b a(String message) {
        text.setText(message);
        return this;
    }

    public b c(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public b b(int color) {
        banner.setBackgroundColor(color);
        return this;
    }

    public b a(boolean dismissOnTap) {
        banner.setOnClickListener(dismissOnTap ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        } : null);
        return this;
    }

    public void a() {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        }, duration);
    }

    private void remove() {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
