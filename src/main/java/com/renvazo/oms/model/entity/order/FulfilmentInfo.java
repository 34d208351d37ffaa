/*
 * Describes one fulfilment of an order: its id, shipment id and date, tracking and label links,
 * type, and the shipping and return addresses, methods and contact. Every setter returns this, so
 * values can be set in one chained expression, as the copy method does. Three of the address and
 * contact fields are marked to be skipped by audit4j auditing.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.FulfilmentType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.audit4j.core.annotation.IgnoreAudit;

@NotNull
public class FulfilmentInfo implements Serializable {

    /**
     * A fixed serial version lets serialized instances stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6229573094189218389L;

    private FulfilmentId fulfilmentid;
    private String shipmentid;
    /**
     * A primitive long, so an unset shipment date reads as 0 rather than null.
     */
    private long shipmentdate;
    private String trackingurl;
    private String shippingLabelURL;
    private String shippingLabelImage;
    private FulfilmentType type;
    /**
     * Excluded from audit4j audit records, as are the return address and the shipping contact
     * below.
     */
    @IgnoreAudit
    private Address shippingaddress;
    private ShippingMethod shippingmethod;
    private ShippingMethod returnmethod;
    @IgnoreAudit
    private Address returnaddress;
    @IgnoreAudit
    private ContactInfo shippingcontact;

    /**
     * Builds a new instance from the argument only; the receiver's own fields are never read. Only
     * id, return address and method, shipping address, contact and method, type and shipment id
     * are copied, so shipment date comes out as 0 and tracking URL, label URL and label image as
     * null. The copy holds the same object references as the source, so changing a shared Address
     * through one is seen by the other. A null argument throws NullPointerException.
     */
    public FulfilmentInfo setNewFulfilmentInfo(FulfilmentInfo fulfilmentInfo){
       FulfilmentInfo newFulfilmentInfo  = new FulfilmentInfo();
       // The chain works only because each setter returns this; a setter changed to return void
       // would break this expression.
       newFulfilmentInfo.setFulfilmentid(fulfilmentInfo.getFulfilmentid())
                       .setReturnaddress(fulfilmentInfo.getReturnaddress())
                       .setReturnmethod(fulfilmentInfo.getReturnmethod())
                       .setShippingaddress(fulfilmentInfo.getShippingaddress())
                       .setShippingcontact(fulfilmentInfo.getShippingcontact())
                       .setShippingmethod(fulfilmentInfo.getShippingmethod())
                       .setType(fulfilmentInfo.getType())
                       .setShipmentid(fulfilmentInfo.getShipmentid());
       return newFulfilmentInfo;
    }

    public FulfilmentId getFulfilmentid() {
        return fulfilmentid;
    }

    public String getShipmentid() {
        return shipmentid;
    }

    public long getShipmentdate() {
        return shipmentdate;
    }

    public String getTrackingurl() {
        return trackingurl;
    }

    public String getShippingLabelURL() {
        return shippingLabelURL;
    }

    public String getShippingLabelImage() {
        return shippingLabelImage;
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
     * Setters assign the given reference without copying or checks, and return this for chaining.
     */
    public FulfilmentInfo setFulfilmentid(FulfilmentId fulfilmentid) {
        this.fulfilmentid = fulfilmentid;
        return this;
    }

    public FulfilmentInfo setShipmentid(String shipmentid) {
        this.shipmentid = shipmentid;
        return this;
    }

    public FulfilmentInfo setShipmentdate(long shipmentdate) {
        this.shipmentdate = shipmentdate;
        return this;
    }

    public FulfilmentInfo setTrackingurl(String trackingurl) {
        this.trackingurl = trackingurl;
        return this;
    }

    public FulfilmentInfo setShippingLabelURL(String shippingLabelURL) {
        this.shippingLabelURL = shippingLabelURL;
        return this;
    }

    public FulfilmentInfo setShippingLabelImage(String shippingLabelImage) {
        this.shippingLabelImage = shippingLabelImage;
        return this;
    }

    public FulfilmentInfo setType(FulfilmentType type) {
        this.type = type;
        return this;
    }

    public FulfilmentInfo setShippingaddress(Address shippingaddress) {
        this.shippingaddress = shippingaddress;
        return this;
    }

    public FulfilmentInfo setShippingmethod(ShippingMethod shippingmethod) {
        this.shippingmethod = shippingmethod;
        return this;
    }

    public FulfilmentInfo setReturnmethod(ShippingMethod returnmethod) {
        this.returnmethod = returnmethod;
        return this;
    }

    public FulfilmentInfo setReturnaddress(Address returnaddress) {
        this.returnaddress = returnaddress;
        return this;
    }

    public FulfilmentInfo setShippingcontact(ContactInfo shippingcontact) {
        this.shippingcontact = shippingcontact;
        return this;
    }
    
}
