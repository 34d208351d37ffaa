/*
 * Wraps a return shipping label as raw bytes in a serializable object with a single getter and
 * setter.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ApiModel(value = "ReturnShippingLabelInfo", description = "This model contains the return shipping label information.")
@NotNull
public class ReturnLabelDTO implements Serializable {

	private static final long serialVersionUID = 3441342007297719829L;
	
	@ApiModelProperty(value = "${ReturnShippingLabelDTO.returnLabel.ApiModelProperty.value}", required = true, readOnly = false)
	private byte[] returnLabel;

	/**
	 * The byte array is returned and stored by reference, so changes to it are shared with the
	 * caller.
	 */
	public byte[] getReturnLabel() {
		return returnLabel;
	}

	public void setReturnLabel(byte[] returnLabel) {
		this.returnLabel = returnLabel;
	}

}
