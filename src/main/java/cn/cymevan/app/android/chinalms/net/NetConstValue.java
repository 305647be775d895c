/*
 * Holds the shared string constants for talking to the server: reply error codes, the host URL,
 * API paths and request parameter names. NetWorkApi joins HOST_BASE_URL with a path constant, and
 * callers fill their parameter maps with the key constants.
 */
package cn.cymevan.app.android.chinalms.net;

/**
 * 网络交互常用常量池
 */
public class NetConstValue {
	
	//错误码定义
	public static final String ERROR_CODE_SUCCESS	="10000"; 
	/**
	 * Error codes are strings, so compare a reply's code as text with equals; 10000 means success
	 * and 19999 covers any other error.
	 */
	public static final String ERROR_CODE_PARAM_ERR="10001"; 
	public static final String ERROR_CODE_NET_ERROR ="10002"; 
	public static final String ERROR_CODE_NOMATCH_ERR="10004"; 
	public static final String ERROR_CODE_CHECK_ERR="10005"; 
	public static final String ERROR_CODE_VERCODE_ERR ="10006"; 
	public static final String ERROR_CODE_VERCODE_SEND_ERR ="10007"; 
	public static final String ERROR_CODE_NOUSER_ERR ="10008"; 
	public static final String ERROR_CODE_RECORD_EXIST_ERR ="10009"; 
	public static final String ERROR_CODE_RECORD_NOEXIST_ERR ="10010"; 
	public static final String ERROR_CODE_USER_EXIST_ERR ="10011"; 
	public static final String ERROR_CODE_APPOINT_ERR ="10012";
	public static final String ERROR_CODE_OTHER_ERR	="19999"; 
	
	/**
	 * NetWorkApi adds each path to this base with no separator, which is why every path starts
	 * with "/".
	 */
	public static final String HOST_BASE_URL ="http://api.example/CmvOmi";//基础url
	public static final String HOST_WEB_URL ="http://download.example/CmvWeb";
	
	public static final String CHECK_USER ="/ci.checkUser.do";//判断是否为精品课程用户
	public static final String GET_MAIN_LIST ="/homepage.getMainList.do";//首页推荐视频列表
	/**
	 * The V2 paths are separate endpoints next to the older ones, so callers choose which one to
	 * call.
	 */
	public static final String GET_MAIN_LIST_V2 ="/homepage.getMainListV2.do";//首页推荐视频列表
	public static final String GET_SEARCH_PAGE = "/search.getSearchPage.do";//搜索类别列表
	public static final String GET_SEARCH_VIDEO = "/search.searchVideo.do";//搜索视频
	public static final String GET_VIDEO_DETAIL ="/vod.getVodDetail.do";//视频信息
	public static final String GET_TOPIC_VIDEO_DETAIL ="/vod.getTopicVodDetail.do";//专题视频信息
	public static final String GET_HTML5_DETAIL ="/vod.getHtml5Detail.do";//HTML5详情
	public static final String GET_LIVE_DETAIL ="/live.getLiveDetail.do";//直播信息
	public static final String GET_SUBLIST ="/user.getSubList.do";//订阅列表查询
	public static final String GET_SUBLISTV2 ="/user.getSubListV2.do";//订阅列表查询V2
	public static final String GET_HISLIST ="/user.getHisList.do";//播放历史查询
	public static final String GET_APPOINTLIST = "/user.getAppointList.do";//预约列表
	public static final String GET_COLLECTIONLIST = "/user.getCollectionList.do";//收藏列表
	public static final String GET_COLLIST ="/column.getColList.do";//栏目列表查询
	public static final String GET_VOD_LIST_BY_COL ="/column.getVodListByCol.do";//某栏目下视频列表
	public static final String LIVE_GET_SHOW_BY_DAY ="/live.getShowByDay.do";//查询某频道某段直播列表
	public static final String LIVE_GET_SHOW_BY_DAY_V2 ="/live.getShowByDayV2.do";//查询某频道某段直播列表
	public static final String LIVE_APPOINT ="/live.appoint.do";//直播预约
	public static final String REGISTER ="/user.add.do";//用户注册/绑定
	public static final String LOGIN = "/user.login.do";//用户登录
	
