package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import org.audit4j.core.annotation.IgnoreAudit;

/**
 * This model contains the information about the notification.
 */
@ApiModel(value = "NotificationDTO", description = "This model contains the information about the notification.")
public class NotificationDTO implements Serializable {

	/**
	 * Changing this value makes previously serialized NotificationDTO instances fail to
	 * deserialize.
	 */
	private static final long							serialVersionUID	= 5006848438123155895L;

	/**
	 * unique ID of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.id.ApiModelProperty.value}", name = "id", dataType = "Long", required = true, readOnly = false)
	private Long										id;

	/**
	 * created time of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.createdtime.ApiModelProperty.value}", name = "createdtime", dataType = "Long", required = true, readOnly = false)
	private Long										createdtime;

	/**
	 * createdby name of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.createdby.ApiModelProperty.value}", name = "createdby", dataType = "String", required = true, readOnly = false)
	private String										createdby;

	/**
	 * Status of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = true, readOnly = false)
	private String										status;

	/**
	 * Description of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.description.ApiModelProperty.value}", name = "description", dataType = "String", required = true, readOnly = false)
	private String										description;

	/**
	 * Type of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.type.ApiModelProperty.value}", name = "type", dataType = "String", required = true, readOnly = false)
	private String										type;

	/**
	 * order item id of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.itemid.ApiModelProperty.value}", name = "itemid", dataType = "String", required = true, readOnly = false)
	private String										itemid;

	/**
	 * payment item id of the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.paymentitemid.ApiModelProperty.value}", name = "paymentitemid", dataType = "String", required = true, readOnly = false)
	private String										paymentitemid;

	/**
	 * HashMap of Properties attached to the notification
	 */
	@ApiModelProperty(value = "${NotificationDTO.properties.ApiModelProperty.value}", name = "properties", dataType = "HashMap<String, Object>", required = true, readOnly = false)
	@IgnoreAudit
	private HashMap<String, Object>						properties;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @return the createdtime
	 */
	public Long getCreatedtime() {
		// createdtime is a Long here, unlike the primitive in NoteDTO, so it may be null when
		// unset.
		return createdtime;
	}

	/**
	 * @return the createdby
	 */
	public String getCreatedby() {
		return createdby;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the itemid
	 */
	public String getItemid() {
		return itemid;
	}

	/**
	 * @return the paymentitemid
	 */
	public String getPaymentitemid() {
		return paymentitemid;
	}

	/**
	 * @return the properties
	 */
	public HashMap<String, Object> getProperties() {
		// Returns the stored map itself, so changes made through it alter this DTO.
		return properties;
	}

	/**
	 * @param id the id to set
	 */
	public NotificationDTO setId(Long id) {
		// Setters return this so a notification can be built in one chained expression.
		this.id = id;
		return this;
	}

	/**
	 * @param createdtime the createdtime to set
	 */
	public NotificationDTO setCreatedtime(Long createdtime) {
		this.createdtime = createdtime;
		return this;
	}

	/**
	 * @param createdby the createdby to set
	 */
	public NotificationDTO setCreatedby(String createdby) {
		this.createdby = createdby;
		return this;
	}

	/**
	 * @param status the status to set
	 */
	public NotificationDTO setStatus(String status) {
		this.status = status;
		return this;
	}

	/**
	 * @param description the description to set
	 */
	public NotificationDTO setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * @param type the type to set
	 */
	public NotificationDTO setType(String type) {
		this.type = type;
		return this;
	}

	/**
	 * @param itemid the itemid to set
	 */
	public NotificationDTO setItemid(String itemid) {
		this.itemid = itemid;
		return this;
	}

	/**
	 * @param paymentitemid the paymentitemid to set
	 */
	public NotificationDTO setPaymentitemid(String paymentitemid) {
		this.paymentitemid = paymentitemid;
		return this;
	}

	/**
	 * @param properties the properties to set
	 */
	public NotificationDTO setProperties(HashMap<String, Object> properties) {
		// The caller's map is kept as is, not copied, so later changes to it show through here.
		// Java serialization of this DTO works only if every value in the map is itself
		// Serializable; otherwise it throws NotSerializableException.
		this.properties = properties;
		return this;
	}

}
