/*
 * Shows one message as a web page and marks it read on the server once the page reaches full
 * progress. createIntent packs the URL, title, read flag and id. The chrome client sets pageLoaded
 * at progress 100 and calls markMessageRead. onExit answers RESULT_OK only for an unread message
 * whose page loaded, which lets the list mark its item read.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pelvirix.zwdz.bean.SetZWMsgUnreadBean;
import com.pelvirix.zwdz.ui.common.WebViewActivity;

public class ZWMsgDetailActivity extends WebViewActivity {

	public static final String EXTRA_MSG_READ = "msg_read";

	public static final String EXTRA_MSG_ID = "msg_id";

	/**
	 * Stays false until progress reaches 100. It gates both the mark-read request and the
	 * RESULT_OK returned on exit.
	 */
	private boolean pageLoaded = false;

	public static Intent createIntent(Context context, String url, boolean isRead, String id, String title) {
		Intent intent = new Intent(context, ZWMsgDetailActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		intent.putExtra(EXTRA_MSG_READ, isRead);
		intent.putExtra(EXTRA_MSG_ID, id);
		return intent;
	}

	@Override
	protected void initWebView() {
		super.initWebView();
		webView.setWebChromeClient(new MsgChromeClient());
	}

	@Override
	protected void onExit() {
		super.onExit();
		boolean msgRead = getIntent().getBooleanExtra(EXTRA_MSG_READ, false);
		if (msgRead || !pageLoaded)
			setResult(RESULT_CANCELED);
		else
			setResult(RESULT_OK);
	}

	// Starts the app's launch activity in a new task.
	private void reloadPage() {
		Intent mStartActivity = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		mStartActivity.setPackage(null);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(mStartActivity);
	}

	private class MsgChromeClient extends ChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress == 100) {
				pageLoaded = true;
				markMessageRead();
			}
		}
	}

	final void markMessageRead() {
		String id = getIntent().getStringExtra(EXTRA_MSG_ID);
		boolean read = getIntent().getBooleanExtra(EXTRA_MSG_READ, false);
		// Skips the request for a missing or empty id, for a message already read, and for a page
		// that has not finished loading, so a retry after a token refresh applies the same checks.
		if (TextUtils.isEmpty(id) || read || !pageLoaded)
			return;

		SetZWMsgUnreadBean.fromServer(id, "3", new ZWMsgDetailActivity$1(this), this);
	}

	final void subscribeUnread() {
		refreshToken(new ZWMsgDetailActivity$2(this));
	}

}
