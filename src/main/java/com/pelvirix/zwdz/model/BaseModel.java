/*
 * Common envelope for interface responses: the public code and msg fields are filled in from
 * outside, and each of the three checks compares code against one constant.
 */
package com.pelvirix.zwdz.model;

/**
 * 接口返回的基础结构
 * code 返回码(0 为成功)
 * msg 描述
 */
public class BaseModel {

	/**
	 * 请求成功标志
	 */
	public static final int CODE_SUCCESS = 0;

    public static final int CODE_NOLOGIN = -7;
    public static final int CODE_TOKEN_ERROR = -8;

    public int code;

    public String msg;

    /**
     * 返回接口是否有效
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
    
    public boolean isAccessTokenError() {
    	return code == CODE_TOKEN_ERROR;
    }

    public boolean isNotLogin(){
        return code == CODE_NOLOGIN;
    }

}
