/*
 * Holds just that list of ids, read from the reply; it has no setter.
 */
package com.pelvirix.zwdz.model.me;

import java.util.List;

/**
 * The ids of the addresses a delete removed.
 */
public class AddressDeleteModel {

    private List<String> success;

    public List<String> getSuccess() {
        return success;
    }
}
