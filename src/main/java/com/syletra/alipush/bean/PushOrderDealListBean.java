package com.syletra.alipush.bean;

import com.syletra.beevideo.home.bean.OrderDealListBean;

/**
 * Reply of mobile/video/getOrderDealList for the live room: the same reply as OrderDealListBean.
 */
public class PushOrderDealListBean extends OrderDealListBean {
}
