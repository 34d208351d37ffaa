/*
 * Bundles what is sent when an order or shipment goes to fulfilment: ids, a tracking URL, the
 * fulfilment type, shipping and return methods and addresses, and the shipping contact. Setters
 * return this for chaining. The address and contact fields carry audit4j's IgnoreAudit marker so
 * that audit records leave them out; unmarked fields are not excluded this way.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.FulfilmentType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.audit4j.core.annotation.IgnoreAudit;

@NotNull
public class SubmitToFulfilmentInfo implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable; changing it breaks deserialization of
	 * existing data.
	 */
	private static final long serialVersionUID = 6229573094189218389L;
	private String orderid;
	private String shipmentid;
	private String trackingurl;
	private FulfilmentType type;
	/**
	 * Location data is kept out of the audit trail, and a new field of this kind needs the same
	 * marker.
	 */
	@IgnoreAudit
	private Address shippingaddress;
	private ShippingMethod shippingmethod;
	/**
	 * Uses the same ShippingMethod type as shippingmethod, so return and outbound methods share
	 * one shape.
	 */
	private ShippingMethod returnmethod;
	@IgnoreAudit	
	private Address returnaddress;
	@IgnoreAudit
	private ContactInfo shippingcontact; 
	
	public String getOrderid() {
		return orderid;
	}
	public String getShipmentid() {
		return shipmentid;
	}
	public String getTrackingurl() {
		return trackingurl;
	}
	public FulfilmentType getType() {
		return type;
	}
	public Address getShippingaddress() {
		return shippingaddress;
	}
	public ShippingMethod getShippingmethod() {
		return shippingmethod;
	}
	public ShippingMethod getReturnmethod() {
		return returnmethod;
	}
	public Address getReturnaddress() {
		return returnaddress;
	}
	public ContactInfo getShippingcontact() {
		return shippingcontact;
	}
	/**
	 * Each setter returns this, e.g. new SubmitToFulfilmentInfo().setOrderid(o).setType(t).
	 */
	public SubmitToFulfilmentInfo setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}
	public SubmitToFulfilmentInfo setShipmentid(String shipmentid) {
		this.shipmentid = shipmentid;
		return this;
	}
	public SubmitToFulfilmentInfo setTrackingurl(String trackingurl) {
		this.trackingurl = trackingurl;
		return this;
	}
	public SubmitToFulfilmentInfo setType(FulfilmentType type) {
		this.type = type;
		return this;
	}
	public SubmitToFulfilmentInfo setShippingaddress(Address shippingaddress) {
		this.shippingaddress = shippingaddress;
		return this;
	}
	public SubmitToFulfilmentInfo setShippingmethod(ShippingMethod shippingmethod) {
		this.shippingmethod = shippingmethod;
		return this;
	}
	public SubmitToFulfilmentInfo setReturnmethod(ShippingMethod returnmethod) {
		this.returnmethod = returnmethod;
		return this;
	}
	public SubmitToFulfilmentInfo setReturnaddress(Address returnaddress) {
		this.returnaddress = returnaddress;
		return this;
	}
	public SubmitToFulfilmentInfo setShippingcontact(ContactInfo shippingcontact) {
		this.shippingcontact = shippingcontact;
		return this;
	}
	
	
}
