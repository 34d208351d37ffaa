package com.renvazo.oms.model.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ReturnLabelResponse", description = "This response model contains the return label details.")
public class ReturnLabelResponse implements Serializable {

	private static final long serialVersionUID = 8385198418165757036L;

	/**
	 * required only documents the API; nothing here rejects a null itemId or label.
	 */
	@ApiModelProperty(value = "${ReturnLabelResponse.itemId.ApiModelProperty.value}", required = true, readOnly = false)
	private String itemId;

	@ApiModelProperty(value = "${ReturnLabelResponse.label.ApiModelProperty.value}", required = true, readOnly = false)
	private byte[] label;

	/**
	 * Sets the attribute value of itemId.
	 *
	 * @param itemId the itemId to set
	 */
	public ReturnLabelResponse setItemId(String itemId) {
		this.itemId = itemId;
		return this;
	}

	/**
	 * Sets the attribute value of label.
	 *
	 * @param label the label to set
	 */
	public ReturnLabelResponse setLabel(byte[] label) {
		// The array is stored, and returned by the getter, as the same reference; edits by either
		// side change the label held here.
		this.label = label;
		return this;
	}

	/**
	 * Retrieves the attribute value of itemId.
	 *
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * Retrieves the attribute value of label.
	 *
	 * @return the label
	 */
	public byte[] getLabel() {
		return label;
	}

}
