package com.welbevia.smallliving.model;

import java.io.Serializable;

/**
 * A deal of a business, as find_businesses lists it; travels inside Shop.
 */
public class BuyDeal implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String description;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
