/*
 * Groups the tags a user may pick under one interest, with its id and name. The picked state lives
 * on each tag, not on this class.
 */
package com.pelvirix.zwdz.model.me;

import java.util.List;

/**
 * An interest group and the tags the user can pick in it.
 */
public class InterestModel {

    private String id;
    private String name;
    private List<InterestTagModel> tags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<InterestTagModel> getTags() {
        return tags;
    }
}
