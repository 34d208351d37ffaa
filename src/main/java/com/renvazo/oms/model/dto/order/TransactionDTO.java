/*
 * Records one transaction against an order: id, creation time and creator, a component code, a
 * TransactionType, the two status strings currentstatus and updatestatus, a response code and
 * message, a description, and extra string properties. Each setter returns this, so a record can
 * be built in one chained expression such as new
 * TransactionDTO().setId(id).setType(type).setCurrentstatus(a).setUpdatestatus(b). No field
 * carries a validation constraint; the Swagger annotations only document the model.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.TransactionType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

@ApiModel(value = "TransactionDTO", description = "This model contains the transaction information.")
public class TransactionDTO implements Serializable {
	/**
	 * The serial version is 1 here; changing it makes streams written with the current value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "${TransactionDTO.id.ApiModelProperty.value}", name = "id", dataType = "String", example = "1", readOnly = false)
	private String id;
	/**
	 * A primitive long, so an unset creation time reads as 0.
	 */
	@ApiModelProperty(value = "${TransactionDTO.createdtime.ApiModelProperty.value}", name = "createdtime", dataType = "String", example = "1544001619182", readOnly = false)
	private long createdtime;
	@ApiModelProperty(value = "${TransactionDTO.createdby.ApiModelProperty.value}", name = "createdby", dataType = "String", example = "1544001619182", readOnly = false)
	private String createdby;
	/**
	 * A primitive int, so it reads 0 until setComponent is called.
	 */
	@ApiModelProperty(value = "${TransactionDTO.component.ApiModelProperty.value}", name = "component", dataType = "String", example = "OMS", readOnly = false)
	private int component;
	/**
	 * Holds a TransactionType constant, or null until setType is called; callers reading it must
	 * handle null.
	 */
	@ApiModelProperty(value = "${TransactionDTO.type.ApiModelProperty.value}", name = "type", dataType = "String", example = "DELETED", readOnly = false)
	private TransactionType type;
	@ApiModelProperty(value = "${TransactionDTO.currentstatus.ApiModelProperty.value}", name = "currentstatus", dataType = "String", example = "CREATED", readOnly = false)
	private String currentstatus;
	@ApiModelProperty(value = "${TransactionDTO.updatestatus.ApiModelProperty.value}", name = "updatestatus", dataType = "String", example = "CREATED", readOnly = false)
	private String updatestatus;
	@ApiModelProperty(value = "${TransactionDTO.responsecode.ApiModelProperty.value}", name = "responsecode", dataType = "String", example = "200", readOnly = false)
	private String responsecode;
	@ApiModelProperty(value = "${TransactionDTO.responsemessage.ApiModelProperty.value}", name = "responsemessage", dataType = "String", example = "Order creation success", readOnly = false)
	private String responsemessage;
	@ApiModelProperty(value = "${TransactionDTO.description.ApiModelProperty.value}", name = "description", dataType = "String", example = "Order creation", readOnly = false)
	private String description;
	/**
	 * The map passed to setOtherproperties is stored as is and returned by getOtherproperties, so
	 * changes made through either reference are visible here.
	 */
	@ApiModelProperty(value = "${TransactionDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "String", example = "status:success", readOnly = false)
	private HashMap<String, String> otherproperties;

	public String getId() {
		return id;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public String getCreatedby() {
		return createdby;
	}

	public int getComponent() {
		return component;
	}

	public TransactionType getType() {
		return type;
	}

	public String getCurrentstatus() {
		return currentstatus;
	}

	public String getUpdatestatus() {
		return updatestatus;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsemessage() {
		return responsemessage;
	}

	public String getDescription() {
		return description;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	/**
	 * Returning this instead of void lets calls chain; each setter overwrites only its own field
	 * and leaves the rest untouched.
	 */
	public TransactionDTO setId(String id) {
		this.id = id;
		return this;
	}

	/**
	 * Takes a primitive, so a null Long passed here throws NullPointerException on unboxing before
	 * the assignment runs.
	 */
	public TransactionDTO setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
		return this;
	}

	public TransactionDTO setCreatedby(String createdby) {
		this.createdby = createdby;
		return this;
	}

	/**
	 * The same unboxing rule applies: a null Integer argument fails with NullPointerException.
	 */
	public TransactionDTO setComponent(int component) {
		this.component = component;
		return this;
	}

	public TransactionDTO setType(TransactionType type) {
		this.type = type;
		return this;
	}

	/**
	 * Only stores the string; no transition between currentstatus and updatestatus is checked.
	 */
	public TransactionDTO setCurrentstatus(String currentstatus) {
		this.currentstatus = currentstatus;
		return this;
	}

	public TransactionDTO setUpdatestatus(String updatestatus) {
		this.updatestatus = updatestatus;
		return this;
	}

	public TransactionDTO setResponsecode(String responsecode) {
		this.responsecode = responsecode;
		return this;
	}

	public TransactionDTO setResponsemessage(String responsemessage) {
		this.responsemessage = responsemessage;
		return this;
	}

	public TransactionDTO setDescription(String description) {
		this.description = description;
		return this;
	}

	public TransactionDTO setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
		return this;
	}
	
}
