/*
 * Holds one live-room response as plain data. An outer envelope carries a status string, a message
 * and one DataBean. The DataBean carries the room's fields, its viewer and reward lists, and one
 * nested LiveChannelBean with the channel's stream addresses. Each accessor reads or writes one
 * field directly, with no check, conversion or copy, so values come back as set. Unset fields keep
 * Java defaults: null for references and 0 for ints. Callers reach the stream addresses through
 * getData().getLiveChannel(), and either step can yield null.
 */
package com.syletra.beevideo.live.bean;

import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.bean.MheadBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Neither this envelope nor DataBean implements Serializable; of the three types only
 * LiveChannelBean can be passed through Java serialization on its own.
 */
public class LiveInfoBean {

    /**
     * The envelope's status is a String, while DataBean and LiveChannelBean keep their status as
     * int, so compare this one as text.
     */
    private String status;
    /**
     * Null until set, so check getData before reading any room field through it.
     */
    private DataBean data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Some fields, exhibitId, authorUserName and liveChannel, are declared further down among the
     * accessors; Java allows this because declaration order does not affect access.
     */
    public static class DataBean {

        private int liveId;//直播间id
        private int status;//直播间状态
        private String tag;//直播间标签
        private int showIndex;//直播间展示顺序
        /**
         * An int, while isWare and isInteraction are Strings, so each flag must be read with its
         * own type.
         */
        private int playback;//直播间是否有回放
        /**
         * Separate from liveChannel.liveChannelId. Nothing here keeps the two equal, so setting
         * one leaves the other unchanged.
         */
        private int liveChannelId;//直播间通道ID
        /**
         * screen and liveType are plain ints and read 0 when never set, the same as an explicit 0.
         */
        private int screen;
        private String title;//直播间标题
        private String planStartTime;//直播开始时间
        private String liveDesc;//直播描述
        private String appCode;//应用code
        private String mchId;//商户id
        private String logo;//封面
        /**
         * A String here but an int in LiveChannelBean.authorUserId, so matching the two needs a
         * conversion.
         */
        private String authorUserId;//主播id
        private String authorUserHeadImg;//主播头像
        private String palybackUrl;//回放
        private String videoUrl;//预览视频地址
        private String videoPicUrl;//预览视频封面地址
        private int liveType;
        private int wareCount;//商品数量
        /**
         * A String, unlike the int forwardCount and likeCount, so it can be shown as given.
         * Arithmetic needs parsing first, and Integer.parseInt throws on null or non-digit text.
         */
        private String readCount;//观看人数
        private int forwardCount;//转发人数
        private int likeCount;//点赞人数
        private int recordLive;//是否录制直播视频
        private String background;//网课背景
        private String position;//图标位置
        private String mainUserId;
        private String exhibitName;//场景名称
        private String isWare;
        private String isInteraction;//是否有互动
        /**
         * Stored and returned as the same list reference, so changes a caller makes to the
         * returned list show up in this bean.
         */
        private List<HeadBean> reportLiveRewardList;
        /**
         * A single String rather than a list; this class never splits or parses it.
         */
        private String seeUserHeadImgs;
        /**
         * fsb and authorUserSign have no access modifier, so code in this package can read and
         * write them directly without going through their accessors.
         */
        BigDecimal fsb;
        String authorUserSign;
        /**
         * Like reportLiveRewardList, this list is handed out by reference and is null when never
         * set.
         */
        private List<MheadBean>userStreamMediaReadRecordList;

        public List<MheadBean> getUserStreamMediaReadRecordList() {
            return userStreamMediaReadRecordList;
        }

        public void setUserStreamMediaReadRecordList(List<MheadBean> userStreamMediaReadRecordList) {
            this.userStreamMediaReadRecordList = userStreamMediaReadRecordList;
        }

        /**
         * Returns the stored BigDecimal. BigDecimal is immutable, so a caller holding it cannot
         * change this bean's value.
         */
        public BigDecimal getFsb() {
            return fsb;
        }

        public String getAuthorUserSign() {
            return authorUserSign;
        }

        public void setAuthorUserSign(String authorUserSign) {
            this.authorUserSign = authorUserSign;
        }

        public void setFsb(BigDecimal fsb) {
            this.fsb = fsb;
        }

        public String getSeeUserHeadImgs() {
            return seeUserHeadImgs;
        }

        public void setSeeUserHeadImgs(String seeUserHeadImgs) {
            this.seeUserHeadImgs = seeUserHeadImgs;
        }

        public List<HeadBean> getReportLiveRewardList() {
            return reportLiveRewardList;
        }

        public void setReportLiveRewardList(List<HeadBean> reportLiveRewardList) {
            this.reportLiveRewardList = reportLiveRewardList;
        }

        /**
         * Reads exhibitId, declared just below; it is 0 until set, which cannot be told apart from
         * an id of 0.
         */
        public int getExhibitId() {
            return exhibitId;
        }

        public void setExhibitId(int exhibitId) {
            this.exhibitId = exhibitId;
        }

        private int exhibitId;

        public String getExhibitName() {
            return exhibitName;
        }

        public void setExhibitName(String exhibitName) {
            this.exhibitName = exhibitName;
        }

        public String getIsWare() {
            return isWare;
        }

        public void setIsWare(String isWare) {
            this.isWare = isWare;
        }

        public String getIsInteraction() {
            return isInteraction;
        }

        public void setIsInteraction(String isInteraction) {
            this.isInteraction = isInteraction;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }


        private String authorUserName;

        public String getAuthorUserName() {
            return authorUserName;
        }

        public void setAuthorUserName(String authorUserName) {
            this.authorUserName = authorUserName;
        }

