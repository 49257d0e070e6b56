/*
 * Plain holder of text and integer attributes: type and type name, company name, screen, live
 * type, merchant id, share title, read number, author name and id, cover, QR code and head URLs,
 * start time and notice text. Fields and accessors are interleaved with no logic. Strings start
 * null, type and livetype start 0, and screen alone starts at 1.
 */
package com.syletra.beelibrary.http.bean;

public class HbModel {
    int type;
    String typename;

    public String getCmpyname() {
        return cmpyname;
    }

    public void setCmpyname(String cmpyname) {
        this.cmpyname = cmpyname;
    }

    String cmpyname;
    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * The only field with a non-zero default: a new HbModel reports screen 1 until setScreen
     * changes it.
     */
    int screen = 1;

    int livetype;



    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    String mchId;

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    /**
     * The accessors getShare_title and setShare_title follow this field name, so renaming the
     * field also renames them.
     */
    String share_title;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    /**
     * Kept as a String, so counting or sorting by it needs a parse.
     */
    String readNumber;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    String authorname;
    String coverurl;
    String qrcode;
    String headurl;
    String starttime;
    String noticecontext;
    String authorid;

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getNoticecontext() {
        return noticecontext;
    }

    public void setNoticecontext(String noticecontext) {
        this.noticecontext = noticecontext;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

}
