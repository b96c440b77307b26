/*
 * Lets the user pick at most five preferred subcategories and save them as one comma-joined
 * preference. onCreate restores the saved choices as removable chips in a layout, then loads the
 * categories. The left list shows the categories and the right list shows the subcategories of the
 * selected one. Tapping a right row adds a chip, tapping a chip's icon removes it, and the button
 * saves the choices and closes the screen. The favours list and the chip views are kept in step
 * through the favour string, which serves as each chip's tag.
 */
package com.welbevia.smallliving.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevia.smallliving.R;
import com.welbevia.smallliving.model.Category;
import com.welbevia.smallliving.net.HttpBean;
import com.welbevia.smallliving.net.HttpTask;
import com.welbevia.smallliving.net.IHttp;
import com.welbevia.smallliving.util.HttpParas;
import com.welbevia.smallliving.util.HttpUtils;
import com.welbevia.smallliving.util.JsonUtil;
import com.welbevia.smallliving.util.PreferUtils;
import com.welbevia.smallliving.util.Utils;
import com.welbevia.smallliving.util.logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavourListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Chosen favours in order. It mirrors the chips in layout and is the data that savePre stores.
	 */
	private List<String> favours=new ArrayList<String>();
	
	private List<Category> list=new ArrayList<Category>();
	
	private ListView leftListView=null;
	
	private ListView rightListView=null;
	
	private List<String> rightList=new ArrayList<String>();
	
	private LeftAdapter leftAdapter=null;
	
	private RightAdapter rightAdapter=null;
	
	private LinearLayout layout=null;
	
	/**
	 * Position of the highlighted category. LeftAdapter tags each row with its position so that
	 * this index can find the row again.
	 */
	private int currentIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favour_list_main);
		
		leftListView=(ListView)findViewById(R.id.leftList);
		rightListView=(ListView)findViewById(R.id.rightList);
		
		leftAdapter=new LeftAdapter();
		rightAdapter=new RightAdapter();
		
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		
		leftListView.setOnItemClickListener(leftClickListener);
		rightListView.setOnItemClickListener(rightClickListener);
		
		layout=(LinearLayout)findViewById(R.id.ll);
		findViewById(R.id.button).setOnClickListener(this);
		
		// The saved value is a comma-joined string, as written by savePre. Each piece becomes both
		// a favour and a chip.
		String tempFavours=PreferUtils.getInstance().getFavour();
		
		if(!Utils.isNull(tempFavours)){
			String[] s=tempFavours.split(",");
			for(String sTemp:s){
				favours.add(sTemp);
				addStringInView(sTemp);
			}
		}
		loadData();
	}
	
	/**
	 * Adds the tapped subcategory as a favour. An entry that starts with the two-character prefix
	 * tested here loses that prefix before it is stored. The limit is checked first, so at five
	 * favours even a duplicate gets the warning; below the limit, duplicates are ignored.
	 */
	private AdapterView.OnItemClickListener rightClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String favour=rightList.get(position);
			if(favour.startsWith("全部")){
				favour=favour.substring(2);
			}
			if(favours.size()>=5){
				Utils.showToast("偏好不能超过5个");
			}else if(!favours.contains(favour)){
				favours.add(favour);
				addStringInView(favour);
			}
		}
	};
	
private AdapterView.OnItemClickListener leftClickListener=new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// findViewWithTag matches the Integer tag set in LeftAdapter.getView. If the old row is
		// off screen it may not be found, but getView applies the right look again when that row
		// is next bound.
		View tempView=leftListView.findViewWithTag(currentIndex);
		if(tempView!=null)
			setSelect(tempView, false);
		Category c=list.get(position);
		List<String> temp=c.getSons();
		rightList.clear();
		if(temp!=null)
			rightList.addAll(temp);
		rightAdapter.notifyDataSetChanged();
		setSelect(view, true);
		currentIndex=position;
	}
};

