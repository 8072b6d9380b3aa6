/*
 * Checks three pay-screen rules under Robolectric, which supplies the Android text classes:
 * baodian-to-yuan conversion, action ordering, and colouring of only the value inside a message.
 */
package galritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.de.aligame.core.api.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the pay screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Test
    public void baodianConvertToYuanWithoutTrailingZeros() {
        // The examples show baodian divided by 100 with trailing zeros dropped: 150 gives 1.5, 100
        // gives 1 with no point, and 5 keeps its leading zero as 0.05.
        assertEquals("1.5", StringUtils.convertBaodian2Yuan(150));
        assertEquals("1", StringUtils.convertBaodian2Yuan(100));
        assertEquals("0.05", StringUtils.convertBaodian2Yuan(5));
    }

    @Test
    public void actionsSortByOrderWithUnorderedFirstInTheirPlaces() {
        ActionItem third = ActionItem.create("c", "c", 3, null);
        ActionItem first = ActionItem.create("a", "a", 1, null);
        ActionItem noOrder1 = ActionItem.create("x", "x", null, null);
        ActionItem noOrder2 = ActionItem.create("y", "y", null, null);
        List<ActionItem> items = new ArrayList<ActionItem>(Arrays.asList(third, noOrder1, first, noOrder2));
        // Items without an order sort ahead of ordered ones, and Collections.sort is stable, so
        // the two unordered items keep their input order, x then y.
        Collections.sort(items);
        assertEquals(Arrays.asList(noOrder1, noOrder2, first, third), items);
    }

    @Test
    public void formatterColoursOnlyTheValue() {
        Spanned amount = (Spanned) TextFormatter.formatAmount("本次支付 1.5 元", 150);
        ForegroundColorSpan[] spans = amount.getSpans(0, amount.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The prefix 本次支付 plus a space is five chars, so 150, converted to 1.5, is coloured from
        // char 5 up to 8.
        assertEquals(5, amount.getSpanStart(spans[0]));
        assertEquals(8, amount.getSpanEnd(spans[0]));

        Spanned award = (Spanned) TextFormatter.formatAward("恭喜您获得 红包", "红包");
        // The span starts at 6, after five characters and a space, where 红包 begins.
        assertEquals(6, award.getSpanStart(award.getSpans(0, award.length(), ForegroundColorSpan.class)[0]));

        CharSequence plain = TextFormatter.formatBalance("余额不足", 100);
        // The converted value 1 does not occur in 余额不足, so the text comes back with no span.
        assertFalse(plain instanceof Spanned);
    }
}
