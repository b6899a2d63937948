package com.bj;

/**
 * 系统常量
 */
public interface SystemConstant {

	/**
	 * SDK编号
	 */
	// 默认
	int SDK_TYPE_DEFAULT               = 0;
	
	/**
	 * Each SDK type needs a unique value. GARVAFEN sits at 1000, next to the RESULT_TYPE codes
	 * starting at 1001.
	 */
	int SDK_TYPE_GARVAFEN				   = 1000;
	
	int SDK_TYPE_R2GAME                = 101;
	
	// QQ
	int SDK_TYPE_QQ                    = 201;
	
	int SDK_TYPE_KINGNET               = 301;
	
	//PC
	int SDK_TYPE_PC                    = 9;
	
	//adjust
	int SDK_TYPE_ADJUST				   = 10001;
	/**
	 * version
	 */
	int VERSION_UPDATE_MANUAL = 0;// 非强制
	int VERSION_UPDATE_FORCE = 1;// 强制

	/**
	 * Stat
	 */
	int SDK_TYPE_STAT_LOGIN_SERVER = 20001;// 服务器登录
	int SDK_TYPE_STAT_CREATE_ROLE = 20002;// 创建角色
	int SDK_TYPE_STAT_ROLE_LEVELUP = 20003;// 角色升级
	
	/**
	 * 结果编号
	 */
	int RESULT_TYPE_SHARE = 1001; // 分享
	int RESULT_TYPE_INVITE = 1002; // 邀请
	
	/**
	 * GameCentre
	 */
	int GAME_CENTER_ACHIEVEMENT_UNLOCK = 22001;// 解锁成就
	int GAME_CENTER_LEADERBOARD_SUBMIT_SCORE = 22002;// 提交排行榜分数
	
	int GAME_CENTER_ACHIEVEMENTS = 23001;// 成就
	int GAME_CENTER_LEADERBOARDS = 23002;// 排行榜
	
	String MARKET_URI = "market://search?q=pname:";
}
