/*
 * Carries one gift-sending record: gift picture and duration, record id, live id, sender id,
 * nickname and head image, gift id and name, a count, and three integer gift values. Each field
 * has a getter and setter with no checks. toString prints all thirteen fields.
 */
package com.syletra.beelibrary.http.bean;

public class MData {
    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    String giftPic;

    public long getGifTimeLength() {
        return gifTimeLength;
    }

    public void setGifTimeLength(long gifTimeLength) {
        this.gifTimeLength = gifTimeLength;
    }

    /**
     * Stored as a long, and 0 until set.
     */
    long gifTimeLength;
    int id;
    /**
     * liveId is a String here, while HeadBean keeps its liveId as a long, so matching the two
     * needs a conversion.
     */
    String liveId;
    String sendMainUserId;
    String sendMainUserNickname;
    String sendMainUserHead;
    int giftId;
    String giftName;
    /**
     * Int fields default to 0, so an unset number cannot be told apart from a count of zero.
     */
    int number;
    int giftFmi;
    int giftFsb;
    int giftGroupId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getSendMainUserId() {
        return sendMainUserId;
    }

    public void setSendMainUserId(String sendMainUserId) {
        this.sendMainUserId = sendMainUserId;
    }

    public String getSendMainUserNickname() {
        return sendMainUserNickname;
    }

    public void setSendMainUserNickname(String sendMainUserNickname) {
        this.sendMainUserNickname = sendMainUserNickname;
    }

    public String getSendMainUserHead() {
        return sendMainUserHead;
    }

    public void setSendMainUserHead(String sendMainUserHead) {
        this.sendMainUserHead = sendMainUserHead;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGiftFmi() {
        return giftFmi;
    }

    public void setGiftFmi(int giftFmi) {
        this.giftFmi = giftFmi;
    }

    public int getGiftFsb() {
        return giftFsb;
    }

    public void setGiftFsb(int giftFsb) {
        this.giftFsb = giftFsb;
    }

    public int getGiftGroupId() {
        return giftGroupId;
    }

    public void setGiftGroupId(int giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null string prints as
        // 'null' and an unset int as 0. For example, giftName "Rose" with number 3 appears as
        // "giftName='Rose', number=3".
        return "MData{" +
                "giftPic='" + giftPic + '\'' +
                ", gifTimeLength=" + gifTimeLength +
                ", id=" + id +
                ", liveId='" + liveId + '\'' +
                ", sendMainUserId='" + sendMainUserId + '\'' +
                ", sendMainUserNickname='" + sendMainUserNickname + '\'' +
                ", sendMainUserHead='" + sendMainUserHead + '\'' +
                ", giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", number=" + number +
                ", giftFmi=" + giftFmi +
                ", giftFsb=" + giftFsb +
                ", giftGroupId=" + giftGroupId +
                '}';
    }
}
