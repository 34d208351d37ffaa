/*
 * Holds one sort instruction, a field key and a direction. The ASC and DESC constants are the only
 * direction words that getSortSpecification's pattern accepts.
 */
package com.renvazo.oms.entity.criteria;

public class SortCriteria {
	public static final String SORT_ASC = "ASC";
	public static final String SORT_DESC = "DESC";

	private String key;
	private String operation;

	public SortCriteria(String key, String operation) {
		this.key = key;
		this.operation = operation;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getKey() {
		return key;
	}

	public String getOperation() {
		return operation;
	}
}
