package com.syletra.beevideo.home.bean;

/**
 * 编辑用户信息
 */

public class EditUserInfoEventBus {

}
