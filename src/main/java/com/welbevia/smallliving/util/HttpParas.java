/*
 * Turns JSON API responses into model lists of shops, city names, deals and categories. Each
 * method starts from an empty list, walks one named array and fills one model per element. It
 * reads fields through JsonUtil, which gives an empty string or zero for absent keys. Any
 * exception stops the walk and is passed to logger. The items built so far are then returned, so a
 * caller may get a partial list, but never null.
 */
package com.welbevia.smallliving.util;

import com.amap.api.location.core.GeoPoint;
import com.welbevia.smallliving.model.BuyDeal;
import com.welbevia.smallliving.model.Category;
import com.welbevia.smallliving.model.DealDetail;
import com.welbevia.smallliving.model.Shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpParas {
	/**
	 * 获取shop的数组
	 * 
	 * @param result
	 * @return
	 */
	public static List<Shop> jsonToShops(JSONObject result) {
		List<Shop> list = new ArrayList<Shop>();
		try {
			// getJSONArray throws when "businesses" is absent, unlike the optJSONArray reads in
			// the other methods; the catch then returns the empty list.
			JSONArray array = result.getJSONArray("businesses");
			if (array != null) {
				JSONObject object = null;
				for (int i = 0; i < array.length(); i++) {
					// A non-object element gives null here. The JsonUtil calls tolerate that, but
					// the optJSONArray call below then throws and ends the whole walk.
					object = array.optJSONObject(i);
					Shop s = new Shop();
					s.setBusiness_id(JsonUtil.getString(object, "business_id"));
					s.setName(JsonUtil.getString(object, "name"));
					s.setAddress(JsonUtil.getString(object, "address"));
					s.setTelephone(JsonUtil.getString(object, "telephone"));
					s.setCity(JsonUtil.getString(object, "city"));
					s.setS_photo_url(JsonUtil.getString(object, "s_photo_url"));
					s.setAvg_price(JsonUtil.getString(object, "avg_price"));
					// "categories"
					JSONArray cArray = object.optJSONArray("categories");
					if (cArray != null) {
						// Joins category names with commas: ["a","b","c"] becomes "a,b,c", and an
						// empty array gives "".
						StringBuffer sb = new StringBuffer();
						for (int j = 0; j < cArray.length(); j++) {
							if (j != 0) {
								sb.append(",");
							}
							sb.append(cArray.optString(j));
						}
						s.setCategories(sb.toString());
					}
					// Degrees are scaled to integer microdegrees for GeoPoint, and the cast
					// truncates. A latitude of 39.9 becomes about 39900000; missing coordinates
					// give (0,0).
					GeoPoint point = new GeoPoint(
							(int) (JsonUtil.getFloat(object, "latitude") * 1e6),
							(int) (JsonUtil.getFloat(object, "longitude") * 1e6));
					s.setLocation(point);
					s.setAvg_rating(JsonUtil.getFloat(object, "avg_rating"));
					s.setRating_s_img_url(JsonUtil.getString(object,
							"rating_s_img_url"));
					s.setHas_deal(JsonUtil.getInt(object, "has_deal"));
					s.setDeal_count(JsonUtil.getInt(object, "deal_count"));
					s.setBusiness_url(JsonUtil.getString(object, "business_url"));
					s.setRating_img_url(JsonUtil.getString(object, "rating_img_url"));
					// Deals are parsed only when has_deal equals Shop.HAS_DEAL. Otherwise the
					// shop's deal list is never set.
					if (s.getHas_deal() == Shop.HAS_DEAL) {
						cArray = object.optJSONArray("deals");
						if (cArray != null) {
							List<BuyDeal> deals = new ArrayList<BuyDeal>();
							JSONObject temp = null;
							for (int j = 0; j < cArray.length(); j++) {
								temp = cArray.optJSONObject(j);
								BuyDeal deal = new BuyDeal();
								deal.setId(JsonUtil.getString(temp, "id"));
								deal.setDescription(JsonUtil.getString(temp, "description"));
								deal.setUrl(JsonUtil.getString(temp, "url"));
								deals.add(deal);
							}
							s.setList(deals);
						}
					}

					list.add(s);
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}
		return list;
	}

	/**
	 * 获取城市的Json
	 * 
	 * @param result
	 * @return
	 */
	public static List<String> jsonToCitys(JSONObject result) {
		List<String> list = new ArrayList<String>();
		try {
			// optJSONArray returns null for a missing key, so an absent "cities" yields an empty
			// list rather than an exception.
			JSONArray array = result.optJSONArray("cities");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// optString never returns null, so the list keeps one entry per array element,
					// each a non-null string.
					list.add(Utils.nullToString(array.optString(i)));
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}
		return list;
	}

	/**
	 * find_deals的一组
	 * 
	 * @param result
	 * @return
	 */
	public static List<DealDetail> jsonToDealDetails(JSONObject result) {
		List<DealDetail> list = new ArrayList<DealDetail>();
		try {
			JSONArray array = result.optJSONArray("deals");
			if (array != null) {
				JSONObject resultJson = null;
				for (int i = 0; i < array.length(); i++) {
					// A null element here makes the optJSONArray call on "regions" throw, which
					// ends the walk for all remaining deals.
					resultJson = array.optJSONObject(i);
					DealDetail detail = new DealDetail();
					detail.setDeal_id(JsonUtil.getString(resultJson, "deal_id"));
					detail.setTitle(JsonUtil.getString(resultJson, "title"));
					detail.setDescription(JsonUtil.getString(resultJson,
							"description"));
					detail.setList_price(JsonUtil.getString(resultJson,
							"list_price"));
					detail.setCurrent_price(JsonUtil.getString(resultJson,
							"current_price"));
					JSONArray temp = resultJson.optJSONArray("regions");
					if (temp != null && temp.length() > 0) {
						// Keeps only the first region and appends "等" when there are more:
						// ["A","B"] gives "A等" and ["A"] gives "A". An empty or absent array
						// leaves regions unset.
						detail.setRegions(temp.optString(0) + (temp.length() > 1 ? "等" : ""));
					}
					detail.setPurchase_count(JsonUtil.getString(resultJson,
							"purchase_count"));
					detail.setS_image_url(JsonUtil.getString(resultJson,
							"s_image_url"));
					detail.setDeal_h5_url(JsonUtil.getString(resultJson,
							"deal_h5_url"));
					list.add(detail);
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}
		return list;
	}

	/**
	 * Builds one Category per "categories" entry. Its sons list holds an "all" entry followed by
	 * each subcategory name.
	 */
	public static List<Category> jsonToCategory(JSONObject result) {
		List<Category> list = new ArrayList<Category>();
		try {
			JSONArray array = result.optJSONArray("categories");
			if (array != null) {
				JSONObject object = null;
				for (int i = 0; i < array.length(); i++) {
					object = array.optJSONObject(i);
					Category c = new Category();
					c.setName(JsonUtil.getString(object, "category_name"));
					List<String> sons = new ArrayList<String>();
					// The synthetic first son gives n+1 sons for n subcategories; a category named
					// "X" starts with "全部X".
					sons.add("全部" + c.getName());
					JSONArray sonArray = object.optJSONArray("subcategories");
					if (sonArray != null) {
						for (int j = 0; j < sonArray.length(); j++) {
							// A non-object subcategory still adds an entry, because getString
							// catches the failure and returns "".
							sons.add(JsonUtil.getString(
									sonArray.optJSONObject(j), "category_name"));
						}
					}
					c.setSons(sons);
					list.add(c);
				}
			}
		} catch (Exception e) {
			logger.e(e);
		}

		return list;
	}
}
