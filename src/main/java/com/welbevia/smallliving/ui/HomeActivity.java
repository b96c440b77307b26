/*
 * Entry screen that initialises the ad, commerce and offers managers, starts feedback sync and an
 * update check, and sends each of four menu entries to its own screen or view.
 */
package com.welbevia.smallliving.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbevia.smallliving.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import net.ecom.android.EcomManager;
import net.ecom.android.ecom.EcManager;
import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private FeedbackAgent agent=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		EcomManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		OffersManager.getInstance(this).onAppLaunch();
		findViewById(R.id.text1).setOnClickListener(this);
		findViewById(R.id.text2).setOnClickListener(this);
		findViewById(R.id.text3).setOnClickListener(this);
		findViewById(R.id.text4).setOnClickListener(this);
		
		// The feedback agent is kept in a field and synced once, when the screen is created.
		agent=new FeedbackAgent(this);
		agent.sync();
		
		// setUpdateOnlyWifi(false) permits update checks on any network connection.
		UmengUpdateAgent.update(this);  
		UmengUpdateAgent.setUpdateOnlyWifi(false);  
	}

	/**
	 * text1 opens MapActivity, text2 opens DealListActivity, text3 shows the commerce view through
	 * EcManager, and text4 opens SetupActivity.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.text1){
			Intent intent=new Intent(HomeActivity.this,MapActivity.class);
			startActivity(intent);
		}
		else if(v.getId()==R.id.text2){
			Intent intent=new Intent(HomeActivity.this,DealListActivity.class);
			startActivity(intent);
		}
		else if(v.getId()==R.id.text3){
			EcManager.showEcomView(this);
		}
		else if(v.getId()==R.id.text4){
			Intent intent=new Intent(HomeActivity.this,SetupActivity.class);
			startActivity(intent);
		}
	}
}
