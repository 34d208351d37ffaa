/*
 * Holds descriptive item data as a serializable bean of ten String fields with plain getters and
 * setters. It carries text only: nothing is parsed, checked or defaulted, and unset fields read
 * null.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * Descriptive item data. Every field is optional and may be null.
 */
public class ItemInfo implements Serializable {

	private static final long serialVersionUID = 3629191715221923145L;

	private String name;
	/**
	 * A String, so category ids with letters or leading zeros keep their exact form.
	 */
	private String categoryid;
	/**
	 * image and link are stored as given; nothing parses or checks their format.
	 */
	private String image;
	private String link;
	private String description;
	private String size;
	private String color;
	private String style;
	private String fit;
	/**
	 * One free-text String rather than separate numeric measures, so any units have to travel
	 * inside the text.
	 */
	private String dimension;

	public String getName() {
		return name;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getSize() {
		return size;
	}

	public String getColor() {
		return color;
	}

	public String getStyle() {
		return style;
	}

	public String getFit() {
		return fit;
	}

	public String getDimension() {
		return dimension;
	}

	/**
	 * Setters assign without checks; passing null clears a field.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setFit(String fit) {
		this.fit = fit;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
}
