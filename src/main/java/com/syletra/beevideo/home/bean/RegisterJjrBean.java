/*
 * Carries only status and msg, so callers learn the outcome from those alone.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of the agent registration.
 */
public class RegisterJjrBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
