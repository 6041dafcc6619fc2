/*
 * Callback that receives the chosen option's position together with the Dialog it came from.
 */
package com.pelvirix.zwdz.listener;

import android.app.Dialog;

public interface OnQuickOptionClick {
	void onOptionClick(int position,Dialog dialog);
}
