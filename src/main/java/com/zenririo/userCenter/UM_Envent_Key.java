package com.zenririo.userCenter;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UM_Envent_Key {
	
	public enum UM_Event_ClickOP {
		UserEntranceClick,// 个人中心入口进入
		UserReg300,// 积分不足，已经注册，需要登录
		UserLater,// 稍后登录
		UserHeadClick,// 修改头像
		UserPointsMall,// 点击积分商城
		UserHome,// 返回首页
		UserNowSign,// 立即签到
		UserPasswordOff,
		UserRegSuccess,// 注册成功后，登录成功 
		UserMailBoxOk,// 确认邮箱
		UserMailBoxChange,// 更改邮箱
		UserLevelRule,// 等级规则
		UserForgetPass,// 忘记密码
		UserPasswordModifi,// 修改密码
	}

	
	
	/**
	 * The event id is the constant's name, so renaming a constant changes the id reported to
	 * analytics.
	 */
	public static void UM_AllClickOP(Context activity, UM_Event_ClickOP mType) {
		MobclickAgent.onEvent(activity, mType.toString());
	}

	
	

}
