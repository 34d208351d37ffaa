/*
 * Describes one order line's product: skuid and pid, UPC, price entries, tax code, bin, vendor,
 * weight, purchase limits, pre-order and back-order flags, extra properties and other charges.
 * Plain getters and setters only; the validation annotations take effect only when a Bean
 * Validation validator is run on the object.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class Item implements Serializable {

    private static final long serialVersionUID = -1400023950722328389L;

    private ItemInfo info;
    /**
     * Weight value and units are kept as strings, so any numeric use requires parsing by the
     * caller.
     */
    private String weightValue;
    private String weightUnits;
    /**
     * The getter returns this same map, so changes made through it alter the item directly.
     */
    private HashMap<String, String> otherproperties;
    /**
     * Both limits default to 0 and nothing here checks that the minimum is at most the maximum.
     */
    private int minpurchasequantity;
    private int maxpurchasequantity;
    private boolean preordered;
    private boolean backordered;
    /**
     * Checked only when the item is validated; a plain setter call with null is accepted.
     */
    @NotNull
    private String skuid;
    @NotNull
    private String pid;
    private String upc;
    @Valid
    @NotNull
    private ItemPriceInfo[] priceinfo;
    private String taxcode;
    private String binid;
    private String vendor;
    /**
     * Unlike priceinfo, this array carries no validation, so it may be null or hold unchecked
     * entries.
     */
    private OtherCharges[] otherCharges;

    //getters
    public ItemInfo getInfo() {
        return info;
    }

    public String getWeightValue() {
        return weightValue;
    }

    public String getWeightUnits() {
        return weightUnits;
    }

    public HashMap<String, String> getOtherproperties() {
        return otherproperties;
    }

    public int getMinpurchasequantity() {
        return minpurchasequantity;
    }

    public int getMaxpurchasequantity() {
        return maxpurchasequantity;
    }

    public boolean isPreordered() {
        return preordered;
    }

    public boolean isBackordered() {
        return backordered;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getPid() {
        return pid;
    }

    public String getUpc() {
        return upc;
    }

    /**
     * Returns the internal array itself, so writing to its elements changes this item.
     */
    public ItemPriceInfo[] getPriceinfo() {
        return priceinfo;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public String getBinid() {
        return binid;
    }

    public String getVendor() {
        return vendor;
    }

    public OtherCharges[] getOtherCharges() {
        return otherCharges;
    }

    //setters
    public void setInfo(ItemInfo info) {
        this.info = info;
    }

    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    public void setWeightUnits(String weightUnits) {
        this.weightUnits = weightUnits;
    }

    public void setOtherproperties(HashMap<String, String> otherproperties) {
        this.otherproperties = otherproperties;
    }

    public void setMinpurchasequantity(int minpurchasequantity) {
        this.minpurchasequantity = minpurchasequantity;
    }

    public void setMaxpurchasequantity(int maxpurchasequantity) {
        this.maxpurchasequantity = maxpurchasequantity;
    }

    public void setPreordered(boolean preordered) {
        this.preordered = preordered;
    }

    public void setBackordered(boolean backordered) {
        this.backordered = backordered;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public void setPriceinfo(ItemPriceInfo[] priceinfo) {
        this.priceinfo = priceinfo;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public void setBinid(String binid) {
        this.binid = binid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setOtherCharges(OtherCharges[] otherCharges) {
        this.otherCharges = otherCharges;
    }

}
