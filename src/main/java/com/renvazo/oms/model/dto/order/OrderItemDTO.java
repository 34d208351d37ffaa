/*
 * Carries one order line through the API: its identity, status and next allowed statuses, the
 * item, fulfilment, price and charge breakdowns, and return flags. Bean Validation rules sit on
 * the fields, and @Valid cascades checking into the nested DTOs and arrays that carry it. Swagger
 * annotations document each property, with descriptions resolved from placeholder keys. The class
 * holds no logic, only plain getters and setters over the fields, so any invariant is enforced
 * only when a validator runs over an instance.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@ApiModel(value = "OrderItem", description = "This model contains the order item details.")
public class OrderItemDTO implements Serializable{
	
	private static final long serialVersionUID = -8849074280091536103L;

	/**
	 * Validation fails when id is null, although the Swagger metadata marks it as not required.
	 */
	@NotNull
	@ApiModelProperty(value = "${OrderItemDTO.id.ApiModelProperty.value}", name = "id", dataType = "String", required = false, example="123456789", readOnly = false, allowEmptyValue = false)
	private String id;
	
	@ApiModelProperty(value = "${OrderItemDTO.lineid.ApiModelProperty.value}", name = "lineid", dataType = "String", required = false, example="1234", readOnly = false, allowEmptyValue = false)
	private String lineid;
	
	@NotNull
	@ApiModelProperty(value = "${OrderItemDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = false, example="1234", readOnly = false, allowEmptyValue = false)
	private String status;
	
	/**
	 * Holds the statuses this line may move to. It is documented with a String data type but
	 * stored as an array.
	 */
	@ApiModelProperty(value = "${OrderItemDTO.nextstatus.ApiModelProperty.value}", name = "nextstatus", dataType = "String", required = false, example="1234", readOnly = false, allowEmptyValue = false)
	private String[] nextstatus;
	
	@ApiModelProperty(value = "${OrderItemDTO.nextstatus.ApiModelProperty.value}", name = "displaystatus", dataType = "String", required = false, example="1234", readOnly = false, allowEmptyValue = false)
	private String displaystatus;
	
	@NotNull
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.item.ApiModelProperty.value}", name = "item", dataType = "ItemDTO", required = false, readOnly = false, allowEmptyValue = false)
	private ItemDTO item;
	
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.fulfilmentinfo.ApiModelProperty.value}", name = "fulfilmentinfo", dataType = "FulfilmentInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
	private FulfilmentInfoDTO fulfilmentinfo;
	
	@NotNullOrEmptyArray
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.math.ApiModelProperty.value}", name = "math", dataType = "MathDTO", required = false, readOnly = false, allowEmptyValue = false)
	private MathDTO[] math;

	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.mathordershipping.ApiModelProperty.value}", name = "mathordershipping", dataType = "MathDTO", required = false, readOnly = false, allowEmptyValue = false)
	private MathDTO[] mathordershipping;

	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.mathordertax.ApiModelProperty.value}", name = "mathordertax", dataType = "MathDTO", required = false, readOnly = false, allowEmptyValue = false)
	private MathDTO[] mathordertax;
	
	@ApiModelProperty(value = "${OrderItemDTO.inventory.ApiModelProperty.value}", name = "inventory", dataType = "InventoryDTO", required = false, readOnly = false, allowEmptyValue = false)
	private InventoryDTO inventory;
	
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.personalization.ApiModelProperty.value}", name = "personalization", dataType = "PersonalizationDTO", required = false, readOnly = false, allowEmptyValue = false)
	private PersonalizationDTO[] personalization;
	
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.discounts.ApiModelProperty.value}", name = "discounts", dataType = "DiscountDTO", required = false, readOnly = false, allowEmptyValue = false)
	private DiscountDTO[] discounts;
	
	@ApiModelProperty(value = "${OrderItemDTO.statustransaction.ApiModelProperty.value}", name = "statustransaction", dataType = "StatusTransactionDTO", required = false, readOnly = false, allowEmptyValue = false)
	private StatusTransactionDTO[] statustransaction;
	
	@NotNull
	@Min(1)
	@ApiModelProperty(value = "${OrderItemDTO.quantity.ApiModelProperty.value}", name = "quantity", dataType = "integer", required = false, example="2", readOnly = false, allowEmptyValue = false)
	private int quantity;
	
	/**
	 * As a primitive boolean, this flag reads false whenever the incoming data leaves it out.
	 */
	@NotNull
	@ApiModelProperty(value = "${OrderItemDTO.returnable.ApiModelProperty.value}", name = "returnable", dataType = "boolean", required = false, example="true", readOnly = false, allowEmptyValue = false)
	private boolean returnable;
	
	@NotNull
	@ApiModelProperty(value = "${OrderItemDTO.returnType.ApiModelProperty.value}", name = "returnType", dataType = "boolean", required = false, example="true", readOnly = false, allowEmptyValue = false)
	private boolean returnType;
	
	@NotNullOrEmptyArray
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.priceinfo.ApiModelProperty.value}", name = "priceinfo", dataType = "ItemPriceInfoDTO", required = false, readOnly = false, allowEmptyValue = false)	
	private ItemPriceInfoDTO[] priceinfo;
	
	@ApiModelProperty(value = "${OrderItemDTO.storeid.ApiModelProperty.value}", name = "storeid", dataType = "String", required = false, example="store12", readOnly = false, allowEmptyValue = false)
	private String storeid;
	
	@ApiModelProperty(value = "${OrderItemDTO.storename.ApiModelProperty.value}", name = "storename", dataType = "String", required = false, example="Shoe store", readOnly = false, allowEmptyValue = false)
	private String storename;
	
	/**
	 * Free-form string-to-string extras; unlike the patch DTOs, the values here are Strings rather
	 * than Objects.
	 */
	@ApiModelProperty(value = "${OrderItemDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "HashMap", required = false, readOnly = false, allowEmptyValue = false)
	private HashMap<String, String> otherproperties;
	
	/**
	 * Holds AllowedPatchFieldsDTO elements, and nothing in this class checks them.
	 */
	@ApiModelProperty(value = "${OrderItemDTO.allowedPatchFields.ApiModelProperty.value}", name = "allowedPatchFields", dataType = "String[]", required = false, readOnly = false, allowEmptyValue = false)
	private AllowedPatchFieldsDTO[] allowedPatchFields;
	
	@ApiModelProperty(value = "${OrderItemDTO.orderType.ApiModelProperty.value}", name = "orderType", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String orderType;
	
	/**
	 * Together with parentLineId, this lets a line refer to another line by item id and line id.
	 */
	@ApiModelProperty(value = "${OrderItemDTO.parentItemId.ApiModelProperty.value}", name = "parentItemId", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String parentItemId;
	
	@ApiModelProperty(value = "${OrderItemDTO.parentLineId.ApiModelProperty.value}", name = "parentLineId", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String parentLineId;

	/**
	 * Unlike the other array properties, this one is documented as allowing an empty value, and
	 * any elements present are validated.
	 */
	@Valid
	@ApiModelProperty(value = "${OrderItemDTO.otherCharges.ApiModelProperty.value}", name = "otherCharges", dataType = "OtherChargesDTO[]", required = false, readOnly = false, allowEmptyValue = true)
	private OtherChargesDTO[] otherCharges;
	
	public String getId() {
		return id;
	}

	public String getLineid() {
		return lineid;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Returns the stored array reference, so changes a caller makes to its elements are seen by
	 * this DTO.
	 */
	public String[] getNextstatus() {
		return nextstatus;
	}
	
	public String getDisplaystatus() {
		return displaystatus;
	}
	
	public ItemDTO getItem() {
		return item;
	}

	public FulfilmentInfoDTO getFulfilmentinfo() {
		return fulfilmentinfo;
	}

	/**
	 * Returns the validated array itself, not a copy.
	 */
	public MathDTO[] getMath() {
		return math;
	}
	
	public MathDTO[] getMathordershipping() {
		return mathordershipping;
	}
	
	public MathDTO[] getMathordertax() {
		return mathordertax;
	}

	public InventoryDTO getInventory() {
		return inventory;
	}

	public PersonalizationDTO[] getPersonalization() {
		return personalization;
	}

	public DiscountDTO[] getDiscounts() {
		return discounts;
	}

	public StatusTransactionDTO[] getStatustransaction() {
		return statustransaction;
	}

	/**
	 * Returns 0 when no quantity was ever set.
	 */
	public int getQuantity() {
		return quantity;
	}

	public boolean isReturnable() {
		return returnable;
	}

	public boolean isReturnType() {
		return returnType;
	}

	public ItemPriceInfoDTO[] getPriceinfo() {
		return priceinfo;
	}

	public String getStoreid() {
		return storeid;
	}

	public String getStorename() {
		return storename;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}
	
	public AllowedPatchFieldsDTO[] getAllowedPatchFields() {
		return allowedPatchFields;
	}
	
	public String getOrderType() {
		return orderType;
	}
	
	public String getParentItemId() {
		return parentItemId;
	}
	
	public String getParentLineId() {
		return parentLineId;
	}

	public OtherChargesDTO[] getOtherCharges() {
		return otherCharges;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setLineid(String lineid) {
		this.lineid = lineid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setNextstatus(String[] nextstatus) {
		this.nextstatus = nextstatus;
	}
	
	public void setDisplaystatus(String displaystatus) {
		this.displaystatus = displaystatus;
	}

	public void setItem(ItemDTO item) {
		this.item = item;
	}
	
	public void setFulfilmentinfo(FulfilmentInfoDTO fulfilmentinfo) {
		this.fulfilmentinfo = fulfilmentinfo;
	}

	public void setMath(MathDTO[] math) {
		this.math = math;
	}
	
	public void setMathordershipping(MathDTO[] mathordershipping) {
		this.mathordershipping = mathordershipping;
	}
	
	public void setMathordertax(MathDTO[] mathordertax) {
		this.mathordertax = mathordertax;
	}

	public void setInventory(InventoryDTO inventory) {
		this.inventory = inventory;
	}

	public void setPersonalization(PersonalizationDTO[] personalization) {
		this.personalization = personalization;
	}

	public void setDiscounts(DiscountDTO[] discounts) {
		this.discounts = discounts;
	}

	public void setStatustransaction(StatusTransactionDTO[] statustransaction) {
		this.statustransaction = statustransaction;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setReturnable(boolean returnable) {
		this.returnable = returnable;
	}

	public void setReturnType(boolean returnType) {
		this.returnType = returnType;
	}

	public void setPriceinfo(ItemPriceInfoDTO[] priceinfo) {
		this.priceinfo = priceinfo;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	/**
	 * Keeps the map that was passed in, so later changes to that map are reflected here.
	 */
	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}
	
	public void setAllowedPatchFields(
			AllowedPatchFieldsDTO[] allowedPatchFields) {
		this.allowedPatchFields = allowedPatchFields;
	}
	
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public void setParentItemId(String parentItemId) {
		this.parentItemId = parentItemId;
	}
	
	public void setParentLineId(String parentLineId) {
		this.parentLineId = parentLineId;
	}

	public void setOtherCharges(OtherChargesDTO[] otherCharges) {
		this.otherCharges = otherCharges;
	}
	

}
