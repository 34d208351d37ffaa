package com.renvazo.oms.entity.criteria;

/**
 * One search term: a key, an operation (":", "<", ">", "|" or "LIKE") and its value. The value is
 * a String as given, a Long for "_id" and "businessId", or a List of Strings for "|".
 */
public class SearchCriteria {

	private String key;
	private String operation;
	private Object value;

	public SearchCriteria(String key, String operation, Object value) {
		this.key = key;
		this.operation = operation;
		this.value = value;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getOperation() {
		return operation;
	}

	public Object getValue() {
		return value;
	}
}
