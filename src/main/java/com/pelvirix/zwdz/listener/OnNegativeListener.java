/*
 * Callback with one no-argument method that implementers run for a negative choice.
 */
package com.pelvirix.zwdz.listener;

public interface OnNegativeListener {
	void  onNegative();
}
