/*
 * Stand-in for the emoji library behind Basic.translate: turns emoji aliases such as :fire: into
 * emoji through emoji-java; other text passes unchanged.
 */
package com.b.a;

import com.vdurmont.emoji.EmojiParser;

public class d {
    public static String a(String text) {
        return EmojiParser.parseToUnicode(text);
    }
}
