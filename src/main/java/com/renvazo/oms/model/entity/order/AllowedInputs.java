package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * Describes one input accepted with a status change. Nothing here checks values against type, min,
 * max or allowedValues.
 */
public class AllowedInputs implements Serializable{

	private static final long serialVersionUID = -6140157979386957466L;
	private String name;// attribute given based on which value of it will be set to request.
	private String type; // It can be dropdown, date, number, numberwithnegative, text, calendar, decimal
	private String[] allowedValues; //for dropdown
	/**
	 * Bounds are kept as text, so callers must parse them according to type before comparing.
	 */
	private String min; //for number and decimal validation for String refer allowedCharacter for char validation
	private String max;//for number and decimal validation
	private String label; //caption of inputvalue
	private boolean required; //field is required or not
	private String allowedCharacter ; //used to allow text alpha numeric 
	private String minXPath;
	private String maxXPath;
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	/**
	 * Returns the stored array itself, so changes made by callers show up in this object.
	 */
	public String[] getAllowedValues() {
		return allowedValues;
	}
	public String getMin() {
		return min;
	}
	public String getMax() {
		return max;
	}
	public String getLabel() {
		return label;
	}
	public boolean isRequired() {
		return required;
	}
	public String getAllowedCharacter() {
		return allowedCharacter;
	}
	public String getMinXPath() {
		return minXPath;
	}
	public String getMaxXPath() {
		return maxXPath;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setAllowedValues(String[] allowedValues) {
		this.allowedValues = allowedValues;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public void setAllowedCharacter(String allowedCharacter) {
		this.allowedCharacter = allowedCharacter;
	}
	public void setMinXPath(String minXPath) {
		this.minXPath = minXPath;
	}
	public void setMaxXPath(String maxXPath) {
		this.maxXPath = maxXPath;
	}

	
	
}
