/*
 * Shows one shop passed in the intent, together with a list of friends. The screen has the shop's
 * photo, rating, price and address, a clickable row per deal that opens its URL, and a row per
 * friend with drive, walk and bus times. The times come from route searches issued one at a time:
 * each result fills the next row of its kind and starts the next search, drive for every friend
 * first, then walk, then bus. Sharing goes through a date dialog and then a time dialog that fill
 * a shared Calendar. It then opens a share panel and writes a calendar event with a reminder on a
 * background thread.
 */
package com.welbevia.smallliving.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.welbevia.imageutils.IImage;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.model.BuyDeal;
import com.welbevia.smallliving.model.Friend;
import com.welbevia.smallliving.model.Shop;
import com.welbevia.smallliving.util.Constants;
import com.welbevia.smallliving.util.Utils;
import com.welbevia.smallliving.util.logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * description:商家详细信息  
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Friends from the intent. Row i of each route list and the i-th search of each kind all
	 * belong to friends.get(i).
	 */
	private List<Friend> friends = new ArrayList<Friend>();
	private Shop shop = null;
	private String mClientId;
	private RouteSearch routeSearch;
	
	/**
	 * One view per friend, added in list order by initFriendLocation; the callbacks find the time
	 * and loading views inside them.
	 */
	private List<View> walkViews = new ArrayList<View>();
	private List<View> busViews = new ArrayList<View>();
	private List<View> driveViews = new ArrayList<View>();
	
	/**
	 * Route kinds for search().
	 */
	private static final int TYPE_DRIVE=1;
	private static final int TYPE_WALK=2;
	private static final int TYPE_BUS=3;
	
	/**
	 * Index of the friend whose row of that kind is waiting for a result. A callback fills that
	 * row, increments the counter and passes it to search, so only one query is in flight at a
	 * time.
	 */
	private int indexBus=0;
	private int indexDrive=0;
	private int indexWalk=0;
	
	/**
	 * Set to now when the date dialog is built, then given the picked date and time; shareContent
	 * and addRemind read it.
	 */
	private Calendar time=null;
	
	private RouteSearch.OnRouteSearchListener searchListener=new RouteSearch.OnRouteSearchListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
			String time="-";
			// Only rCode 0 with a non-null result and at least one path replaces the "-"
			// placeholder, using the first path's duration; any other outcome leaves "-" in the
			// row.
			if (rCode == 0&&result!=null) {
				try {
					if (result.getPaths()!=null && !result.getPaths().isEmpty()) {
						WalkPath walkPath=result.getPaths().get(0);
			            time=secondToTime((int) walkPath.getDuration());
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}
			
			// Filling the last row raises the counter to the list size, and search then hands over
			// to the bus searches.
			if (indexWalk < walkViews.size()) {
				View v=walkViews.get(indexWalk);
				TextView tv=(TextView)v.findViewById(R.id.walk_time);
				tv.setText(time);
				tv.setVisibility(View.VISIBLE);
				v.findViewById(R.id.walk_loading).setVisibility(View.GONE);
				indexWalk++;
				search(indexWalk,TYPE_WALK);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
			String time="-";
			if (rCode == 0&&result!=null) {
				try {
					if (result.getPaths()!=null && !result.getPaths().isEmpty()) {
						DrivePath drivePath=result.getPaths().get(0);
						time=secondToTime((int) drivePath.getDuration());
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}
			
			// Works as for walking; after the last drive row, search moves on to the walk
			// searches.
			if (indexDrive < driveViews.size()) {
				View v=driveViews.get(indexDrive);
				TextView tv=(TextView)v.findViewById(R.id.drive_time);
				tv.setText(time);
				tv.setVisibility(View.VISIBLE);
				v.findViewById(R.id.drive_loading).setVisibility(View.GONE);
				indexDrive++;
				search(indexDrive,TYPE_DRIVE);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onBusRouteSearched(BusRouteResult result, int rCode) {
			String time="-";
			if (rCode == 0&&result!=null) {
				try {
					if (result.getPaths()!=null && !result.getPaths().isEmpty()) {
						BusPath busPath=result.getPaths().get(0);
						time=secondToTime((int) busPath.getDuration());
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}
			
			// After the last bus row, search is called with the list size for TYPE_BUS, returns,
			// and the chain ends.
			if (indexBus < busViews.size()) {
				View v=busViews.get(indexBus);
				TextView tv=(TextView)v.findViewById(R.id.bus_time);
				tv.setText(time);
				tv.setVisibility(View.VISIBLE);
				v.findViewById(R.id.bus_loading).setVisibility(View.GONE);
				indexBus++;
				search(indexBus,TYPE_BUS);
			}
		}
		
	};
	
	private View.OnClickListener dealClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// The tag holds the deal URL set in initDealViews; a parse failure or no app to
				// open it is logged instead of crashing.
				String url=(String)v.getTag();
				Intent intent = new Intent();
		        intent.setAction("android.intent.action.VIEW");
		        Uri content_url = Uri.parse(url);
		        intent.setData(content_url);
		        startActivity(intent);
			} catch (Exception e) {
				logger.e(e);
			}
		}
	};
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_main);	
		mClientId = SocialConfig.getInstance(this).getClientId(MediaType.BAIDU);
		
		// Both extras are read by key; without a shop the screen closes at once and nothing else
		// is set up.
		friends=(List<Friend>) getIntent().getSerializableExtra(Constants.EXTRA_FIRST);
		shop = (Shop) getIntent().getSerializableExtra(Constants.EXTRA_SECONDE);
		if (shop==null) {
			finish();
			Utils.showToast("发生错误");
			return;
		}
		
		// The search object and its listener must exist before initFriendLocation, which starts
		// the first drive search.
		routeSearch=new RouteSearch(this);
		routeSearch.setRouteSearchListener(searchListener);
		
		initDetailView();
		initDealViews();
		initFriendLocation();
	}
	/**
	 * Whole minutes are kept and seconds dropped: 3725 gives hour 3725/3600 = 1 and minute
	 * (3725-3600)/60 = 2, so "1小时2分钟"; 45 appends neither part.
	 */
	private String secondToTime(int second){
		StringBuffer time=new StringBuffer();
		int hour=second/3600;
		int minute=(second-hour*3600)/60;
		if (hour>0) {
			time.append(hour);
			time.append("小时");
		}
		
		if (minute>0) {
			time.append(minute);
			time.append("分钟");
		}
		String temp=time.toString();
		if (Utils.isNull(temp)) {
			temp="-";
		}
		return temp;
	}
	
	private void search(int index,int type) {
		try {
			// When a kind has run past the last friend, the next kind starts from its own counter:
			// drive hands over to walk, walk to bus, and bus ends. With two friends the order is
			// drive 0, drive 1, walk 0, walk 1, bus 0, bus 1.
			if (index >= friends.size()) {
				if (type==TYPE_DRIVE) {
					search(indexWalk, TYPE_WALK);
				} else if (type==TYPE_WALK) {
					search(indexBus, TYPE_BUS);
				} else if (type==TYPE_BUS) {
					return ;
				}
			}
			
			String city=shop.getCity();
			int theme=0;
			// Needed because the hand-over above falls through to here with the old, out-of-range
			// index.
			if (index < friends.size()) {
				// E6 values are millionths of a degree, so 39904200 becomes 39.9042.
				LatLonPoint startPoint = new LatLonPoint(friends.get(index).getPoint().getLatitudeE6()/1e6, 
						friends.get(index).getPoint().getLongitudeE6()/1e6);
				LatLonPoint endPoint =new LatLonPoint(shop.getLocation().getLatitudeE6()/1e6, 
						shop.getLocation().getLongitudeE6()/1e6);
				RouteSearch.FromAndTo fromAndTo=new RouteSearch.FromAndTo(startPoint, endPoint);
				if (type==TYPE_DRIVE) {
					RouteSearch.DriveRouteQuery query=new RouteSearch.DriveRouteQuery(fromAndTo,theme, null, null, "");
					routeSearch.calculateDriveRouteAsyn(query);
				} else if (type==TYPE_WALK) {
					RouteSearch.WalkRouteQuery query=new RouteSearch.WalkRouteQuery(fromAndTo, theme);
					routeSearch.calculateWalkRouteAsyn(query);
				} else if (type==TYPE_BUS) {
					// Only the bus query takes the shop's city.
					RouteSearch.BusRouteQuery query=new RouteSearch.BusRouteQuery(fromAndTo,theme,city,0);
					routeSearch.calculateBusRouteAsyn(query);
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}
	}
	
	private void initFriendLocation() {
		LinearLayout layout=(LinearLayout)findViewById(R.id.distance);
		if (friends!=null && !friends.isEmpty()) {
			LayoutInflater inflater=LayoutInflater.from(this);
			for(int i=0;i<friends.size();i++) {
				// A divider goes between rows, not before the first.
				if (i!=0) {
					ImageView imageView=new ImageView(this);
					imageView.setBackgroundResource(R.drawable.shop_detail_line);
					layout.addView(imageView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				
				Friend friend=friends.get(i);	
				View view=inflater.inflate(R.layout.shop_detail_distance_item, null);
				TextView name=(TextView) view.findViewById(R.id.name);
				name.setText(Utils.nullToString(friend.getName()));
				// Views r2, r3 and r1 hold the walk, bus and drive parts of this friend's row,
				// stored at the same index in their lists.
				walkViews.add(view.findViewById(R.id.r2));
				busViews.add(view.findViewById(R.id.r3));
				driveViews.add(view.findViewById(R.id.r1));
				layout.addView(view);
			}
			// Starts the chain; with no friends the section is hidden and no search runs.
			search(indexDrive,TYPE_DRIVE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}
	private void initDealViews() {
		LinearLayout layout=(LinearLayout)findViewById(R.id.deal);
		List<BuyDeal>  temp=shop.getList();
		if (temp!=null && !temp.isEmpty()) {
			LayoutInflater inflater=LayoutInflater.from(this);
			for(int i=0;i<temp.size();i++) {
				if (i!=0) {
					ImageView imageView=new ImageView(this);
					imageView.setBackgroundResource(R.drawable.shop_detail_line);
					layout.addView(imageView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				
				BuyDeal deal=temp.get(i);	
				View view=inflater.inflate(R.layout.shop_deal_item, null);
				TextView textView=(TextView) view.findViewById(R.id.textView);
				textView.setText(Utils.nullToString(deal.getDescription()));
				
				// The click listener reads the URL back from this tag.
				view.setTag(deal.getUrl());
				view.setOnClickListener(this.dealClickListener);
				
				layout.addView(view);
			}
		} else {
			// With no deals the whole section is hidden.
			layout.setVisibility(View.GONE);
		}
	}
	private void initDetailView() {
		ImageView imageView=(ImageView)findViewById(R.id.imageView);
		TextView textView=(TextView)findViewById(R.id.name);
		ImageView evl=(ImageView)findViewById(R.id.image1);
		TextView avgPrice=(TextView)findViewById(R.id.price);
		TextView address=(TextView)findViewById(R.id.location);
	
		IImage.displayImage(shop.getS_photo_url(),imageView,R.drawable.shop_default);
		IImage.displayImage(shop.getRating_img_url(), evl, R.drawable.raving_b_default);
		
		textView.setText(Utils.nullToString(shop.getName()));
		avgPrice.setText(Utils.nullToString(shop.getAvg_price()));
		// City and address are joined with no separator.
		address.setText(Utils.nullToString(shop.getCity())+Utils.nullToString(shop.getAddress()));
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.map).setOnClickListener(this);
		findViewById(R.id.call).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.back) {
			finish();
		} else if (v.getId()==R.id.map) {
			Intent i=new Intent(this, RuoteMapActivity.class);
			i.putExtra(Constants.EXTRA_FIRST, shop);
			// The first friend's position, in degrees, is sent as the route start along with the
			// shop.
			i.putExtra(Constants.EXTRA_SECONDE, new double[]{
					friends.get(0).getPoint().getLatitudeE6()/1e6,
					friends.get(0).getPoint().getLongitudeE6()/1e6});
			startActivity(i);
			
		} else if (v.getId()==R.id.call) {
			// ACTION_CALL places the call directly, with no dial screen, and needs the call
			// permission.
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shop.getTelephone()));
			startActivity(intent);
		} else if (v.getId() == R.id.share) {
			// The first dialog picks the date. Its confirm button opens the second for the time,
			// and confirming that one shares.
			showDialog(Constants.DIALOG_TYPE_CHOSE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		if (id==Constants.DIALOG_TYPE_CHOSE) {
			// Activity-managed dialogs are built on the first showDialog for an id and then
			// reused, so time is reset to now only when this dialog is first built.
			time = Calendar.getInstance();  
	        time.setTimeInMillis(System.currentTimeMillis());  
	        DatePickerDialog m=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() { 
	               public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
	            	   // Only the date fields change here. Hour and minute stay as they are until
	            	   // the time dialog sets them.
	            	   time.set(year, month, dayOfMonth);
	               }  
	               }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
	        dialog=m;
	        // The confirm label is on BUTTON_NEGATIVE and cancel is on BUTTON_POSITIVE. Confirm
	        // hands the click on as BUTTON_POSITIVE, which runs the picker's set-listener.
	        m.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((DatePickerDialog) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					showDialog(Constants.DIALOG_TYPE_CHOSE_TIME);
				}
			});
	        m.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else if (id==Constants.DIALOG_TYPE_CHOSE_TIME) {
			// Its starting hour and minute are read from time when this dialog is first built.
			TimePickerDialog m=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					time.set(Calendar.HOUR_OF_DAY, hourOfDay);
					time.set(Calendar.MINUTE, minute);
				}
			},time.get(Calendar.HOUR_OF_DAY),time.get(Calendar.MINUTE), true);
			dialog=m;
			m.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((TimePickerDialog) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					// The set-listener has already put the hour and minute into time, which
					// shareContent reads.
					shareContent();
				}
			});
			m.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			dialog= super.onCreateDialog(id);
		}
		return dialog;
	}

	private void shareContent() {
		String timeStr="";
		try {
			// The picked moment as year-month-day hour:minute; if formatting fails, the text stays
			// empty.
			timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time.getTimeInMillis()));
		} catch (Exception e) {
			logger.e(e);
		}
		
		ShareContent sc = new ShareContent();
		// The message is the share_content string, the picked time, the shop address and a map
		// link from getUrl.
		sc.setContent(getString(R.string.share_content)+timeStr+
				"在："+shop.getAddress()+
				"相聚"+getUrl());
		sc.setTitle(getString(R.string.app_name));
		sc.setImageUri(Uri.parse(shop.getS_photo_url()));
		logger.e("----->"+shop.getBusiness_url());
		sc.setLinkUrl(shop.getBusiness_url());
		SocialShare.getInstance(this, mClientId).show(getWindow().getDecorView(), sc,
				SocialShare.UIWidgetStyle.DEFAULT, new IBaiduListener() {
					@Override
					public void onError(BaiduException exception) {
						Utils.showToast(R.string.share_error);
					}

					@Override
					public void onComplete(JSONArray jsonArray) {
						Utils.showToast(R.string.share_complete);
					}

					@Override
					public void onComplete(JSONObject jsonObject) {
						Utils.showToast(R.string.share_complete);						
					}

					@Override
					public void onComplete() {
						Utils.showToast(R.string.share_complete);	
					}

					@Override
					public void onCancel() {
					}
				});
		
		// The calendar writes run on a separate thread and start as soon as the share panel is
		// shown, whatever the share outcome.
		new Thread(){

			@Override
			public void run() {
				super.run();
				addRemind();
			}			
		}.start();
	}
	
	private void addRemind() {
		String calId = "";
		ContentResolver cr=getContentResolver();
		// The first calendar listed is used. If there are none, no event is written.
		Cursor userCursor =cr.query(Uri.parse("content://com.android.calendar/calendars"), 
		                null, null, null, null);
		        if (userCursor != null && userCursor.getCount() > 0) {
		            userCursor.moveToFirst();
		            calId = userCursor.getString(userCursor
		                    .getColumnIndex("_id"));
		        }
		        if (userCursor != null) {
		            userCursor.close();
		        }
		        if (calId.equals("")) {
		            return;
		        }
		
		ContentValues event = new ContentValues();
        event.put("title","聚会");
        
        String timeStr="";
		try {
			timeStr = new SimpleDateFormat("HH:mm").format(new Date(time.getTimeInMillis()));
		} catch (Exception e) {
			logger.e(e);
		}
        // The description carries only the hour and minute; the date sits in dtstart.
        event.put("description", timeStr+"在："+shop.getAddress()+",和小伙伴门相聚");

        event.put("calendar_id",calId);
        // Start and end are the same instant: the picked time in milliseconds.
        event.put("dtstart",time.getTime().getTime());
        event.put("dtend",time.getTime().getTime());
        event.put("hasAlarm",1);
        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri newEvent = getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event); //新建事件
        if (newEvent == null) {
        	return;
        }
        // The new event's id is the last path segment of the returned URI.
        long id = Long.parseLong(newEvent.getLastPathSegment());
        ContentValues values = new ContentValues();
        values.put("event_id",id);
        // The reminder is set to 2*60 = 120 minutes before the event.
        values.put("minutes", 2*60);
        getContentResolver().insert(
        					Uri.parse("content://com.android.calendar/reminders"), values);
	}
	private String getUrl() {
		// Builds a map link from the shop's position in degrees (E6 divided by 1e6) and its
		// URL-encoded name.
		StringBuffer sb=new StringBuffer("http://www.amap.com/?q=");
		sb.append(shop.getLocation().getLatitudeE6()/1e6);
		sb.append(",");
		sb.append(shop.getLocation().getLongitudeE6()/1e6);
		sb.append("&name=");
		sb.append(Uri.encode(shop.getName()));
		sb.append("&dev=0");
		return sb.toString();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
