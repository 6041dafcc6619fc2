/*
 * Builds styled price texts as SpannableStringBuilders and makes image spans for logos inside
 * text. Every price method adds its parts through append, which spans only the text just added; sp
 * turns sizes into pixels, and SizeConvertUtil.formatPrice formats the amounts. The discount forms
 * share one shape (prefix, discount price, a space, the struck original price) and differ only in
 * which parts get colour.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

import com.pelvirix.zwdz.R;

/**
 * Price texts with spans, and the image spans that draw the discount logo inside a name. Not
 * android.text.TextUtils: callers that need both name this one in full.
 *
 * Sizes are in sp. A price part is the money sign followed by SizeConvertUtil.formatPrice, e.g.
 * "¥79". With a discount, the discount price comes first in the big size and the original price
 * follows in the small size, struck through: "¥79 ¥99".
 */
public class TextUtils {

    /**
     * The money sign in the small size and the amount in the big size.
     */
    public static CharSequence formatPrice(Context context, float price, int bigSize, int smallSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only this method sizes the money sign apart from the amount; the others keep sign and
        // amount together through priceText.
        append(builder, context.getString(R.string.money_sign), sp(context, smallSize));
        append(builder, SizeConvertUtil.formatPrice(price), sp(context, bigSize));
        return builder;
    }

    /**
     * The prefix in the small size and prefixColor, then the price in the big size and
     * priceColor.
     */
    public static CharSequence formatPriceWithPrefix(Context context, String prefix, float price,
                                                     int bigSize, int smallSize, int priceColor, int prefixColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, prefix, sp(context, smallSize), new ForegroundColorSpan(prefixColor));
        append(builder, priceText(context, price), sp(context, bigSize), new ForegroundColorSpan(priceColor));
        return builder;
    }

    /**
     * The prefix, the discount price in the big size, a space, and the original price in the
     * small size, struck through. The colours are left to the TextView.
     */
    public static CharSequence formatPriceWithOriginal(Context context, String prefix, float price, float discount,
                                                       int bigSize, int smallSize) {
        // The prefix comes in through the constructor with no span, so it keeps the TextView's own
        // size and colour.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        append(builder, priceText(context, discount), sp(context, bigSize));
        // The space is appended without spans, so the gap follows the TextView's size.
        builder.append(" ");
        append(builder, priceText(context, price), sp(context, smallSize), new StrikethroughSpan());
        return builder;
    }

    public static CharSequence formatDiscountPrice(Context context, String prefix, float price, float discount,
                                                   int bigSize, int smallSize) {
        return formatPriceWithOriginal(context, prefix, price, discount, bigSize, smallSize);
    }

    /**
     * Like formatPriceWithOriginal, with the discount price in discountColor and the prefix and
     * the struck original price in originalColor.
     */
    public static CharSequence formatPriceSpan(Context context, String prefix, float price, float discount,
                                               int bigSize, int smallSize, int discountColor, int originalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Here the prefix gets only a colour and keeps the TextView's size.
        append(builder, prefix, new ForegroundColorSpan(originalColor));
        append(builder, priceText(context, discount), sp(context, bigSize), new ForegroundColorSpan(discountColor));
        builder.append(" ");
        // Both spans cover the same range, so the colour and the strike both apply to the original
        // price.
        append(builder, priceText(context, price), sp(context, smallSize),
                new ForegroundColorSpan(originalColor), new StrikethroughSpan());
        return builder;
    }

    /**
     * An image span that sits on the bottom of the line, like ImageSpan's default.
     */
    public static ImageSpan getImageSpan(Context context, int resId) {
        return new ImageSpan(context, resId);
    }

    /**
     * An image span drawn centred on the text's middle, so a logo taller or shorter than the text
     * lines up with it.
     */
    public static ImageSpan createCenterImageSpan(Context context, int resId) {
        return new CenterImageSpan(context, resId);
    }

    private static String priceText(Context context, float price) {
        return context.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(price);
    }

    private static AbsoluteSizeSpan sp(Context context, int size) {
        // applyDimension scales by the font scale, and the cast drops the fraction: 14 sp at a
        // scaled density of 2.625 is 36.75, which becomes 36 px.
        return new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
    }

    private static void append(SpannableStringBuilder builder, String text, Object... spans) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the separating space, outside
        // these spans. After "¥", appending "79" gives start 1, and the spans cover 1 to 3.
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class CenterImageSpan extends ImageSpan {

        CenterImageSpan(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // Example: baseline 100, ascent -28 and descent 7 put the middle at 100 + (-21)/2 = 90
            // with integer division. A 40 px drawable (bounds.bottom is its height, since
            // ImageSpan sets the bounds from 0) gets transY 70 and covers 70 to 110.
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // y is the baseline; (ascent + descent) / 2 above it is the middle of the text.
            int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            // save and restore undo the translate, so later drawing on the canvas keeps its own
            // position.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
