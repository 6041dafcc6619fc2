/*
 * Cuts the SVG document out of the markup around it by plain text search.
 */
package com.pelvirix.zwdz.util;

/**
 * The design effects' masks come as markup ("html") that holds one SVG document; androidsvg's
 * SVG.getFromString needs that document alone.
 */
public class SvgUtils {

    /**
     * The text from the first "<svg" to the end of the last "</svg>". Markup without a complete
     * svg element is returned unchanged.
     */
    public static String getSvgText(String html) {
        int start = html.indexOf("<svg");
        int end = html.lastIndexOf("</svg>");
        if (start < 0 || end < start) {
            return html;
        }
        // For example, "<div><svg>..</svg></div>" gives "<svg>..</svg>". A missing closing tag, or
        // one before the opening tag, returns html whole.
        return html.substring(start, end + "</svg>".length());
    }
}