private IHttp task=new IHttp() {
	
	@Override
	public void onHttpProgressUpdate(HttpBean httpBean, Integer msg) {
		
	}
	
	@Override
	public void onHttpPreExecute(HttpBean httpBean) {
		
	}
	
	// Replaces the category list and fills the right list with the subcategories of the first
	// category, matching the starting currentIndex of 0.
	@Override
	public void onHttpExecuteSuccess(HttpBean httpBean) {
		findViewById(R.id.loading).setVisibility(View.GONE);
		try {
			if (httpBean.getOtherMap().containsKey("list")) {
				List<Category> temp = (List<Category>) httpBean.getOtherMap()
						.get("list");
				list.clear();
				if(temp!=null)
					list.addAll(temp);
				leftAdapter.notifyDataSetChanged();
				
				if(!list.isEmpty()){
					List<String> sTemp=list.get(0).getSons();
					if(sTemp!=null)
						rightList.addAll(sTemp);
					rightAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}
	}
	
	@Override
	public void onHttpExecuteFailed(HttpBean httpBean) {
		if (httpBean.getOtherMap().containsKey("desc")) {
			String desc = httpBean.getOtherMap().get("desc").toString();
			Utils.showToast(desc);
		} else {
			Utils.showToast(R.string.error_server);
		}
		findViewById(R.id.loading).setVisibility(View.GONE);
	}

	@Override
	public void onHttpEnd(HttpBean httpBean) {

	}

	// Stores the parsed categories under "list" and returns true only when the status equals the
	// success value. Otherwise it stores the error message under "desc" for onHttpExecuteFailed. A
	// null response or an exception yields false.
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean doHttpInBackground(HttpBean httpBean) {
		boolean flag = false;
		try {
			JSONObject jsonObj = httpBean.getResponseJson();
			if (jsonObj != null) {
				String result = JsonUtil.getString(jsonObj, "status");
				if (result.equals(HttpUtils.STATUS_SUCCEED)) {
						List<Category> temp = HttpParas.jsonToCategory(jsonObj);
						httpBean.getOtherMap().put("list", temp);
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

class LeftAdapter extends BaseAdapter{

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
		Category c=list.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(FavourListActivity.this).inflate(R.layout.favour_list_item, null);
		}
		TextView textView=(TextView)convertView.findViewById(R.id.textView);
		textView.setText(Utils.nullToString(c.getName()));
		// The highlight is applied again on each bind, since a reused row may still carry the look
		// of another position.
		if(currentIndex==position){
			setSelect(convertView, true);
		}
		else{
			setSelect(convertView, false);
		}
		convertView.setTag(position);
		return convertView;
	}
	
}
class RightAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return rightList.size();
		}

		@Override
		public Object getItem(int position) {
			return rightList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String name=rightList.get(position);
			if(convertView==null){
				convertView=LayoutInflater.from(FavourListActivity.this).inflate(R.layout.favour_list_right_item, null);
			}
			TextView textView=(TextView)convertView.findViewById(R.id.textView);
			textView.setText(Utils.nullToString(name));
			return convertView;
		}
		
	}

/**
 * Each chip carries the favour string as the tag on both its root view and its icon. onClick reads
 * the icon's tag and then finds the root by the same string to remove it.
 */
private void addStringInView(String favour){
	View view=LayoutInflater.from(this).inflate(R.layout.favour_string_item, null);
	TextView textView=(TextView)view.findViewById(R.id.textView);
	ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
	textView.setText(Utils.nullToString(favour));
	imageView.setTag(favour);
	view.setTag(favour);
	imageView.setOnClickListener(this);
	layout.addView(view);
}

/**
 * Joins the favours with commas and drops the trailing one: [a, b] gives "a,b" and an empty list
 * gives an empty string. It then stores the result, confirms with a toast and closes the screen.
 */
private void savePre(){
	StringBuffer sb=new StringBuffer();
	for(String s:favours){
		sb.append(s);
		sb.append(",");
	}
	String favour=sb.length()>0?sb.substring(0, sb.length()-1):"";
	PreferUtils.getInstance().storeFavour(favour);
	Utils.showToast("保存成功");
	finish();
}
private void loadData(){
	findViewById(R.id.loading).setVisibility(View.VISIBLE);
	HttpBean bean=new HttpBean();
	bean.setRequestUrl(HttpUtils.BASEURL + HttpUtils.get_categories_with_businesses);
	new HttpTask(bean, task);
}

/**
 * A selected row gets the highlight drawable and an accent text colour. An unselected row gets a
 * fully transparent background and grey text.
 */
private void setSelect(View view,boolean selected){
	TextView textView=(TextView)view.findViewById(R.id.textView);
	if(selected){
		textView.setBackgroundResource(R.drawable.list_select);
		textView.setTextColor(Color.rgb(234, 78, 30));
	}
	else{
		textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		textView.setTextColor(Color.rgb(153, 153, 153));
	}
}

@Override
public void onClick(View v) {
	// Any view with a tag is treated as a chip icon, so the save button is reached only when the
	// clicked view has no tag. Removing by string drops the first matching entry from favours.
	if(v.getTag()!=null){
		try{
			String s=(String)v.getTag();
			View view=layout.findViewWithTag(s);
			layout.removeView(view);
			favours.remove(s);
		}catch(Exception e){
			logger.e(e);
		}
	}
	else if(v.getId()==R.id.button){
		savePre();
	}
}
}
