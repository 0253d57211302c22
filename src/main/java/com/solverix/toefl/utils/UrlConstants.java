/*
 * Holds the server host and every endpoint URL the app calls, each formed by appending a path to
 * HOST. A static block picks HOST and isDebug from a fixed environment name. Java runs static
 * initializers in textual order, so HOST is set before the endpoint fields below are built.
 */
package com.solverix.toefl.utils;

public class UrlConstants {

	/**
	 * Starts true, but the static block overwrites it in both branches, so its value follows the
	 * environment name only.
	 */
	public static Boolean isDebug = true;

	/**
	 * Only "TEST" selects the test host; every other value, this one included, falls to the
	 * default branch.
	 */
	private static final String CURRENTENVIROJIMENT = "TOEFL";

	/**
	 * Assigning HOST after the class has loaded changes none of the endpoints, because their
	 * strings are concatenated once during class initialization.
	 */
	public static String HOST;

	static {
		// This block has to stay above the endpoint fields. If it came after them, each endpoint
		// would be built while HOST is still null and would start with "null".
		switch (CURRENTENVIROJIMENT) {
		case "TEST":
			isDebug = true;
			HOST = "https://api-test.app-service.example";
			break;
		default:
			// With the current environment name this branch runs, leaving isDebug false and HOST
			// on the non-test address.
			isDebug = false;
			HOST = "https://api.app-service.example";
		}
	}

	// user 模块
	/** 用户模块, 注册接口 */
	public static final String USER_REGIST = HOST + "/user/regist.shtml";
	/** 用户模块, 密码登录, 手机号 */
	public static final String USER_LOGIN_PHONE = HOST + "/user/login/phone.shtml";
	/** 用户模块, 第三方登录 */
	public static final String USER_LOGIN_TP = HOST + "/user/login/tp.shtml";
	/** 用户模块, 验证码登陆, 手机号 */
	public static final String USER_LOGIN_PHONE_VAL = HOST + "/user/login/phone/val.shtml";
	/** 用户模块, 重置密码 */
	public static final String USER_RE_PWD = HOST + "/user/re/pwd.shtml";
	/** 用户模块, 发送短信 */
	public static final String SMS_SEND = HOST + "/main/send.shtml";
	/** 用户模块, 校验短信验证码 */
	public static final String VAL_SMS_SEND = HOST + "/main/val.shtml";

	// main 模块
	/** 主模块, 主页接口 */
	public static final String MAIN_INDEX = HOST + "/main/index.shtml";
	
	/** 首页根据 tagName 获取新闻列表 */
	public static final String GET_NEWS_BY_TAG_NAME = HOST + "/content/gets/tag.shtml";
	
	/** 新闻详情页 */
	public static final String GET_NEWS_DETAIL_BY_TAG_ID = HOST + "/content/get.shtml";
	
	/** 推荐新闻*/
	public static final String GET_RECOMMEND_NEWS = HOST + "/recommend/gets.shtml";

	// 收藏模块
	/** 收藏 */
	public static final String COLLECT = HOST + "/collect/create.shtml";
	/** 取消收藏 */
	public static final String UN_COLLECT = HOST + "/collect/del.shtml";
	/** 是否收藏 */
	public static final String IS_COLLEC = HOST + "/collect/is.shtml";
	/** 收藏列表 */
	public static final String COLLEC_LIST = HOST + "/collect/gets.shtml";

	// 目标模块
	/** 目标获取 */
	public static final String GET_TARGET = HOST + "/target/get.shtml";
	/** 目标设置 */
	public static final String SET_TARGET = HOST + "/target/create.shtml";
	/** 是否设置目标 */
	public static final String IS_SET_TARGET = HOST + "/target/is.shtml";
	// 消息模块
	/** 消息获取 */
	public static final String GET_MESSAGES = HOST + "/pending/gets.shtml";

	// 本地数据的同步
	/** 同步考试记录 */
	public static final String SYNC_TOEFL_EXAMS = HOST + "/examNewInfo/syncToeflExams.shtml";
	/** 同步考试记录--口语模块数据同步至服务器 */
	public static final String SYNC_TOEFL_KY_EXAMS = HOST + "/examNewInfo/syncToeflKyExams.shtml";
	/** 同步单词 */
	public static final String SYNC_NEW_WORD = HOST + "/newWord/syncNewWord.shtml";
	/** 同步笔记 */
	public static final String SYNC_NOTE_BOOK = HOST + "/noteBook/syncNoteBook.shtml";

	// 我的视频
	/** 口语模块查询首页其他人回答的视频列表（完成所有题目后） */
	public static final String SELECT_OTHER_VIDEOS = HOST + "/examNewInfo/selectOtherVideos.shtml";
	/** 口语模块查询我的视频列表 */
	public static final String SELECT_MY_VIDEOS = HOST + "/examNewInfo/selectMyVideos.shtml";
	/** 上传音频文件 */
	public static final String UPLOAD_AUDIO = HOST + "/fileUpload/uploadAudio.shtml";

	// 单词笔记模块语音
	/** 音频评论 */
	public static final String COMMENT_CREATE = HOST + "/comment/create.shtml";

	/** 用户个人信息编辑接口 */
	public static final String USER_MODIFY = HOST + "/user/modify.shtml";

	/** 用户意见反馈接口 */
	public static final String FEED_BACK = HOST + "/feedback/create.shtml";

	/** 标注语音接口 */
	public static final String MARK_CREATE = HOST + "/mark/create.shtml";

	/** 推送消息情况获取接口 */
	public static final String PUSH_GETS = HOST + "/push/gets.shtml";

	/** 版本升级接口 */
	public static final String APP_UPDATE = HOST + "/main/appupdate.shtml";
}
