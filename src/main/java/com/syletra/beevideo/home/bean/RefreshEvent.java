/*
 * Carries a list position, a type and a fragment type, plus either like data or follow data
 * depending on which constructor builds it.
 */
package com.syletra.beevideo.home.bean;

/**
 * 刷新数据
 */

public class RefreshEvent {

    public String sum;
    public int position;
    public int type;//0表示点赞，1表示连麦
    public int fragmentType;//0表示首页，1表示代言，2表示收藏
    public int isLike;

    public int getIsUserFollow() {
        return isUserFollow;
    }

    //1关注，0取消关注,默认为0
    public int isUserFollow;

    /**
     * Sets sum and isLike; isUserFollow keeps its default of 0.
     */
    public RefreshEvent(int fragmentType,int position,int isLike,String sum,int type){
        this.sum=sum;
        this.isLike=isLike;
        this.position=position;
        this.type=type;
        this.fragmentType=fragmentType;
    }


    /**
     * Sets isUserFollow, while sum stays null and isLike stays 0, so readers must choose fields
     * according to the constructor used.
     */
    public RefreshEvent(int fragmentType,int position,int isUserFollow,int type){
        this.isUserFollow=isUserFollow;
        this.position=position;
        this.type=type;
        this.fragmentType=fragmentType;

    }

    public String getSum() {
        return sum;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public int getIsLike() {
        return isLike;
    }
}
