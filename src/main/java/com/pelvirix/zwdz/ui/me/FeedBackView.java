/*
 * Callbacks the feedback presenter uses to report a submission's success or failure.
 */
package com.pelvirix.zwdz.ui.me;

public interface FeedBackView {

    void showSubmitSuccess();

    void showSubmitFailed();
}
