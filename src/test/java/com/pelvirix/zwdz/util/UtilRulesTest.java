/*
 * Checks small utility rules under Robolectric's application context. They cover mobile-number
 * validation, price rounding and price text with a struck original, a countdown run on the paused
 * main looper, and network availability through the shadow ConnectivityManager. The countdown test
 * needs no real waiting, because idleFor moves the looper's clock and runs the timer's posted
 * ticks.
 */
package com.pelvirix.zwdz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void isMobileAcceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(RegexUtils.isMobile("13812345678"));
        assertTrue(RegexUtils.isMobile("19912345678"));
        // A number that starts "12" is rejected while "13" and "19" pass, so the second digit
        // matters and not only the length.
        assertFalse(RegexUtils.isMobile("12812345678"));
        assertFalse(RegexUtils.isMobile("1381234567"));
        // Exactly 11 characters are accepted: 10 and 12 digits both fail, and so does a letter in
        // the last place.
        assertFalse(RegexUtils.isMobile("138123456789"));
        assertFalse(RegexUtils.isMobile("1381234567a"));
        // null gives false rather than an exception.
        assertFalse(RegexUtils.isMobile(null));
    }

    @Test
    public void formatPriceRoundsHalfUpToTwoDecimalsWithoutTrailingZeros() {
        // Whole values lose the decimal point, and trailing zeros are dropped, so 59.5 stays
        // "59.5".
        assertEquals("59", SizeConvertUtil.formatPrice(59f));
        assertEquals("59.5", SizeConvertUtil.formatPrice(59.5f));
        assertEquals("59.46", SizeConvertUtil.formatPrice(59.456f));
        // The float 2.675f lies just below 2.675, yet the expected result is "2.68", so the
        // rounding is checked against the value as written.
        assertEquals("2.68", SizeConvertUtil.formatPrice(2.675f));
        // 0.004 rounds down to zero and shows as "0".
        assertEquals("0", SizeConvertUtil.formatPrice(0.004f));
    }

    @Test
    public void priceTextShowsTheDiscountBeforeTheStruckOriginal() {
        assertEquals("¥99.9", TextUtils.formatPrice(context, 99.9f, 12, 10).toString());

        CharSequence text = TextUtils.formatPriceWithOriginal(context, "", 99f, 79.5f, 15, 12);
        // The discounted price comes first and the original second, separated by one space, and
        // both carry the ¥ sign.
        assertEquals("¥79.5 ¥99", text.toString());
        Spanned spanned = (Spanned) text;
        StrikethroughSpan[] struck = spanned.getSpans(0, text.length(), StrikethroughSpan.class);
        // Exactly one strike-through span exists, and it covers only "¥99", not the discount.
        assertEquals(1, struck.length);
        assertEquals("¥99", text.subSequence(spanned.getSpanStart(struck[0]), spanned.getSpanEnd(struck[0])).toString());
    }

    @Test
    public void countdownTicksEverySecondAndThenFinishes() {
        final List<Integer> ticks = new ArrayList<>();
        final boolean[] finished = {false};
        TimerUtils timer = new TimerUtils(context);
        // The countdown is set to 3 seconds, and start is given 1000 ms for both arguments.
        timer.setDuration(3);
        timer.setCallBack(new TimerUtils.OnTimerCallBack() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onTick(int seconds) {
                ticks.add(seconds);
            }
        });
        timer.start(1000L, 1000L);

        // Two seconds of looper time give two ticks reporting 2 and then 1 seconds left. No tick
        // reports 0.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(2, 1), ticks);
        assertFalse(finished[0]);
        // The third second ends the countdown with onFinish in place of a tick.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(finished[0]);
    }

    @Test
    public void networkIsAvailableOnlyWithAConnectedActiveNetwork() {
        // Robolectric starts with a connected active network.
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check turns false; the helper does not throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
