/*
 * Keeps only status; any other field of the reply is dropped.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/company/getCmpyAdContent.
 */
public class StartPageBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
