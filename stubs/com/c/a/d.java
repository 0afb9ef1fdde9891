/*
 * Stand-in for the fancy dialog library's builder: hands on to AppCompat's AlertDialog. The
 * neutral button closes the dialog unless a(false, listener) says otherwise; positive and negative
 * close it after their listener. Listeners get the clicked button's view.
 */
package com.c.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class d {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int topColor, buttonColor;
    private final SparseIntArray buttonColors = new SparseIntArray();
    private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();
    private final SparseBooleanArray keepOpen = new SparseBooleanArray();

    public d(Context context, int themeRes) {
        this.context = context;
        builder = new AlertDialog.Builder(context, themeRes);
    }

    public d f(int colorRes) {
        topColor = colorRes;
        return this;
    }

    public d d(int drawableRes) {
        builder.setIcon(drawableRes);
        return this;
    }

    public d b(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public d b(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public d a(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public d a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public d c(int colorRes) {
        buttonColor = colorRes;
        return this;
    }

    public d a(String label) {
        builder.setNeutralButton(label, null);
        return this;
    }

    public d o(int colorRes) {
        buttonColors.put(DialogInterface.BUTTON_NEUTRAL, colorRes);
        return this;
    }

    public d a(boolean closes, View.OnClickListener listener) {
        listeners.put(DialogInterface.BUTTON_NEUTRAL, listener);
        keepOpen.put(DialogInterface.BUTTON_NEUTRAL, !closes);
        return this;
    }

    public d a(String label, View.OnClickListener listener) {
        builder.setPositiveButton(label, null);
        listeners.put(DialogInterface.BUTTON_POSITIVE, listener);
        return this;
    }

    public d m(int colorRes) {
        buttonColors.put(DialogInterface.BUTTON_POSITIVE, colorRes);
        return this;
    }

    public d b(String label, View.OnClickListener listener) {
        builder.setNegativeButton(label, null);
        listeners.put(DialogInterface.BUTTON_NEGATIVE, listener);
        return this;
    }

    public d n(int colorRes) {
        buttonColors.put(DialogInterface.BUTTON_NEGATIVE, colorRes);
        return this;
    }

    public d a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void b() {
        final AlertDialog dialog = builder.show();
        if (topColor != 0) {
            ((TextView) dialog.findViewById(R.id.alertTitle)).setTextColor(ContextCompat.getColor(context, topColor));
        }
        for (final int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            int color = buttonColors.get(which, buttonColor);
            if (color != 0) {
                button.setTextColor(ContextCompat.getColor(context, color));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listeners.get(which) != null) {
                        listeners.get(which).onClick(view);
                    }
                    if (!keepOpen.get(which)) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
