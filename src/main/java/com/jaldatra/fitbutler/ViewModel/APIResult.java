package com.jaldatra.fitbutler.ViewModel;

/**
 * The envelope of every API answer: errorCode 0 is success, 490 a lost session.
 */
public class APIResult<T> {
    public int errorCode;
    public String message;
    public T data;
}
