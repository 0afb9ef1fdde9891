/*
 * Declares methods returning a String-to-Character map, three strings, an a_2 lookup by string,
 * and a Typeface for a Context.
 */
package com.rilixtech.materialfancybutton.a;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public interface b {
    HashMap<String, Character> a();

    String b();

    String c();

    String d();

    a_2 a(String str);

    Typeface a(Context context);
}
