package com.syletra.beevideo.home.bean;

public class identityBean {

     identityData data;
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public identityData getData() {
        return data;
    }

    public void setData(identityData data) {
        this.data = data;
    }

    public class identityData{
        /**
         * identity reads 0 when never set, which matches none of the codes listed.
         */
        int identity;//1.普通用户 2.主播 3.经纪人 4.渠道负责人 5.渠道专员 6.经纪公司 7.后台人员 8.商务代表 9.藕粉1 10.藕粉2 11.团长之友 12.他最钟爱 13.团长 14.我最钟爱

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }
    }
}
