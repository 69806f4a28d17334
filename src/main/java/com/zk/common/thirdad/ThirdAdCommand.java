/*
 * Names nine int codes, 1001 through 1009 with no gaps, covering ad loading, ad requests, clicks,
 * icon URLs, readiness checks, request results and log reporting. They are plain constants
 * compared by value, so a new code must not reuse one of these numbers.
 */
package com.zk.common.thirdad;

public interface ThirdAdCommand {

	/** 加载就绪的广告 **/
	public static final int LOAD_READY_AD 				= 1001;
	
	/**
	 *  请求广告
	 */
	public static final int REQUEST_AD 					= 1002;
	
	/**
	 *  广告点击了
	 */
	public static final int HANDLE_AD_CLICK 			= 1003;
	
	/**
	 *  获取广告的图片地址
	 */
	public static final int GET_AD_ICON_URL 			= 1004;
	/**
     *  查询广告是否准备就绪
     */
    public static final int GET_AD_IS_READY             = 1005;
	
	/**
	 *  表示加载广告成功
	 */
	public static final int REQUEST_AD_SUCCESS 			= 1006;
	
	/**
	 *  表示加载广告失败
	 */
	public static final int REQUEST_AD_FAILED 			= 1007;
	
	/**
	 *  执行日志上报
	 */
	public static final int THIRD_AD_DO_ZK_LOG_EVENT    = 1008;
	
	/**
     *  执行flurry日志上报
     */
    public static final int FUNIT_DO_FLURRY_LOG_EVENT  = 1009;
	
}
