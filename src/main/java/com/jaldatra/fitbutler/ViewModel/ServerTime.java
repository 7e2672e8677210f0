/*
 * Wraps a single time string read from an API answer.
 */
package com.jaldatra.fitbutler.ViewModel;

public class ServerTime {
    public String time;
}
