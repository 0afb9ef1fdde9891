/*
 * Collects the values of the app's string resources whose names contain define_mfb_font_. The
 * public entry point a(Context) first finds the generated R$string class for the package, then
 * reads its public field names and resolves each matching name back to a string resource through
 * the Context. If no R$string class is found, it returns an empty array.
 */
package com.rilixtech.materialfancybutton.b;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class b {
    /**
     * Looks up a string resource by its name in the app's package; getIdentifier returns 0 when
     * none exists, so the result is then an empty string rather than an exception.
     */
    private static String a(Context context, String str) {
        String packageName = context.getPackageName();
        int identifier = context.getResources().getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return "";
        }
        return context.getString(identifier);
    }

    /**
     * Tries the full package name first and drops the last dotted segment after each miss, e.g.
     * com.example.app, then com.example, then com; returns null once nothing is left to try.
     */
    private static Class a(String str) {
        while (true) {
            try {
                return Class.forName(str + ".R$string");
            } catch (ClassNotFoundException e) {
                if (str.contains(".")) {
                    str = str.substring(0, str.lastIndexOf('.'));
                } else {
                    str = "";
                }
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
            }
        }
    }

    /**
     * Each field whose name contains define_mfb_font_ gives one entry, the string resource of the
     * same name; a name with no matching resource gives an empty entry.
     */
    private static String[] a(Context context, Field[] fieldArr) {
        List arrayList = new ArrayList();
        for (Field field : fieldArr) {
            if (field.getName().contains("define_mfb_font_")) {
                arrayList.add(a(context, field.getName()));
            }
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Returns an empty array, never null, when no prefix of the package name has an R$string
     * class.
     */
    public static String[] a(Context context) {
        Class stringClass = a(context.getPackageName());
        if (stringClass != null) {
            return a(context, stringClass.getFields());
        }
        return new String[0];
    }
}
