/*
 * Builds a coloured copy of a text by finding a value inside it: amounts are first turned into
 * yuan strings, while awards are searched for as given.
 */
package galritix;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.de.aligame.core.api.StringUtils;

/**
 * Colours the part of a text that shows a value. Amounts are given in baodian and found in the
 * text in yuan.
 */
public class TextFormatter {
    private static final int VALUE_COLOR = 0xFFFFB400;

    public static CharSequence formatAmount(String text, int amount) {
        return highlight(text, StringUtils.convertBaodian2Yuan(amount));
    }

    public static CharSequence formatBalance(String text, int balance) {
        return highlight(text, StringUtils.convertBaodian2Yuan(balance));
    }

    public static CharSequence formatAward(String text, String award) {
        return highlight(text, award);
    }

    private static CharSequence highlight(String text, String value) {
        // Only the first match is coloured: text "Pay 1.5 now" with amount 150 finds "1.5" at
        // index 4 and colours 4 to 7.
        int start = text.indexOf(value);
        if (start < 0) {
            // With no match the text comes back unchanged, as a plain String.
            return text;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new ForegroundColorSpan(VALUE_COLOR), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
