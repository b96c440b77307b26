package com.welbevia.smallliving.model;

import com.amap.api.location.core.GeoPoint;

import java.io.Serializable;

/**
 * A person whose way to a shop is timed; the point is kept in E6 ints, as Shop keeps its location.
 */
public class Friend implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int lat;
	private int log;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GeoPoint getPoint() {
		return new GeoPoint(lat, log);
	}

	public void setPoint(GeoPoint point) {
		this.lat = point.getLatitudeE6();
		this.log = point.getLongitudeE6();
	}
}
