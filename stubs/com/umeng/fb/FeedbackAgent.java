// Stand-in for Umeng's feedback agent: no feedback server; it keeps what it is asked to do in
// s_calls, so a run can read it back.
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {
	public static final List<String> s_calls = new ArrayList<String>();

	public FeedbackAgent(Context context) {
		s_calls.add("new");
	}

	public void sync() {
		s_calls.add("sync");
	}

	public void startFeedbackActivity() {
		s_calls.add("startFeedbackActivity");
	}
}
