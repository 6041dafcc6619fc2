/*
 * Enumerates three constants, MALE, FEMALE and CHILD, carrying no extra data.
 */
package com.pelvirix.zwdz.enums;

public enum SexEnum {
    MALE, FEMALE, CHILD
}
