/*
 * Callback reporting a request's id and whether it succeeded.
 */
package com.pelvirix.zwdz.listener;

public interface OnRequestCompletedListener {

    void onRequestCompleted(int requestId, boolean success);

}