	public static final String RESET_PASSWORD ="/user.resetPwd.do";//设置密码
	public static final String USER_LOGIN_USERINFO = "/user.getLoginUserInfo.do";//用户已登录信息查询
	public static final String USER_UNLOGIN_USERINFO ="/user.getUnLoginUserInfo.do";//用户未登录信息查询
	public static final String USER_HISTORY = "/user.his.do";//历史纪录添加或删除
	/**
	 * HIS and USER_HISTORY hold the same path, so either name gives the same request.
	 */
	public static final String HIS = "/user.his.do";//历史纪录添加或删除
	public static final String USER_BATCHHIS = "/user.batchHis.do";//批量提交历史纪录
	public static final String USER_COLLECTION = "/user.collection.do";//收藏提交或取消
	public static final String COLUMN_SUB = "/column.sub.do";//栏目的订阅操作
	public static final String UPDATE_PUSH_SETTING = "/user.updatePushSetting.do";//更新用户推送状态
	public static final String SUGGEST = "/common.suggest.do";//反馈提交
	public static final String VER_UPDATE_URL = "/common.checkUpdate.do";//检查版本信息
	public static final String PUSH_REG="/user.pushReg.do";//注册设备信息
	public static final String ADD_POINT="/user.addPoint.do";//添加积分上报
	public static final String SHARE_SEND="/user.shareSend.do";//分享标记
	
	public static final String GET_RANDOM = "/user.getRcByPhone.do"; //获取随机数(通过手机).
	public static final String GET_MAIL_RANDOM = "/user.getRcByMail.do";//获取随机数(通过邮件).
	
	/**
	 * All parameter values go into Map<String,String>, so the int and long values noted here are
	 * passed as their decimal text.
	 */
	public static final String OPERATOR="operator";// int  运营商,1中国移动，2中国联通，3中国电信
	/**
	 * UID and LOGIN_UID are both "uid", so setting both in one map leaves a single entry holding
	 * the last value written.
	 */
	public static final String UID="uid";// string,非登录用户填传0
	public static final String LOGIN_CHANNEL="loginChannel";// int 登录渠道: 1手机号，2匿名，3邮箱，4QQ，5微博
	public static final String LOGIN_UID="uid";// string
	public static final String PAGE="page";// int 页码,第一页传1
	public static final String TYPE="type";// int 类型 1.地址 2.人名
	public static final String CHANNEL="channel";//int 频道ID
	public static final String DEVICE_TOKEN="deviceToken";// string 设备唯一标识
	public static final String PWD="pwd";// string 密码
	public static final String ACC="acc";// string 帐号 对于匿名帐号和手机号码此处填手机号码; 对于邮箱此处填邮箱
	public static final String REGTYPE="regType";// int 注册帐号类型 1：手机 2：匿名 3：邮箱
	/**
	 * NetWorkApi computes this value and adds it to every signed request, so callers don't put it
	 * in their own maps.
	 */
	public static final String ENV="env";// string MD5验证,生成方法:将所有参数(注意保持参数为Key-Value)按Key值的字符串顺序排序(不包括env),将排序后的参数用"&"拼接,再拼接"&"和签名盐后进行MD5加密运算,结果即为MD5验证码
	
	public static final String VIDEO_ID="vodId";// long
	public static final String TOPIC_ID="topicId";// long
	public static final String HTML5ID="html5Id";// long
	public static final String LIVE_ID="liveId";// long
	public static final String COL_ID="colId";// long
	public static final String LOGIN_TYPE="loginType";//登录类型

	public static final String LOGINOS="loginOs";// int 用户当前登录的操作系统：1-Ios 2-Android 3.WEB 4.未知

	public static final String ADDRESS="address";// string 通讯地址
	public static final String CONTACT="contact";// string 联系人
	public static final String MAIL="mail";// string 邮箱
	public static final String PHONE="phone";

	/**
	 * Keys are case-sensitive: PHONE_VERCODE is "verCode" while RESET_PHONE_VERCODE is "vercode",
	 * so use the one the endpoint expects.
	 */
	public static final String PHONE_VERCODE = "verCode";

	public static final String RESET_PHONE_VERCODE = "vercode";
	
	public static final String OS="os";//int version: 1-Android 2-IOS
	
	
	//搜索
	public static final String SEARCH_KEY="key";//搜索
	/**
	 * KEY and SEARCH_KEY are both "key" and can be used interchangeably.
	 */
	public static final String KEY="key";
	public static final String SEARCH_UKEY="ukey";
	
	/**
	 * For example, a date is written as "2-digit month and day" text in the YYYY-MM-DD form, with
	 * dashes.
	 */
	public static final String DATE="date";//String YYYY-MM-DD
	public static final String LOG="log";// json 日志字符串(方便后台日志排查问题)
	
	
	public static final String ENC="enc";// string  用于sso验证

	public static final String UCODE="ucode";
	public static final String CONTENT="content";
	

	public static final String IS_PUSH="ispush";//用户推送状态 =0未开启 ,=1开启
	
	public static final String OPEN_FIRST = "openfirst";//第一次开启
	
	public static final String COUNT = "count";
	/**
	 * Same key text as LOGINOS, so both fill one entry in a map.
	 */
	public static final String PUSH_LOGINOS="loginOs";//推送的操作系统标识 =1 Ios; =2 Android
	
	/**
	 * Holds the played time for the record being sent.
	 */
	public static final String TIMELEN="timelen";//播放的时间
}
