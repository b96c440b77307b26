/*
 * Shows a paged list of deals for a chosen city, with a sliding drawer that lists the cities to
 * pick from. onCreate wires both lists and fetches page 1 for the default city. Scrolling to the
 * end increments currentPage and fetches the next page, while picking a city resets the page and
 * the list. Both requests share one IHttp callback object, which tells them apart by request type.
 * Its background step parses the JSON into a "list" or "desc" entry of the bean's other map, and
 * the success or failure step copies that entry into the adapters and hides the matching loading
 * view.
 */
package com.welbevia.smallliving.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.welbevia.imageutils.IImage;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.model.DealDetail;
import com.welbevia.smallliving.net.HttpBean;
import com.welbevia.smallliving.net.HttpTask;
import com.welbevia.smallliving.net.IHttp;
import com.welbevia.smallliving.util.HttpParas;
import com.welbevia.smallliving.util.HttpUtils;
import com.welbevia.smallliving.util.JsonUtil;
import com.welbevia.smallliving.util.Utils;
import com.welbevia.smallliving.util.logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DealListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request type for the city list. loadDeal tags its requests with the literal 2 instead, and
	 * the callbacks branch on this value to choose the city path or the deal path.
	 */
	private final static int HTTP_CITY=1;
	
	private List<String> citys=new ArrayList<String>();
	
	/**
	 * Sent as the city parameter of each deal request. It is set to a default in onCreate and
	 * replaced when a drawer row is tapped.
	 */
	private String currentCity="";
	
	private ListView cityListView=null;
	
	private CityAdapter cityAdapter=null;
	
	private List<DealDetail> dealList=new ArrayList<DealDetail>();
	
	private ListView listView=null;
	
	private DealAdapter dealAdapter=null;
	
	private SlidingDrawer panel;
	
	/**
	 * Page number sent with each deal request, starting at 1. The scroll listener increments it,
	 * and it goes back to 1 on a city change.
	 */
	private int currentPage=1;
	
	/**
	 * Prevents overlapping page requests. It is true from loadDeal until a deal request succeeds
	 * or fails, and the scroll listener loads nothing while it is set. It starts true, so scroll
	 * events that arrive before the first response do nothing.
	 */
	private boolean isLoading=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_list_main);
		
		panel=(SlidingDrawer)findViewById(R.id.topPanel);
		
		cityListView=(ListView)findViewById(R.id.cityListView);
		cityAdapter=new CityAdapter();
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(cityItemClickListener);
		
		// Cities are fetched lazily, the first time the drawer opens while the list is still
		// empty. Reopening the drawer after a successful load reuses the list.
		panel.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				if(citys==null||citys.isEmpty()){
					loadCitys();
				}
			}
		});
		
		listView=(ListView)findViewById(R.id.listView);
		dealAdapter=new DealAdapter();
		listView.setAdapter(dealAdapter);
		listView.setOnItemClickListener(dealItemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		findViewById(R.id.back).setOnClickListener(this);
		
		currentCity="全国";
		
		loadDeal();
	}
	
	/**
	 * Loads more when the last row becomes visible. With 20 rows loaded, a first visible row of 15
	 * plus 5 visible rows gives 20 >= 20, so page 2 is requested. isLoading then blocks further
	 * triggers until the response arrives.
	 */
	private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(!isLoading&&firstVisibleItem+visibleItemCount>=totalItemCount){
				currentPage++;
				loadDeal();
			}	
		}
	};

