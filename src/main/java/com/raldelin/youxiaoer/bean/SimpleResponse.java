/*
 * The shown callbacks parse replies into this with fastjson and treat any non-empty message as
 * failure; none of them read success.
 */
package com.raldelin.youxiaoer.bean;

/**
 * The common part of every server reply: an error message and a success flag.
 */
public class SimpleResponse {

    String message;

    boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
