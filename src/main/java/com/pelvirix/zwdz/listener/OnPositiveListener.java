/*
 * Callback with one no-argument method that implementers run for a positive choice.
 */
package com.pelvirix.zwdz.listener;

public interface OnPositiveListener {
	void onPositive();
}
