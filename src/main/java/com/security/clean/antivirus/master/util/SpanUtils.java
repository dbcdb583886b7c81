/*
 * Styles the first occurrence of a word within a string with an absolute text size and a color.
 */
package com.security.clean.antivirus.master.util;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    public static CharSequence highlightText(String source, String foregroundSpanWord, float size, int highLightColor, int flags) {
        int sizeInt;
        // An empty source is returned unchanged; a missing word yields an unstyled
        // SpannableStringBuilder.
        if (source.length() > 0) {
            // The cast truncates, so 18.9 becomes 18; AbsoluteSizeSpan(int) reads the value as
            // pixels.
            sizeInt = (int) size;
            // Only the first match is styled. Example: source "Found 3 risks" with word "3" gives
            // from 6, and both spans cover 6 to 7.
            int from = source.indexOf(foregroundSpanWord);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(source);
            if (from != -1) {
                spanBuilder.setSpan(new AbsoluteSizeSpan(sizeInt), from, from + foregroundSpanWord.length(),
                        flags);
                spanBuilder.setSpan(new ForegroundColorSpan(highLightColor), from, from
                                + foregroundSpanWord.length(),
                        flags);
            }
            return spanBuilder;
        }
        return source;
    }
}
