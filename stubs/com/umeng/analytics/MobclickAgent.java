// Stand-in for Umeng's analytics agent: keeps each call in s_calls instead of reporting it,
// so a run can read it back.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static final List<String> s_calls = new ArrayList<String>();

	/**
	 * Events only append to s_calls here; Umeng's own agent reports them to its analytics service.
	 */
	protected static void record(String call) {
		s_calls.add(call);
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent " + eventId + " " + label);
	}

	public static void onEventBegin(Context context, String eventId) {
		record("onEventBegin " + eventId);
	}

	public static void onEventBegin(Context context, String eventId, String label) {
		record("onEventBegin " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId) {
		record("onEventEnd " + eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		record("onEventEnd " + eventId + " " + label);
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess");
	}
}