private IHttp task = new IHttp() {

		@Override
		public void onHttpProgressUpdate(HttpBean httpBean, Integer msg) {
			
		}
		
		@Override
		public void onHttpPreExecute(HttpBean httpBean) {
		
		}
		
		// Runs after doHttpInBackground returned true. City results replace the city list, while
		// deal pages are appended. A deal page of fewer than 20 items is treated as the last page
		// and detaches the scroll listener; a page of 20 or more re-attaches it.
		@Override
		public void onHttpExecuteSuccess(HttpBean httpBean) {
			if(httpBean.getType()==HTTP_CITY){
				if (httpBean.getOtherMap().containsKey("list")) {
					List<String> temp = (List<String>) httpBean.getOtherMap()
							.get("list");
					citys.clear();
					if(temp!=null)
						citys.addAll(temp);
					cityAdapter.notifyDataSetChanged();
					
				}
				findViewById(R.id.city_loading).setVisibility(View.GONE);
			}
			else{
				isLoading=false;
				if (httpBean.getOtherMap().containsKey("list")) {
					List<DealDetail> temp = (List<DealDetail>) httpBean.getOtherMap()
							.get("list");
					if(temp!=null){
						dealList.addAll(temp);
						if(temp.size()<20){
							listView.setOnScrollListener(null);
						}
					}
					
					dealAdapter.notifyDataSetChanged();
					if(temp!=null&&temp.size()>=20){
						listView.setOnScrollListener(scrollListener);
					}
				}
				findViewById(R.id.loading).setVisibility(View.GONE);
			}
		}
		
		// Shows the error text that the background step stored, or a generic message if there is
		// none. A failed deal request also detaches the scroll listener, so no more pages load
		// until a city is picked and a full page arrives.
		@Override
		public void onHttpExecuteFailed(HttpBean httpBean) {
			if (httpBean.getOtherMap().containsKey("desc")) {
				String desc = httpBean.getOtherMap().get("desc").toString();
				Utils.showToast(desc);
			} else {
				Utils.showToast(R.string.error_server);
			}
			// type 2 is the deal list request
			if(httpBean.getType()==2)
			{
				isLoading=false;
				findViewById(R.id.loading).setVisibility(View.GONE);			
				listView.setOnScrollListener(null);
			}
			else{
				findViewById(R.id.city_loading).setVisibility(View.GONE);
			}
		}

		@Override
		public void onHttpEnd(HttpBean httpBean) {

		}

		// Turns the response into data for the callbacks. On a success status it stores the parsed
		// cities or deals under "list"; otherwise it stores the error object's message under
		// "desc". It returns true only on the success path, and a null response or any exception
		// gives false.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public boolean doHttpInBackground(HttpBean httpBean) {
			boolean flag = false;
			try {
				JSONObject jsonObj = httpBean.getResponseJson();
				if (jsonObj != null) {
					String result = JsonUtil.getString(jsonObj, "status");
					if (result.equals(HttpUtils.STATUS_SUCCEED)) {
						if(httpBean.getType()==HTTP_CITY){
							List<String> temp = HttpParas.jsonToCitys(jsonObj);
							httpBean.getOtherMap().put("list", temp);
						}
						else{
							List<DealDetail> temp = HttpParas.jsonToDealDetails(jsonObj);
							httpBean.getOtherMap().put("list", temp);
						}
						flag = true;
					} else {
						JSONObject error = jsonObj.optJSONObject("error");
						String desc = JsonUtil.getString(error, "errorMessage");
						httpBean.getOtherMap().put("desc", desc);
					}
				}
			} catch (Exception e) {
				logger.e(e);
			}
			return flag;
		}
	};
	
	/**
	 * Switching city restarts paging. The page goes back to 1 and the deal list is cleared and
	 * redrawn before the new first page is requested; then the drawer closes.
	 */
	private AdapterView.OnItemClickListener cityItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			currentCity=citys.get(position);
			currentPage=1;
			dealList.clear();
			dealAdapter.notifyDataSetChanged();
			loadDeal();
			panel.close();
		}
	};
/**
 * Adapter over citys. It reuses convertView when one is given and shows the city name in each row.
 */
class CityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return citys.size();
		}

		@Override
		public Object getItem(int position) {
			return citys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String city=citys.get(position);
			if(convertView==null){
				convertView=LayoutInflater.from(DealListActivity.this).inflate(R.layout.deal_list_city_item, null);
			}
			TextView textView=(TextView)convertView.findViewById(R.id.textView);
			textView.setText(city);
			return convertView;
		}
		
	}
private AdapterView.OnItemClickListener dealItemClickListener=new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the URL from getDeal_h5_url of the tapped deal through Utils.startBrowser.
		String url=dealList.get(position).getDeal_h5_url();
		Utils.startBrowser(DealListActivity.this, url);
		
	}
};
class DealAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		return dealList.size();
	}

	@Override
	public Object getItem(int position) {
		return dealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one deal row: the image with a default placeholder, the title, the current price, the
	 * list price and the purchase count. Each text field passes through Utils.nullToString.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DealDetail dealDetail=dealList.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(DealListActivity.this).inflate(R.layout.deal_list_item, null);
		}
		ImageView imageView=(ImageView)convertView.findViewById(R.id.imageView);
		TextView name=(TextView)convertView.findViewById(R.id.name);
		TextView dealPrice=(TextView)convertView.findViewById(R.id.deal_price);
		TextView price=(TextView)convertView.findViewById(R.id.price);
		TextView number=(TextView)convertView.findViewById(R.id.number);
		
		IImage.displayImage(dealDetail.getS_image_url(), imageView, R.drawable.shop_default);
		name.setText(Utils.nullToString(dealDetail.getTitle()));
		dealPrice.setText("¥"+Utils.nullToString(dealDetail.getCurrent_price()));
		price.setText("¥"+Utils.nullToString(dealDetail.getList_price()));
		// The flag is set on every bind because rows are reused. setFlags replaces any flags the
		// paint already had.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		number.setText(Utils.nullToString(dealDetail.getPurchase_count())+"人购买");
		return convertView;
	}
	
}

/**
 * Starts a deal request for currentCity and currentPage, with sort set to 2. It sets isLoading and
 * shows the loading view, which a callback hides again.
 */
private void loadDeal(){
	isLoading=true;
	findViewById(R.id.loading).setVisibility(View.VISIBLE);
	HttpBean bean=new HttpBean();
	bean.setRequestUrl(HttpUtils.BASEURL + HttpUtils.find_deals);
	bean.getParMap().put("city", currentCity);
	bean.getParMap().put("sort", 2);
	bean.getParMap().put("page", currentPage);
	bean.setType(2);
	new HttpTask(bean, task);
}

/**
 * Fetches the city list with no parameters; the result is handled under HTTP_CITY.
 */
private void loadCitys(){
	findViewById(R.id.city_loading).setVisibility(View.VISIBLE);
	HttpBean bean=new HttpBean();
	bean.setRequestUrl(HttpUtils.BASEURL + HttpUtils.get_cities_with_deals);
	bean.setType(HTTP_CITY);
	new HttpTask(bean, task);
}

@Override
public void onClick(View v) {
	if(v.getId()==R.id.back){
		finish();
	}
}
}
