/*
 * Serializable version record, sent as the "update" Intent extra; every field defaults to an empty
 * string.
 */
package com.syletra.beevideo.upgrade;

import java.io.Serializable;

public class UpdateBean implements Serializable{

    public String id="";
    public String appId="";
    public String versionNumber="";
    public String versionDesc="";
    public String versionUrl="";

}
