package com.pelvirix.zwdz.model;

/**
 * 接口返回data为空时使用
 */
public class NullModel {
}
