/*
 * Generic response that adds a typed data payload to the code and msg fields of BaseModel.
 */
package com.pelvirix.zwdz.model;

public class Response<T> extends BaseModel {
	public T data;
}
