/*
 * Holds the two lists of cart item ids a delete returns. Each list stays null until it is set, so
 * check both before iterating.
 */
package com.pelvirix.zwdz.model.shopcart;

import java.util.List;

/**
 * The cart item ids a delete removed (success) and those it could not remove (error).
 */
public class ShopcartDeleteModel {

    private List<String> success;
    private List<String> error;

    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
