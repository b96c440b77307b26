/*
 * Shows the map service's list of offline map cities and lets the user start or pause each city's
 * download. loadData builds one OfflineBean per city on a worker thread, carrying over saved
 * progress from OfflineResovler, and passes the finished list to the handler, which fills list on
 * the UI thread. Download callbacks find a row through cityPositions, update its status and
 * progress, and save it while it is downloading. Tapping a row pauses the manager, then restarts
 * the tapped city unless it is downloading or finished, and onPause stops the manager.
 */
package com.welbevia.smallliving.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.cache.OfflineResovler;
import com.welbevia.smallliving.util.Utils;
import com.welbevia.smallliving.util.logger;
import com.welbevia.smallliving.view.MyProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineListActivity extends BaseActivity {

	/**
	 * One row of the list; status holds the download state code, and getView shows the label for
	 * each code.
	 */
	public static class OfflineBean {
		public String cityName;
		// 当前进度
		public long current;
		public String cityCode;
		public long size;
		public int status;

		public OfflineMapCity city;

		/**
		 * Matches on cityCode alone, so indexOf in loadData finds a cached bean for the same city;
		 * a non-OfflineBean argument or a null cityCode throws inside the try and yields false.
		 */
		@Override
		public boolean equals(Object o) {
			boolean flag = false;
			try {
				if (null != o) {
					OfflineBean bean = (OfflineBean) o;
					if (bean.cityCode.equals(cityCode)) {
						flag = true;
					}
				}
			} catch (Exception e) {
				logger.e(e);
			}
			return flag;
		}

	}

	private List<OfflineBean> list = new ArrayList<OfflineBean>();
	private ListView listView = null;
	private OfflineMapManager manager = null;
	private MyAdapter adapter = null;
	// cityName=========position
	private Map<String, Integer> cityPositions= new HashMap<String, Integer>();
	//磁盘缓存
	private OfflineResovler resovler = null;

	//当前下载的地址
	private String currentCity = "";
	
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the activity, the UI
	 * thread; message 1 swaps the whole list and hides the loading view.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				List<OfflineBean> temps = (List<OfflineBean>) msg.obj;
				list.clear();
				if (temps != null) {
					list.addAll(temps);
				}
				findViewById(R.id.loading).setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache directory is set before OfflineMapManager is created below, and is null when
		// external storage is not mounted.
		MapsInitializer.sdcardDir = getSdCacheDir(this);
		setContentView(R.layout.offline_list_main);

		resovler = new OfflineResovler(this);
		
		listView = (ListView) findViewById(R.id.listView);
		manager = new OfflineMapManager(this, downloadListener);

		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		loadData();

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Runs off the UI thread because it reads the disk cache and the manager's city list; list
	 * itself is changed only by the handler.
	 */
	private void loadData() {
		new Thread() {
			public void run() {
				List<OfflineBean> temps = resovler.query();
				List<OfflineMapCity> temp = manager.getOfflineMapCityList();
				List<OfflineBean> tempList = new ArrayList<OfflineBean>();
				int i = 0;
				for (OfflineMapCity city : temp) {
					OfflineBean bean = new OfflineBean();
					bean.city = city;
					bean.cityName = city.getCity();
					bean.size = city.getSize();
					bean.cityCode = city.getCode();
					// Every city starts in state 3, labelled as paused in getView, until a
					// download callback reports otherwise.
					bean.status = 3;
					//如果数据库中存在缓存数据，那么需要更新
					int index = temps.indexOf(bean);
					if(index  > -1){
						// Removing the match means each cached entry can supply progress to at
						// most one city.
						OfflineBean tempBean = temps.remove(index);
						bean.current = tempBean.current;
					}
					
					tempList.add(bean);
					// The cityPositions index equals the bean's position in tempList, which becomes the list
					// once the handler copies it.
					cityPositions.put(bean.cityName, i++);
				}
				handler.sendMessage(handler.obtainMessage(1, tempList));
			}
		}.start();
	}

	/**
	 * 获取缓存目录
	 */
	private String getSdCacheDir(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File f = Environment.getExternalStorageDirectory();
			final String dir = f.getAbsolutePath();
			File dirF = new File(dir, "judian");
			if (!dirF.exists()) {
				dirF.mkdir();
			}
			File dirM = new File(dirF, "map");
			if (!dirM.exists()) {
				dirM.mkdir();
			}
			return dirM.toString() + "/";
		}
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
		manager.stop();
	}

	private OfflineMapManager.OfflineMapDownloadListener downloadListener = new OfflineMapManager.OfflineMapDownloadListener() {

		@Override
		public void onDownload(int status, int completeCode, String cityName) {
			logger.e("------------------>" + completeCode + "   "+ cityName+"    "+status );
			try {
				// Names not in cityPositions are ignored.
				if(cityPositions.containsKey(cityName)){
					int index = cityPositions.get(cityName);
					OfflineBean bean = list.get(index);
					// Refreshes the list and saves only when status or progress actually changed,
					// so repeated identical callbacks cost nothing.
					if(bean.status != status || bean.current != completeCode){
						bean.status = status;
						bean.current = completeCode;
						// Only state 0 counts as the active download, so only then are currentCity
						// and the saved progress updated.
						if(status == 0){
							//记录当前下载的名称
							currentCity = bean.cityName;
							resovler.save(bean);
						}
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				logger.e(e);
			}
		}
	};

	class MyAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OfflineBean city = list.get(position);
			if (null == convertView) {
				convertView = LayoutInflater.from(OfflineListActivity.this)
						.inflate(R.layout.offline_list_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.button1);
			TextView status = (TextView) convertView
					.findViewById(R.id.button2);
			MyProgressBar bar = (MyProgressBar) convertView
					.findViewById(R.id.progress);
			TextView statusTV = (TextView) convertView.findViewById(R.id.text1);
			// current is drawn on a 0 to 100 scale, matching the completeCode values stored by
			// onDownload.
			bar.setMaxProgress(100);

			// Made visible on every bind because a recycled row may have been hidden by an earlier
			// state-4 row.
			convertView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
			textView.setText(Utils.nullToString(city.cityName));
			if (city.status == 0) {
				bar.setProgress(city.current);
				imageView.setBackgroundResource(R.drawable.pause);
				status.setText("暂停");
				statusTV.setText("正在下载");
			} else {
				bar.setProgress(city.current);
				imageView.setBackgroundResource(R.drawable.start);
				status.setText("开始");
				String s = "";
				if (city.status == -1) {
					s = "错误";
				} else if (city.status == 3) {
					s = "暂停";
				}else if (city.status == 5) {
					s = "暂停";
				} else if (city.status == 4) {
					convertView.findViewById(R.id.layout).setVisibility(
							View.INVISIBLE);
					s = "完成";
				}else if (city.status == 1) {
					s = "解压";
				}else if(city.status == 2){
					s = "等待";
				}
				statusTV.setText(s);
			}

			// The position tag is what onClick reads back to find the tapped bean.
			convertView.findViewById(R.id.layout).setTag(position);
			convertView.findViewById(R.id.layout).setOnClickListener(this);
			convertView.setTag(city.cityName);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			try {
				// Pauses first, so a tapped row that is downloading or finished only needs its
				// status set to 3 below.
				manager.pause();
				OfflineBean bean = list.get(position);
				//当前有下载的任务、修改为暂停状态
				if(!bean.cityName.equals(currentCity)){
					// For example, with currentCity A downloading and B tapped in state 3, A is
					// marked 3 and B's download is requested.
					if(!Utils.isNull(currentCity)){
						int index = cityPositions.get(currentCity);
						OfflineBean temp = list.get(index);
						temp.status = 3;
					}
				}
				if(bean.status != 0 && 4 != bean.status){
					manager.downloadByCityCode(bean.city.getCode());
				}else{
					bean.status = 3;
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				logger.e(e);
			}
		}
	}

}
