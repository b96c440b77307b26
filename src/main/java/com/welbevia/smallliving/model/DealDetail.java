/*
 * Plain holder for one deal's fields, filled through setters and read back through getters. Every
 * value, prices and purchase count included, is kept as a String, so no number parsing or rounding
 * happens here and a getter returns exactly what was set.
 */
package com.welbevia.smallliving.model;

/**
 * A deal as find_deals lists it.
 */
public class DealDetail {
	private String deal_id;
	private String title;
	private String description;
	/**
	 * The two prices are separate strings; comparing or formatting them is left to the code that
	 * reads them.
	 */
	private String list_price;
	private String current_price;
	private String regions;
	private String purchase_count;
	private String s_image_url;
	private String deal_h5_url;

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getList_price() {
		return list_price;
	}

	public void setList_price(String list_price) {
		this.list_price = list_price;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public String getPurchase_count() {
		return purchase_count;
	}

	public void setPurchase_count(String purchase_count) {
		this.purchase_count = purchase_count;
	}

	public String getS_image_url() {
		return s_image_url;
	}

	public void setS_image_url(String s_image_url) {
		this.s_image_url = s_image_url;
	}

	public String getDeal_h5_url() {
		return deal_h5_url;
	}

	public void setDeal_h5_url(String deal_h5_url) {
		this.deal_h5_url = deal_h5_url;
	}
}
