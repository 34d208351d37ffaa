/*
 * Groups the shipping and return details of an order or order item: a fulfilment identifier,
 * shipment data, label and tracking links, the fulfilment type, addresses, shipping and return
 * methods and a contact. Validation requires only type. shippingmethod and shippingcontact are
 * also validated in depth through @Valid. The address and contact fields marked @IgnoreAudit are
 * left out of audit4j records. All state lives in independent fields reached through getters and
 * setters, with no logic tying them together.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.FulfilmentType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.audit4j.core.annotation.IgnoreAudit;

@ApiModel(value = "FulfilmentInfo", description = "This model contains the shipping details of an order or an order item.")
public class FulfilmentInfoDTO implements Serializable {
    private static final long serialVersionUID = 6229573094189218389L;

    @ApiModelProperty(value = "${FulfilmentInfoDTO.fulfilmentid.ApiModelProperty.value}", name = "fulfilmentid", dataType = "FulfilmentIdDTO", required = false, readOnly = false, allowEmptyValue = false)
    private FulfilmentIdDTO fulfilmentid;

    /**
     * readOnly marks shipmentid, shipmentdate and the three link fields as output-only in the API
     * docs, but public setters still let code assign them.
     */
    @ApiModelProperty(value = "${FulfilmentInfoDTO.shipmentid.ApiModelProperty.value}", required = false, readOnly = true)
    private String shipmentid;

    /**
     * shipmentdate is a primitive long, so an unset shipment date reads as 0; this class does not
     * fix its unit.
     */
    @ApiModelProperty(value = "${FulfilmentInfoDTO.shipmentdate.ApiModelProperty.value}", required = false, readOnly = true)
    private long shipmentdate;

    @ApiModelProperty(value = "Indicates the tracking URL", required = false, readOnly = true)
    private String trackingurl;

    @ApiModelProperty(value = "Indicates the shipping label URL", required = false, readOnly = true)
    private String shippingLabelURL;

    @ApiModelProperty(value = "Indicates the shipping label image URL", required = false, readOnly = true)
    private String shippingLabelImage;

    @NotNull
    @ApiModelProperty(value = "${FulfilmentInfoDTO.type.ApiModelProperty.value}", name = "type", dataType = "FulfilmentType", required = false, example = "DIGITAL", readOnly = false, allowEmptyValue = false)
    private FulfilmentType type;

    @IgnoreAudit
    @ApiModelProperty(value = "${FulfilmentInfoDTO.shippingaddress.ApiModelProperty.value}", name = "shippingaddress", dataType = "AddressDTO", required = false, readOnly = false, allowEmptyValue = false)
    private AddressDTO shippingaddress;

    @Valid
    @ApiModelProperty(value = "${FulfilmentInfoDTO.shippingmethod.ApiModelProperty.value}", name = "shippingmethod", dataType = "ShippingMethodDTO", required = false, readOnly = false, allowEmptyValue = false)
    private ShippingMethodDTO shippingmethod;

    @ApiModelProperty(value = "${FulfilmentInfoDTO.returnmethod.ApiModelProperty.value}", name = "returnmethod", dataType = "ShippingMethodDTO", required = false, readOnly = false, allowEmptyValue = false)
    private ShippingMethodDTO returnmethod;

    @IgnoreAudit
    @ApiModelProperty(value = "${FulfilmentInfoDTO.returnaddress.ApiModelProperty.value}", name = "returnaddress", dataType = "AddressDTO", required = false, readOnly = false, allowEmptyValue = false)
    private AddressDTO returnaddress;

    /**
     * shippingcontact is both validated in depth and left out of audit records: its constraints
     * are checked, but its content is not audited.
     */
    @IgnoreAudit
    @Valid
    @ApiModelProperty(value = "${FulfilmentInfoDTO.shippingcontact.ApiModelProperty.value}", name = "shippingcontact", dataType = "ContactInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
    private ContactInfoDTO shippingcontact;

    /**
     * The explicit no-argument constructor leaves every field at its default, null or 0 for
     * shipmentdate. Serialization libraries can use it to create an instance before calling the
     * setters.
     */
    public FulfilmentInfoDTO() {

    }

    /**
     * @return the fulfilmentid
     */
    public FulfilmentIdDTO getFulfilmentid() {
        return fulfilmentid;
    }

    /**
     * @return the shipmentid
     */
    public String getShipmentid() {
        return shipmentid;
    }

    /**
     * @return the shipmentdate
     */
    public long getShipmentdate() {
        return shipmentdate;
    }

    /**
     * @return the trackingurl
     */
    public String getTrackingurl() {
        return trackingurl;
    }

    public String getShippingLabelURL() {
        return shippingLabelURL;
    }

    public String getShippingLabelImage() {
        return shippingLabelImage;
    }

    /**
     * @return the type
     */
    public FulfilmentType getType() {
        return type;
    }

    /**
     * @return the shippingaddress
     */
    public AddressDTO getShippingaddress() {
        return shippingaddress;
    }

    /**
     * @return the shippingmethod
     */
    public ShippingMethodDTO getShippingmethod() {
        return shippingmethod;
    }

    /**
     * @return the returnmethod
     */
    public ShippingMethodDTO getReturnmethod() {
        return returnmethod;
    }

    /**
     * @return the returnaddress
     */
    public AddressDTO getReturnaddress() {
        return returnaddress;
    }

    /**
     * @return the shippingcontact
     */
    public ContactInfoDTO getShippingcontact() {
        return shippingcontact;
    }

    /**
     * @param fulfilmentid the fulfilmentid to set
     */
    public void setFulfilmentid(FulfilmentIdDTO fulfilmentid) {
        this.fulfilmentid = fulfilmentid;
    }

    /**
     * @param shipmentid the shipmentid to set
     */
    public void setShipmentid(String shipmentid) {
        this.shipmentid = shipmentid;
    }

    /**
     * @param shipmentdate the shipmentdate to set
     */
    public void setShipmentdate(long shipmentdate) {
        this.shipmentdate = shipmentdate;
    }

    /**
     * @param trackingurl the trackingurl to set
     */
    public void setTrackingurl(String trackingurl) {
        this.trackingurl = trackingurl;
    }

    public void setShippingLabelURL(String shippingLabelURL) {
        this.shippingLabelURL = shippingLabelURL;
    }

    public void setShippingLabelImage(String shippingLabelImage) {
        this.shippingLabelImage = shippingLabelImage;
    }

    /**
     * @param type the type to set
     */
    public void setType(FulfilmentType type) {
        this.type = type;
    }

    /**
     * @param shippingaddress the shippingaddress to set
     */
    public void setShippingaddress(AddressDTO shippingaddress) {
        this.shippingaddress = shippingaddress;
    }

    /**
     * @param shippingmethod the shippingmethod to set
     */
    public void setShippingmethod(ShippingMethodDTO shippingmethod) {
        this.shippingmethod = shippingmethod;
    }

    /**
     * @param returnmethod the returnmethod to set
     */
    public void setReturnmethod(ShippingMethodDTO returnmethod) {
        this.returnmethod = returnmethod;
    }

    /**
     * @param returnaddress the returnaddress to set
     */
    public void setReturnaddress(AddressDTO returnaddress) {
        this.returnaddress = returnaddress;
    }

    /**
     * @param shippingcontact the shippingcontact to set
     */
    public void setShippingcontact(ContactInfoDTO shippingcontact) {
        this.shippingcontact = shippingcontact;
    }

}
