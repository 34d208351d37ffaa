/*
 * Holds one order as a mutable bean: an id, nested detail and info objects, arrays of items,
 * payments, math, transactions, fraud records and notes, two status lists, a free-form string map
 * and a patch flag. Bean Validation applies only to the fields carrying @NotNull, @Valid or
 * NotNullOrEmptyArray, and @Valid carries checks into nested objects and into each array element.
 * The Swagger annotations only shape the API documentation. Each accessor reads or writes one
 * field and nothing else, so setters can be called in any order.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.audit4j.core.annotation.IgnoreAudit;

@ApiModel(value = "Order", description = "This model contains the order information.")
public class OrderDTO implements Serializable {

	/**
	 * Java deserialization compares this value with the one stored in the stream, so changing it
	 * makes instances serialized earlier unreadable; serializing also needs every nested DTO type
	 * to be Serializable.
	 */
	private static final long serialVersionUID = -42199361209950022L;

	@ApiModelProperty(value = "${OrderDTO.id.ApiModelProperty.value}", name = "id", dataType = "String", required = true, example = "Order001", readOnly = false, allowEmptyValue = false)
	private String id;

	@Valid
	@ApiModelProperty(value = "${OrderDTO.orderdetails.ApiModelProperty.value}", name = "orderdetails", dataType = "OrderDetailsDTO", required = true, readOnly = false, allowEmptyValue = false)
	private OrderDetailsDTO orderdetails;

	@Valid
	@ApiModelProperty(value = "${OrderDTO.orderinfo.ApiModelProperty.value}", name = "orderinfo", dataType = "OrderInfoDTO", required = true, readOnly = false, allowEmptyValue = false)
	private OrderInfoDTO orderinfo;

	@NotNull
	@Valid
	@ApiModelProperty(value = "${OrderDTO.orderitems.ApiModelProperty.value}", name = "orderitems", dataType = "OrderItemDTO", required = true, readOnly = false, allowEmptyValue = false)
	private OrderItemDTO[] orderitems;

	@ApiModelProperty(value = "${OrderDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = true, readOnly = false, allowEmptyValue = false)
	private String[] status;

	@ApiModelProperty(value = "${OrderDTO.nextstatus.ApiModelProperty.value}", name = "nextstatus", dataType = "String[]", required = true, readOnly = false, allowEmptyValue = false)
	private String[] nextstatus;

	/**
	 * readOnly marks this field as output-only in the documentation, but the setter still accepts
	 * any value supplied.
	 */
	@ApiModelProperty(value = "${OrderDTO.allowedPatchFields.ApiModelProperty.value}", name = "allowedPatchFields", dataType = "AllowedPatchFields", required = false, readOnly = true, allowEmptyValue = false)
	private AllowedPatchFieldsDTO[] allowedPatchFields;

	@IgnoreAudit
	@ApiModelProperty(value = "${OrderDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "HashMap", required = true, readOnly = false, allowEmptyValue = false)
	private HashMap<String, String> otherproperties;

	@Valid
	@ApiModelProperty(value = "${OrderDTO.payments.ApiModelProperty.value}", name = "payments", dataType = "PaymentDTO", required = false, readOnly = false, allowEmptyValue = false)
	private PaymentDTO[] payments;

	@Valid
	@NotNullOrEmptyArray
	@ApiModelProperty(value = "${OrderDTO.math.ApiModelProperty.value}", name = "math", dataType = "MathDTO[]", required = true, readOnly = false, allowEmptyValue = false)
	private MathDTO[] math;

	@ApiModelProperty(value = "${OrderDTO.transactions.ApiModelProperty.value}", required = false, readOnly = true)
	private OrderTransactionDTO[] transactions;

	@ApiModelProperty(value = "${OrderDTO.fraud.ApiModelProperty.value}", name = "fraud", dataType = "FraudDTO[]", required = false, readOnly = false, allowEmptyValue = false)
	private FraudDTO[] fraud;

	@NotNull
	@Valid
	@IgnoreAudit
	@ApiModelProperty(value = "${OrderDTO.usertracking.ApiModelProperty.value}", name = "usertracking", dataType = "UserTrackingDTO", required = true, readOnly = false, allowEmptyValue = false)
	private UserTrackingDTO usertracking;

	@ApiModelProperty(value = "${OrderDTO.notes.ApiModelProperty.value}", required = false, readOnly = false)
	private NoteDTO[] notes;

	/**
	 * As a primitive it starts false, so an order that never sets it cannot be told apart from one
	 * set to false.
	 */
	@ApiModelProperty(value = "${OrderDTO.itemLevelPatchAllowed.ApiModelProperty.value}", required = false, readOnly = false)
	private boolean itemLevelPatchAllowed;

	public String getId() {
		return id;
	}

	public OrderDetailsDTO getOrderdetails() {
		return orderdetails;
	}

	public OrderInfoDTO getOrderinfo() {
		return orderinfo;
	}

	/**
	 * Getters return the stored array or map itself, and setters keep the caller's reference, so
	 * editing either one later changes this order.
	 */
	public OrderItemDTO[] getOrderitems() {
		return orderitems;
	}

	public String[] getStatus() {
		return status;
	}

	public String[] getNextstatus() {
		return nextstatus;
	}

	public AllowedPatchFieldsDTO[] getAllowedPatchFields() {
		return allowedPatchFields;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public PaymentDTO[] getPayments() {
		return payments;
	}

	public MathDTO[] getMath() {
		return math;
	}

	public OrderTransactionDTO[] getTransactions() {
		return transactions;
	}

	public FraudDTO[] getFraud() {
		return fraud;
	}

	public UserTrackingDTO getUsertracking() {
		return usertracking;
	}

	public NoteDTO[] getNotes() {
		return notes;
	}

	public boolean isItemLevelPatchAllowed() {
		return itemLevelPatchAllowed;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderdetails(OrderDetailsDTO orderdetails) {
		this.orderdetails = orderdetails;
	}

	public void setOrderinfo(OrderInfoDTO orderinfo) {
		this.orderinfo = orderinfo;
	}

	public void setOrderitems(OrderItemDTO[] orderitems) {
		this.orderitems = orderitems;
	}

	public void setStatus(String[] status) {
		this.status = status;
	}

	public void setNextstatus(String[] nextstatus) {
		this.nextstatus = nextstatus;
	}

	public void setAllowedPatchFields(AllowedPatchFieldsDTO[] allowedPatchFields) {
		this.allowedPatchFields = allowedPatchFields;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}

	public void setPayments(PaymentDTO[] payments) {
		this.payments = payments;
	}

	public void setMath(MathDTO[] math) {
		this.math = math;
	}

	public void setTransactions(OrderTransactionDTO[] transactions) {
		this.transactions = transactions;
	}

	public void setFraud(FraudDTO[] fraud) {
		this.fraud = fraud;
	}

	public void setUsertracking(UserTrackingDTO usertracking) {
		this.usertracking = usertracking;
	}

	public void setNotes(NoteDTO[] notes) {
		this.notes = notes;
	}

	public void setItemLevelPatchAllowed(boolean itemLevelPatchAllowed) {
		this.itemLevelPatchAllowed = itemLevelPatchAllowed;
	}
}