        public String getAuthorUserHeadImg() {
            return authorUserHeadImg;
        }

        public void setAuthorUserHeadImg(String authorUserHeadImg) {
            this.authorUserHeadImg = authorUserHeadImg;
        }

        public String getPalybackUrl() {
            return palybackUrl;
        }

        public void setPalybackUrl(String palybackUrl) {
            this.palybackUrl = palybackUrl;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getLiveDesc() {
            return liveDesc;
        }

        public void setLiveDesc(String liveDesc) {
            this.liveDesc = liveDesc;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAuthorUserId() {
            return authorUserId;
        }

        public void setAuthorUserId(String authorUserId) {
            this.authorUserId = authorUserId;
        }

        public int getLiveChannelId() {
            return liveChannelId;
        }

        public void setLiveChannelId(int liveChannelId) {
            this.liveChannelId = liveChannelId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShowIndex() {
            return showIndex;
        }

        public void setShowIndex(int showIndex) {
            this.showIndex = showIndex;
        }

        public int getPlayback() {
            return playback;
        }

        public void setPlayback(int playback) {
            this.playback = playback;
        }

        public int getRecordLive() {
            return recordLive;
        }

        public void setRecordLive(int recordLive) {
            this.recordLive = recordLive;
        }

        public int getScreen() {
            return screen;
        }

        public void setScreen(int screen) {
            this.screen = screen;
        }

        public int getWareCount() {
            return wareCount;
        }

        public void setWareCount(int wareCount) {
            this.wareCount = wareCount;
        }

        /**
         * Returns the raw text, so a missing value arrives as null rather than 0.
         */
        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public int getForwardCount() {
            return forwardCount;
        }

        public void setForwardCount(int forwardCount) {
            this.forwardCount = forwardCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        /**
         * Returns the nested channel object itself, or null when none was set. A chained call such
         * as getLiveChannel().getSendStreamUrl() needs a null check first.
         */
        public LiveChannelBean getLiveChannel() {
            return liveChannel;
        }

        public void setLiveChannel(LiveChannelBean liveChannel) {
            this.liveChannel = liveChannel;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public void setMainUserId(String mainUserId) {
            this.mainUserId = mainUserId;
        }


        private LiveChannelBean liveChannel;

        /**
         * Holds one channel's stream fields: a send URL, three receive URLs named for RTMP,
         * HTTP-FLV and HLS, and domain, app and stream names. No serialVersionUID is declared, so
         * Java derives one from the class structure. Adding, removing or retyping a field changes
         * that value, and objects written before the change then fail to deserialize.
         */
        public static class LiveChannelBean implements Serializable {

            private int liveChannelId;
            private String liveChannelName;
            /**
             * An int here, while DataBean.authorUserId is a String.
             */
            private int authorUserId;
            /**
             * An int status of its own, independent of DataBean.status and the envelope's String
             * status.
             */
            private int status;
            private String sendStreamUrl;
            /**
             * The receive URLs are separate fields; nothing here builds them from domainName,
             * appName and streamName, so each must be set on its own.
             */
            private String receiveRtmpStreamUrl;
            private String receiveHttpflvStreamUrl;
            private String receiveHlsStreamUrl;
            private String domainName;
            private String appName;
            private String streamName;
            private int curLiveTitleId;
            /**
             * DataBean also has an appCode. The two are separate fields and can hold different
             * values.
             */
            private String appCode;

            public int getLiveChannelId() {
                return liveChannelId;
            }

            public void setLiveChannelId(int liveChannelId) {
                this.liveChannelId = liveChannelId;
            }

            public String getLiveChannelName() {
                return liveChannelName;
            }

            public void setLiveChannelName(String liveChannelName) {
                this.liveChannelName = liveChannelName;
            }

            public int getAuthorUserId() {
                return authorUserId;
            }

            public void setAuthorUserId(int authorUserId) {
                this.authorUserId = authorUserId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSendStreamUrl() {
                return sendStreamUrl;
            }

            public void setSendStreamUrl(String sendStreamUrl) {
                this.sendStreamUrl = sendStreamUrl;
            }

            public String getReceiveRtmpStreamUrl() {
                return receiveRtmpStreamUrl;
            }

            public void setReceiveRtmpStreamUrl(String receiveRtmpStreamUrl) {
                this.receiveRtmpStreamUrl = receiveRtmpStreamUrl;
            }

            public String getReceiveHttpflvStreamUrl() {
                return receiveHttpflvStreamUrl;
            }

            public void setReceiveHttpflvStreamUrl(String receiveHttpflvStreamUrl) {
                this.receiveHttpflvStreamUrl = receiveHttpflvStreamUrl;
            }

            public String getReceiveHlsStreamUrl() {
                return receiveHlsStreamUrl;
            }

            public void setReceiveHlsStreamUrl(String receiveHlsStreamUrl) {
                this.receiveHlsStreamUrl = receiveHlsStreamUrl;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getStreamName() {
                return streamName;
            }

            public void setStreamName(String streamName) {
                this.streamName = streamName;
            }

            /**
             * Returns 0 until setCurLiveTitleId is called, like every int accessor in this class.
             */
            public int getCurLiveTitleId() {
                return curLiveTitleId;
            }

            public void setCurLiveTitleId(int curLiveTitleId) {
                this.curLiveTitleId = curLiveTitleId;
            }

            /**
             * Returns the channel's own appCode, not DataBean.getAppCode.
             */
            public String getAppCode() {
                return appCode;
            }

            public void setAppCode(String appCode) {
                this.appCode = appCode;
            }
        }
    }
}
