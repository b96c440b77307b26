package com.welbevia.smallliving.model;

import java.util.List;

/**
 * A category and the names of its subcategories.
 */
public class Category {
	private String name;
	private List<String> sons;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getSons() {
		return sons;
	}

	public void setSons(List<String> sons) {
		this.sons = sons;
	}
}
