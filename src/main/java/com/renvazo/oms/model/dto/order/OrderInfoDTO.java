/*
 * Carries an order's descriptive header: collection and version, creation and update stamps and
 * authors, channel, store, affiliate, locale, and output-only fields such as type, parent id,
 * effective date and notifications. Only channel and storeid have a Bean Validation constraint, so
 * a validated order can leave every other field unset. Primitive long and boolean fields start at
 * 0 or false, so an unset value reads the same as an explicit zero. Accessors only read or write a
 * single field.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ApiModel(value = "OrderInfo", description = "This model contains the order related information.")
public class OrderInfoDTO implements Serializable {

	private static final long serialVersionUID = 7670006746506397258L;

	/**
	 * This primitive long defaults to 0, so an input without a collection id yields 0 rather than
	 * null, and the Swagger required flag does not enforce its presence.
	 */
	@ApiModelProperty(value = "${OrderInfoDTO.collectionid.ApiModelProperty.value}", name = "collectionid", dataType = "long", required = true, example = "coll1", readOnly = false, allowEmptyValue = false)
	private long collectionid;

	@ApiModelProperty(value = "${OrderInfoDTO.version.ApiModelProperty.value}", name = "version", dataType = "String", required = true, example = "8.0", readOnly = false, allowEmptyValue = true)
	private String version;

	/**
	 * createdtime and updatedtime are plain longs with no unit or range check here; an unset stamp
	 * stays 0, so code reading them cannot tell "not set" from zero.
	 */
	@ApiModelProperty(value = "${OrderInfoDTO.createdtime.ApiModelProperty.value}", name = "createdtime", dataType = "Long", required = false, example = "1537096108", readOnly = false, allowEmptyValue = false)
	private long createdtime;

	@ApiModelProperty(value = "${OrderInfoDTO.createdby.ApiModelProperty.value}", name = "createdby", dataType = "String", required = true, example = "Alex Example", readOnly = false, allowEmptyValue = true)
	private String createdby;

	@ApiModelProperty(value = "${OrderInfoDTO.updatedtime.ApiModelProperty.value}", name = "updatedtime", dataType = "Long", required = false, example = "1537096108", readOnly = false, allowEmptyValue = false)
	private long updatedtime;

	@ApiModelProperty(value = "${OrderInfoDTO.updatedby.ApiModelProperty.value}", name = "updatedby", dataType = "String", required = true, example = "Alex Example", readOnly = false, allowEmptyValue = false)
	private String updatedby;

	@NotNull
	@ApiModelProperty(value = "${OrderInfoDTO.channel.ApiModelProperty.value}", name = "channel", dataType = "String", required = true, example = "Phone", readOnly = false, allowEmptyValue = false)
	private String channel;

	/**
	 * storeid has the same rule: null fails, but an empty string is accepted.
	 */
	@NotNull
	@ApiModelProperty(value = "${OrderInfoDTO.storeid.ApiModelProperty.value}", name = "storeid", dataType = "String", required = true, example = "store123", readOnly = false, allowEmptyValue = false)
	private String storeid;

	@ApiModelProperty(value = "${OrderInfoDTO.storename.ApiModelProperty.value}", name = "storename", dataType = "String", required = false, example = "Shoe store", readOnly = false, allowEmptyValue = false)
	private String storename;

	@ApiModelProperty(value = "${OrderInfoDTO.affiliateid.ApiModelProperty.value}", name = "affiliateid", dataType = "String", required = true, example = "AD1", readOnly = false, allowEmptyValue = false)
	private String affiliateid;

	@ApiModelProperty(value = "${OrderInfoDTO.locale.ApiModelProperty.value}", name = "locale", dataType = "String", required = true, example = "en_US", readOnly = false, allowEmptyValue = false)
	private String locale;

	/**
	 * deletable, ordertype, parentorderid, effectiveorderdate and notification are documented as
	 * read-only, yet their setters accept any value, so nothing in this class keeps clients from
	 * supplying them.
	 */
	@ApiModelProperty(value = "${OrderInfoDTO.deletable.ApiModelProperty.value}", required = false, readOnly = true)
	private boolean deletable;

	@ApiModelProperty(value = "${OrderInfoDTO.ordertype.ApiModelProperty.value}", required = false, readOnly = true)
	private String ordertype;

	@ApiModelProperty(value = "${OrderInfoDTO.parentorderid.ApiModelProperty.value}", required = false, readOnly = true)
	private String parentorderid;

	/**
	 * It starts at 0 when never set, like the other long stamps.
	 */
	@ApiModelProperty(value = "${OrderInfoDTO.effectiveorderdate.ApiModelProperty.value}", required = false, readOnly = true)
	private long effectiveorderdate;

	@ApiModelProperty(value = "${OrderInfoDTO.notification.ApiModelProperty.value}", required = false, readOnly = true)
	private NotificationDTO[] notification;

	public long getCollectionid() {
		return collectionid;
	}

	public String getVersion() {
		return version;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public String getCreatedby() {
		return createdby;
	}

	public long getUpdatedtime() {
		return updatedtime;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public String getChannel() {
		return channel;
	}

	public String getStoreid() {
		return storeid;
	}

	public String getStorename() {
		return storename;
	}

	public String getAffiliateid() {
		return affiliateid;
	}

	public String getLocale() {
		return locale;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public String getParentorderid() {
		return parentorderid;
	}

	public long getEffectiveorderdate() {
		return effectiveorderdate;
	}

	/**
	 * The stored array is returned as is, so a caller's changes to its elements affect this
	 * object.
	 */
	public NotificationDTO[] getNotification() {
		return notification;
	}

	public void setCollectionid(long collectionid) {
		this.collectionid = collectionid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setUpdatedtime(long updatedtime) {
		this.updatedtime = updatedtime;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public void setAffiliateid(String affiliateid) {
		this.affiliateid = affiliateid;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public void setParentorderid(String parentorderid) {
		this.parentorderid = parentorderid;
	}

	public void setEffectiveorderdate(long effectiveorderdate) {
		this.effectiveorderdate = effectiveorderdate;
	}

	public void setNotification(NotificationDTO[] notification) {
		this.notification = notification;
	}
}
