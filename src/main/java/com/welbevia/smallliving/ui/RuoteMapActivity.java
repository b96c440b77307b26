/*
 * Plans a route from the user's position to a shop and shows it on an AMap map, with a list of
 * step instructions underneath. The destination Shop and a start latitude and longitude arrive as
 * intent extras. Walking, bus and driving each have a button, and currentType records which is
 * chosen (1 walk, 2 bus, 3 drive). A mode's first press starts an asynchronous RouteSearch query,
 * and a later press redraws the cached result. The shared search listener caches each successful
 * result but draws it only if that mode is still chosen. Drawing clears the map, adds the first
 * path as an overlay and refills the list through setActions. The screen opens on the bus route.
 */
package com.welbevia.smallliving.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.model.Shop;
import com.welbevia.smallliving.util.Constants;
import com.welbevia.smallliving.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RuoteMapActivity extends BaseActivity implements View.OnClickListener {

	private AMap aMap;
	private MapView mapView;

	private SlidingDrawer drawer = null;
	private ListView listView = null;
	private MyAdapter adapter = null;

	private Shop shop = null;// 目的地
	private LatLng location = null;// 我的位置

	private RouteSearch routeSearch;
	/**
	 * The three results start null, are set only by the search listener, and decide in onClick
	 * whether a mode is searched again or redrawn.
	 */
	private WalkRouteResult walkRoute;
	private BusRouteResult busResult;
	private DriveRouteResult driveRoute;
	/**
	 * Instruction lines shown by MyAdapter, replaced as a whole by setActions.
	 */
	private List<String> actions = new ArrayList<String>();

	// 当前选择的方式---1：步行----2：公交------3：自驾
	private int currentType = 1;

	private RouteSearch.OnRouteSearchListener searchListener = new RouteSearch.OnRouteSearchListener() {

		@Override
		public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
			// In all three callbacks, rCode 0 means success. A result is cached only when it has
			// at least one path, and drawn only while its mode is chosen. An empty result shows
			// no_result, any other code shows error_server.
			findViewById(R.id.loading).setVisibility(View.GONE);
			if (rCode == 0) {
				if (result != null && result.getPaths() != null
						&& result.getPaths().size() > 0) {
					walkRoute = result;
					if (currentType == 1)
						showWalk(walkRoute);
				} else {
					Utils.showToast(R.string.no_result);
				}
			} else {
				Utils.showToast(R.string.error_server);
			}
		}

		@Override
		public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			if (rCode == 0) {
				if (result != null && result.getPaths() != null
						&& result.getPaths().size() > 0) {
					driveRoute = result;
					if (currentType == 3)
						showDrive(driveRoute);
				} else {
					Utils.showToast(R.string.no_result);
				}
			} else {
				Utils.showToast(R.string.error_server);
			}
		}

		@Override
		public void onBusRouteSearched(BusRouteResult result, int rCode) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			if (rCode == 0) {
				if (result != null && result.getPaths() != null
						&& result.getPaths().size() > 0) {
					busResult = result;
					if (currentType == 2)
						showBus(busResult);
				} else {
					Utils.showToast(R.string.no_result);
				}
			} else {
				Utils.showToast(R.string.error_server);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruote_main);

		shop = (Shop) getIntent().getSerializableExtra(Constants.EXTRA_FIRST);
		double[] temp = getIntent().getDoubleArrayExtra(Constants.EXTRA_SECONDE);

		// The double array holds latitude at index 0 and longitude at index 1; the camera opens
		// there at zoom 15.
		location = new LatLng(temp[0], temp[1]);

		mapView = (MapView) findViewById(R.id.bmapView);
		// The MapView must receive onCreate and the lifecycle calls forwarded below, or the map
		// does not render or release its resources.
		mapView.onCreate(savedInstanceState);

		aMap = mapView.getMap();

		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setCompassEnabled(true);// 显示指南针
		mUiSettings.setScaleControlsEnabled(true);// 显示比例尺
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				location, 15, 0, 0)));

		drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		listView = (ListView) findViewById(R.id.listView);

		View view = LayoutInflater.from(this)
				.inflate(R.layout.ruote_item, null);
		TextView textView = (TextView) view.findViewById(R.id.textView);
		textView.setText("我的位置");
		// The header and footer are added before setAdapter, which older ListView versions
		// require, so the steps appear between the start row and the destination row.
		listView.addHeaderView(view);

		view = LayoutInflater.from(this).inflate(R.layout.ruote_item, null);
		textView = (TextView) view.findViewById(R.id.textView);
		textView.setText("目的地");
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		imageView.setBackgroundResource(R.drawable.des_location);
		listView.addFooterView(view);

		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		drawer.setVisibility(View.VISIBLE);
		// The loading view stays up until one of the search callbacks hides it, whatever the
		// result.
		findViewById(R.id.loading).setVisibility(View.VISIBLE);

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(searchListener);

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);

		loadBus();
		// currentType is set right after the request, so the bus callback's currentType == 2 check
		// passes and the first result is drawn.
		currentType = 2;
		changeBtn();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Resets all three buttons to the unselected look, then highlights the chosen one: 1
	 * highlights button3, 2 button1, 3 button2.
	 */
	private void changeBtn() {
		View walk = findViewById(R.id.button3);
		View drive = findViewById(R.id.button2);
		View bus = findViewById(R.id.button1);

		View walk_dot = findViewById(R.id.walk_dot);
		View drive_dot = findViewById(R.id.drive_dot);
		View bus_dot = findViewById(R.id.bus_dot);

		View walk_image = findViewById(R.id.walk_img);
		View drive_image = findViewById(R.id.drive_img);
		View bus_image = findViewById(R.id.bus_img);

		walk.setBackgroundResource(R.drawable.route_bg_u);
		drive.setBackgroundResource(R.drawable.route_bg_u);
		bus.setBackgroundResource(R.drawable.route_bg_u);

		walk_dot.setVisibility(View.GONE);
		drive_dot.setVisibility(View.GONE);
		bus_dot.setVisibility(View.GONE);

		walk_image.setBackgroundResource(R.drawable.walk_u);
		drive_image.setBackgroundResource(R.drawable.drive_u);
		bus_image.setBackgroundResource(R.drawable.bus_u);

		if (currentType == 1) {
			walk.setBackgroundResource(R.drawable.route_bg_s);
			walk_dot.setVisibility(View.VISIBLE);
			walk_image.setBackgroundResource(R.drawable.walk_s);
		} else if (currentType == 2) {
			bus.setBackgroundResource(R.drawable.route_bg_s);
			bus_dot.setVisibility(View.VISIBLE);
			bus_image.setBackgroundResource(R.drawable.bus_s);
		} else if (currentType == 3) {
			drive.setBackgroundResource(R.drawable.route_bg_s);
			drive_dot.setVisibility(View.VISIBLE);
			drive_image.setBackgroundResource(R.drawable.drive_s);
		}
	}

	@Override
	public void onClick(View v) {
		// If a mode is switched while another search is pending, the earlier result is still
		// cached when it arrives but is not drawn.
		if (v.getId() == R.id.button1) {
			if (busResult == null) {
				loadBus();
			} else {
				showBus(busResult);
			}
			currentType = 2;
			changeBtn();
		} else if (v.getId() == R.id.button2) {
			if (driveRoute == null) {
				loadDriver();
			} else {
				showDrive(driveRoute);
			}
			currentType = 3;
			changeBtn();
		} else if (v.getId() == R.id.button3) {
			if (walkRoute == null) {
				loadWalk();
			} else {
				showWalk(walkRoute);
			}
			currentType = 1;
			changeBtn();
		}
	}

	private void loadBus() {
		// Clearing the map first removes the previous mode's overlay while the new search runs.
		aMap.clear();
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		// The shop stores coordinates as integer millionths of a degree, so a latitude of 39916527
		// becomes 39.916527 here.
		LatLonPoint tarpoint = new LatLonPoint(shop.getLocation()
				.getLatitudeE6() / 1E6, shop.getLocation().getLongitudeE6() / 1E6);
		LatLonPoint mapNaviStartpoint = new LatLonPoint(location.latitude,
				location.longitude);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mapNaviStartpoint, tarpoint);

		RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,
				0, shop.getCity(), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
		routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
	}

	private void loadDriver() {
		aMap.clear();
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		LatLonPoint tarpoint = new LatLonPoint(shop.getLocation()
				.getLatitudeE6() / 1E6, shop.getLocation().getLongitudeE6() / 1E6);
		LatLonPoint mapNaviStartpoint = new LatLonPoint(location.latitude,
				location.longitude);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mapNaviStartpoint, tarpoint);

		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	private void loadWalk() {
		aMap.clear();
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		LatLonPoint tarpoint = new LatLonPoint(shop.getLocation()
				.getLatitudeE6() / 1E6, shop.getLocation().getLongitudeE6() / 1E6);
		LatLonPoint mapNaviStartpoint = new LatLonPoint(location.latitude,
				location.longitude);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mapNaviStartpoint, tarpoint);

		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行查询模式
		routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
	}

	// 显示步行结果
	private void showWalk(WalkRouteResult results) {
		// Reads the walkRoute field rather than the parameter; both callers pass that same field.
		WalkPath walkPath = walkRoute.getPaths().get(0);
		aMap.clear();
		WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap,
				walkPath, walkRoute.getStartPos(), walkRoute.getTargetPos());
		List<String> temp = new ArrayList<String>();
		for (WalkStep ws : walkPath.getSteps()) {
			temp.add(ws.getInstruction());
		}
		setActions(temp);
		// The overlay is new, so the first call leaves the map as it is and addToMap draws the
		// path, with zoomToSpan fitting it into view.
		walkRouteOverlay.removeFromMap();
		walkRouteOverlay.addToMap();
		walkRouteOverlay.zoomToSpan();
	}

	// 显示驾车结果
	private void showDrive(DriveRouteResult results) {
		// Like showWalk, this uses the driveRoute field, which is what every caller passes in.
		DrivePath drivePath = driveRoute.getPaths().get(0);
		aMap.clear();
		DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this,
				aMap, drivePath, driveRoute.getStartPos(),
				driveRoute.getTargetPos());
		List<String> temp = new ArrayList<String>();
		for (DriveStep ds : drivePath.getSteps()) {
			temp.add(ds.getInstruction());
		}
		setActions(temp);
		drivingRouteOverlay.removeFromMap();
		drivingRouteOverlay.addToMap();
		drivingRouteOverlay.zoomToSpan();
	}

	// 显示公交结果
	private void showBus(BusRouteResult results) {
		// Only the first path is drawn and listed; busResult supplies the start and end points,
		// and the callers pass that same object as results.
		BusPath busPath = results.getPaths().get(0);
		aMap.clear();// 清理地图上的所有覆盖物
		BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, busPath,
				busResult.getStartPos(), busResult.getTargetPos());
		List<String> temp = new ArrayList<String>();
		// Each bus step adds its walking sub-steps first and then one line for the ride, such as
		// "A乘坐1路经过5站到B下" for 5 stops from station A to station B.
		for (BusStep bp : busPath.getSteps()) {
			// A step may have no walking part, so the null and empty checks skip it.
			List<WalkStep> walkStep = bp.getWalk() == null ? null : bp.getWalk().getSteps();
			if (walkStep != null && !walkStep.isEmpty()) {
				for (WalkStep ws : walkStep) {
					temp.add(ws.getInstruction());
				}
			}
			RouteBusLineItem item = bp.getBusLine();
			// A step with no bus line, such as a final walk, adds only its walking lines.
			if (item != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(item.getDepartureBusStation().getBusStationName());
				sb.append("乘坐");
				sb.append(item.getBusLineName());
				sb.append("经过");
				sb.append(item.getPassStationNum());
				sb.append("站到");
				sb.append(item.getArrivalBusStation().getBusStationName());
				sb.append("下");
				temp.add(sb.toString());
			}

		}
		setActions(temp);
		routeOverlay.removeFromMap();
		routeOverlay.addToMap();
		routeOverlay.zoomToSpan();
	}

	/**
	 * A null list clears the instructions, leaving only the header and footer rows.
	 */
	private void setActions(List<String> temp) {
		actions.clear();
		if (temp != null) {
			actions.addAll(temp);
		}
		adapter.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return actions.size();
		}

		@Override
		public Object getItem(int position) {
			return actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String action = actions.get(position);
			if (null == convertView) {
				convertView = LayoutInflater.from(RuoteMapActivity.this)
						.inflate(R.layout.ruote_item, null);
			}

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView);

			textView.setText(action);
			// Step rows hide the icon, so only the footer row shows the destination marker.
			imageView.setVisibility(View.GONE);
			return convertView;
		}
	}
}
