package com.syletra.beevideo.home.bean;

/**
 * 删除视频
 */

public class DeleteVideoEvent {

}
