/*
 * Stand-in for the fancy button library's button: a plain Button whose text font can be loaded
 * from the app's assets.
 */
package com.rilixtech.materialfancybutton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialFancyButton extends Button {
    public MaterialFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTextFont(String fileName) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fileName));
    }
}
