package com.melvolin.connection;

/**
 * No explicit values are given, so ordinal() follows declaration order and reordering changes it.
 */
enum ServiceType {
	/** 会议会话服务**/
	SVR_CONFSESSION,
	/** 成员服务**/
	SVR_MEMBER,
	
	/** IM服务**/
	SVR_IM,
	/** 电子白板服务**/
	SVR_WHITEBOARD,
	/** 视频服务**/
	SVR_VIDEO,
	/** 音频服务**/
	SVR_AUDIO,
	/** 点名服务**/
	SVR_ROLLCALL,
	/** 公告**/
	SVR_NOTICE,
	/**文档同步**/
	SVR_SYNC,
	/**文件传输**/
	SVR_FILE_TRANS_NOTIFY,
	/**客户端报告**/
	SVR_CLIENTREPORT,
	/** 屏幕共享**/
	SVR_SCREENSHARE,
	/**客户端日志**/
	SVR_CLIENTLOG;
	
}
