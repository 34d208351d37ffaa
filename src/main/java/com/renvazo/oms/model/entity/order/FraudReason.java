/*
 * Pairs a fraud decision's reason code with its message as a serializable bean. Both fields are
 * free Strings with plain getters and setters, and both read null until set.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * A code and message explaining a fraud decision.
 */
public class FraudReason implements Serializable {

	private static final long serialVersionUID = 566477177926913466L;

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
