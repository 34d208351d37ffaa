/*
 * Pairs a status string with a transaction id string as a plain serializable bean; nothing here
 * validates either value, and Swagger uses the annotations only for documentation, with SHIPPED
 * and 10001 as sample values.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "StatusTransaction", description = "This model contains the status for the transactions.")
public class StatusTransactionDTO implements Serializable {

	private static final long serialVersionUID = -1842636136695795411L;
	
	@ApiModelProperty(value = "${StatusTransactionDTO.status.ApiModelProperty.value}", name = "status", 
			dataType = "String", required = false, example = "SHIPPED", readOnly = false, allowEmptyValue = false)
	private String status;
	/**
	 * Kept as a String, so numeric-looking ids keep any leading zeros and are never parsed.
	 */
	@ApiModelProperty(value = "${StatusTransactionDTO.id.ApiModelProperty.value}", name = "id", 
			dataType = "String", required = false, example = "10001", readOnly = false, allowEmptyValue = false)
	private String id;
	
	public String getStatus() {
		return status;
	}
	public String getId() {
		return id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setId(String id) {
		this.id = id;
	}	

}
