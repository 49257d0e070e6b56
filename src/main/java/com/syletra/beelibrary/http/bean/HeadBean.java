/*
 * Holds one reward user's entry: head image, name, id, live id, a BigDecimal fsb, an int fmi and
 * an int type. The only constructor takes the head image and type, so every instance starts with
 * those two set and the rest unset.
 */
package com.syletra.beelibrary.http.bean;

import java.math.BigDecimal;

public class HeadBean {
    /**
     * The initializer value 0 is always overwritten by the single constructor, so type starts at
     * whatever value was passed in.
     */
    int type=0;
    long liveId;
    String rewardUserId;
    BigDecimal fsb;

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getFmi() {
        return fmi;
    }

    public void setFmi(int fmi) {
        this.fmi = fmi;
    }

    int fmi;


    public String getRewardUserName() {
        return rewardUserName;
    }

    public void setRewardUserName(String rewardUserName) {
        this.rewardUserName = rewardUserName;
    }

    String rewardUserName;


    String rewardUserHeadImg;

    public HeadBean(String rewardUserHeadImg,int type){
        this.rewardUserHeadImg=rewardUserHeadImg;
        this.type=type;
    }

    public String getRewardUserHeadImg() {
        return rewardUserHeadImg;
    }

    public void setRewardUserHeadImg(String rewardUserHeadImg) {
        this.rewardUserHeadImg = rewardUserHeadImg;
    }


    public BigDecimal getFsb() {
        return fsb;
    }

    public void setFsb(BigDecimal fsb) {
        this.fsb = fsb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
