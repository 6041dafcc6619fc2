/*
 * Empty marker interface for view types; it declares no methods.
 */
package com.pelvirix.zwdz.mvp;

public interface IView {
}
