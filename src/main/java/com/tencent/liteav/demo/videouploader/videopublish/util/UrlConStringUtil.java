/*
 * Builds request URLs for the video publishing screens and holds shared response field names and
 * status codes. Most builders append a fixed path and a trailing "?" to host. Because host is read
 * at each call, reassigning this public non-final field redirects every URL built afterwards.
 */
package com.tencent.liteav.demo.videouploader.videopublish.util;

import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

public class UrlConStringUtil {
	/**
	 * Taken from the library constant once, when the class is initialized.
	 */
	public static String host = SoonkUserHttpUtil.HTTP_QINIU_URL;

	/**
	 * 获取标签库
	 */
	public static String getTagList() {
		return host + "mobile/label/getTagList?";
	}

	/**
	 * 添加视频信息
	 */
	public static String addUserVideo() {
		return host + "mobile/video/addUserVideo?";
	}

	/**
	 * getPlayInfo
	 */
	public static String getPlayInfo(String VideoId) {
		// Does not use host but targets the fixed Aliyun VOD endpoint. VideoId is concatenated
		// without URL-encoding, so it must already be valid inside a query string.
		return "http://vod.cn-shanghai.aliyuncs.com/?Action=GetPlayInfo&VideoId=" + VideoId + "&Format=mp4";
	}

	/**
	 * 查询小店商品
	 */
	public static String getFsYxShop() {
		return host + "mobile/video/getFsYxShop?";
	}

	/**
	 * 查询音乐列表
	 */
	public static String getMusicList() {
		return host + "mobile/video/getMusicList?";
	}

	/**
	 * 申请视频上传凭证
	 */
	public static String createUploadVideo() {
		return host + "mobile/video/createUploadVideo?";
	}

	/**
	 * 刷新视频上传凭证
	 */
	public static String refreshUploadVideo() {
		return host + "mobile/video/refreshUploadVideo?";
	}

	/**
	 * 上传视频封面
	 */
	public static String uploadFile() {
		// Cover images go to the upload path rather than a video path.
		return host + "mobile/upload/image?";
	}

	/**
	 * 选择要关联的品牌
	 */
	public static String cmpyRe() {
		return host + "mobile/live/relation/cmpyRelation?";
	}

	/**
	 * Key of the top-level status field, whose value is compared with the codes below.
	 */
	public final static String status = "status";
	public final static String statusSuccessCode = "SUCCESS";
	public final static String statusFailCode = "FAIL";
	/**
	 * This is the same "100" string that ShopBean.getlist requires before reading data.
	 */
	public final static String statusOfCode100 = "100"; // 成功标识，格式： {"header":
														// {"code": "","message":
														// ""},"rows": [{}]}

	public final static String statusOfCode000 = "000"; // 成功标识，格式： {"header":
														// {"code": "","message":
														// ""},"rows": [{}]}

	// ----------------------------------------请求返回的header对应的字段--------------------------
	public final static String keyRowOfHeader = "header";
	/**
	 * Keys read inside the "header" object described above.
	 */
	public final static String keyRowOfCode = "code";
	public final static String keyRowOfMessage = "message";

	// ----------------------------------------请求接口返回json格式公用的字段--------------------------
	public final static String keyRowOfRows = "rows"; // 对应rows

}
