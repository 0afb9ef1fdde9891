/*
 * Stand-in for the fancy dialog library's info dialog: the builder of d with one button, set by
 * a(String), which closes it.
 */
package com.c.a;

import android.content.Context;

public class c extends d {
    public c(Context context, int themeRes) {
        super(context, themeRes);
    }
}
