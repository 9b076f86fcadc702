package com.bravatro.playlet.bean;

/**
 * The same {"code", "msg", "data"} envelope as BaseResponse, under the name some endpoints
 * declare (time, audit and the cycle rewards). It adds no member of its own.
 */
public class ResponseData<T> extends BaseResponse<T> {
}
