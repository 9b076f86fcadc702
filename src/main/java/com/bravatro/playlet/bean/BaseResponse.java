package com.bravatro.playlet.bean;

/**
 * The envelope of every backend answer: {"code", "msg", "data"}. code 0 means success; data holds
 * the payload of the type the endpoint declares and is null when the answer has none.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
