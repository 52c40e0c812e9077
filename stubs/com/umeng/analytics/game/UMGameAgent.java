// Stand-in for Umeng's game analytics agent: keeps each call in MobclickAgent.s_calls.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Each method only records a line in MobclickAgent.s_calls; Umeng's game agent sends these events
 * to its service.
 */
public class UMGameAgent extends MobclickAgent {
	public static void init(Context context) {
		record("init");
	}

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void failLevel(String level) {
		record("failLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		record("pay " + money + " " + coin + " " + source);
	}

	public static void pay(double money, String item, int amount, double price, int source) {
		record("pay " + money + " " + item + " " + amount + " " + price + " " + source);
	}

	public static void buy(String item, int amount, double price) {
		record("buy " + item + " " + amount + " " + price);
	}

	public static void use(String item, int amount, double price) {
		record("use " + item + " " + amount + " " + price);
	}

	public static void bonus(double coin, int source) {
		record("bonus " + coin + " " + source);
	}
}
