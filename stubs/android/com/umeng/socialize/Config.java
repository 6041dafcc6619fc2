/*
 * Stand-in for the Umeng share SDK (not served): the dialog the app hands over to be shown while a
 * share is prepared. The stand-in starts no share, so it never shows it.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
