/*
 * Settings screen: it shows the app version next to its label and sends each button to one action.
 * The actions are an on-demand update check whose result comes back through a listener, the
 * favourites list, the feedback screen, the offline list, a recommendation wall, or closing the
 * screen. A feedback agent is built and synced in onCreate, then reused by the feedback button.
 */
package com.welbevia.smallliving.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbevia.smallliving.BaseApplication;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.util.Utils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.youmi.android.diy.DiyManager;

public class SetupActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Built in onCreate and used only by the feedback button, so it is null until onCreate has
	 * run.
	 */
	private FeedbackAgent agent=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_main);
		TextView tv=(TextView)findViewById(R.id.version);
		// The version goes after a space, at the end of whatever text the layout already gives
		// this view.
		tv.append(" "+Utils.nullToString(BaseApplication.getInstance().getVersion()));
		
		findViewById(R.id.update).setOnClickListener(this);
		findViewById(R.id.introduce).setOnClickListener(this);
		findViewById(R.id.setup).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.offline).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		//友盟 反馈
		agent = new FeedbackAgent(this);
		agent.sync();
	}

	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update) {
			// The listener below shows the update dialog, so the agent's own popup stays off.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// Checks are allowed on any network, not only on wifi.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					// Only statuses 0 to 3 are handled; any other status leaves the screen
					// unchanged.
					switch (updateStatus) {
					case 0: // has update						
						UmengUpdateAgent.showUpdateDialog(SetupActivity.this, updateInfo);
						break;
					case 1: // has no update
						Utils.showToast("没有更新");
						break;
					case 2: // none wifi
						Utils.showToast("没有wifi连接， 只在wifi下更新");
						break;
					case 3: // time out
						Utils.showToast("超时");
						break;
					}
				}
			});
		} else if (v.getId()==R.id.introduce) {
			
		} else if (v.getId()==R.id.setup) {
			// The setup button opens the favourites list.
			Intent intent=new Intent(this, FavourListActivity.class);
			startActivity(intent);
		} else if (v.getId()==R.id.feedback) {
			agent.startFeedbackActivity();
		} else if (v.getId()==R.id.offline) {
			Intent intent=new Intent(this, OfflineListActivity.class);
			startActivity(intent);
		} else if (v.getId()==R.id.more) {
			DiyManager.showRecommendWall(this);
		} else if (v.getId()==R.id.back) {
			finish();
		}
	}

}
