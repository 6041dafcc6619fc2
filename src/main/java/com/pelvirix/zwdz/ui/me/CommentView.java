/*
 * Callbacks the comment presenter uses to show drafts and the result of a submit.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.me.CommentModel;

import java.util.ArrayList;

public interface CommentView {
    void showComments(ArrayList<CommentModel> comments);

    void showSubmitSuccess();

    void showSubmitError();
}
