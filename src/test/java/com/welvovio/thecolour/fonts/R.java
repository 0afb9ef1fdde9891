package com.welvovio.thecolour.fonts;

/** A string class as a font module's R would hold, for the font name lookup to find. */
public final class R {
    public static final class string {
        public static final int define_mfb_font_test = 0;
    }
}
