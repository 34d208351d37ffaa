/*
 * Holds the status text and numeric identifier of a fulfilment record, exposed through plain
 * getters and setters for serialization and API documentation.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "FulfilmentId", description = "This class contains the shippingstatus identifier and status for an order or an order item if exist")
public class FulfilmentIdDTO implements Serializable {

    /**
     * The serial version is fixed; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 6066908641579899019L;
    
    @ApiModelProperty(value = "${FulfilmentIdDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = false, example = "DELIVERED", readOnly = false, allowEmptyValue = false)
    private String status;
    
    /**
     * id is a primitive long, so an unset id reads as 0 rather than null.
     */
    @ApiModelProperty(value = "${FulfilmentIdDTO.id.ApiModelProperty.value}", name = "id", dataType = "Long", required = false, example = "10001", readOnly = false, allowEmptyValue = false)
    private long id;

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
    
}
