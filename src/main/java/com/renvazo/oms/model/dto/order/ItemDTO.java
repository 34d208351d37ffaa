/*
 * Describes the item within an order item: identifiers, purchase limits, pricing, weight, tax
 * code, vendor and extra properties, each held in an independent field. Bean Validation requires
 * skuid and binid to be non-null and non-empty and pid to be non-null. priceinfo must pass the
 * NotNullOrEmptyArray check, and @Valid carries validation into each price entry. Getters return
 * the stored references directly, so the map and array they hand out are shared with this object.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel(value = "Item", description = "This model describes about the item in the order item.")
public class ItemDTO implements Serializable {
    /**
     * The serial version is fixed; changing it stops earlier serialized items from deserializing.
     */
    private static final long serialVersionUID = -1400023950722328389L;

    @ApiModelProperty(value = "${ItemDTO.info.ApiModelProperty.value}", name = "info", dataType = "ItemInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
    private ItemInfoDTO info;

    /**
     * Weight is kept as text, with its unit in weightUnits. Nothing here parses or checks it, so
     * values such as "40" and "kg" are stored exactly as given.
     */
    @ApiModelProperty(value = "${ItemDTO.weightValue.ApiModelProperty.value}", name = "weightValue", dataType = "String", required = false, example = "40", readOnly = false, allowEmptyValue = false)
    private String weightValue;

    @ApiModelProperty(value = "${ItemDTO.weightUnits.ApiModelProperty.value}", name = "weightUnits", dataType = "String", required = false, example = "kg", readOnly = false, allowEmptyValue = false)
    private String weightUnits;

    /**
     * otherproperties is declared as HashMap rather than Map, so callers must pass that concrete
     * type. The setter stores the given map itself, so later changes made by the caller show
     * through here.
     */
    @ApiModelProperty(value = "${ItemDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "HashMap", required = false, readOnly = false, allowEmptyValue = false)
    private HashMap<String, String> otherproperties;

    /**
     * The purchase limits are primitive ints, so an unset limit reads as 0, and nothing in this
     * class checks the minimum against the maximum.
     */
    @ApiModelProperty(value = "${ItemDTO.minpurchasequantity.ApiModelProperty.value}", name = "minpurchasequantity", dataType = "int", required = false, example = "4", readOnly = false, allowEmptyValue = false)
    private int minpurchasequantity;

    @ApiModelProperty(value = "${ItemDTO.maxpurchasequantity.ApiModelProperty.value}", name = "maxpurchasequantity", dataType = "int", required = false, example = "4", readOnly = false, allowEmptyValue = false)
    private int maxpurchasequantity;

    /**
     * Primitive booleans, so preordered and backordered read as false until set.
     */
    @ApiModelProperty(value = "${ItemDTO.preordered.ApiModelProperty.value}", name = "preordered", dataType = "boolean", required = false, example = "true", readOnly = false, allowEmptyValue = false)
    private boolean preordered;

    /**
     * readOnly marks backordered as output-only in the API docs, though setBackordered still lets
     * code change it.
     */
    @ApiModelProperty(value = "${ItemDTO.backordered.ApiModelProperty.value}", name = "backordered", dataType = "boolean", required = false, example = "true", readOnly = true, allowEmptyValue = false)
    private boolean backordered;

    @NotNull
    @NotEmpty
    @ApiModelProperty(value = "${ItemDTO.skuid.ApiModelProperty.value}", name = "skuid", dataType = "String", required = false, example = "true", readOnly = false, allowEmptyValue = false)
    private String skuid;

    @NotNull
    @ApiModelProperty(value = "${ItemDTO.pid.ApiModelProperty.value}", name = "pid", dataType = "String", required = false, example = "true", readOnly = false, allowEmptyValue = false)
    private String pid;

    @ApiModelProperty(value = "${ItemDTO.upc.ApiModelProperty.value}", name = "upc", dataType = "String", required = false, example = "id1234", readOnly = false, allowEmptyValue = false)
    private String upc;

    @NotNullOrEmptyArray
    @Valid
    @ApiModelProperty(value = "${ItemDTO.priceinfo.ApiModelProperty.value}", name = "priceinfo", dataType = "ItemPriceInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
    private ItemPriceInfoDTO[] priceinfo;

    @ApiModelProperty(value = "${ItemDTO.taxcode.ApiModelProperty.value}", name = "taxcode", dataType = "String", required = false, example = "code12", readOnly = false, allowEmptyValue = false)
    private String taxcode;

    @NotNull
    @NotEmpty
    @ApiModelProperty(value = "${ItemDTO.binid.ApiModelProperty.value}", name = "binid", dataType = "String", required = false, example = "1234", readOnly = false, allowEmptyValue = false)
    private String binid;

    @ApiModelProperty(value = "${ItemDTO.vendor.ApiModelProperty.value}", name = "vendor", dataType = "String", required = false, example = "target", readOnly = false, allowEmptyValue = false)
    private String vendor;

    /**
     * @return the info
     */
    public ItemInfoDTO getInfo() {
        return info;
    }

    /**
     * @return the weightValue
     */
    public String getWeightValue() {
        return weightValue;
    }

    /**
     * @return the weightUnits
     */
    public String getWeightUnits() {
        return weightUnits;
    }

    /**
     * @return the otherproperties
     */
    public HashMap<String, String> getOtherproperties() {
        return otherproperties;
    }

    /**
     * @return the minpurchasequantity
     */
    public int getMinpurchasequantity() {
        return minpurchasequantity;
    }

    /**
     * @return the maxpurchasequantity
     */
    public int getMaxpurchasequantity() {
        return maxpurchasequantity;
    }

    /**
     * @return the preordered
     */
    public boolean isPreordered() {
        return preordered;
    }

    /**
     * @return the backordered
     */
    public boolean isBackordered() {
        return backordered;
    }

    /**
     * @return the skuid
     */
    public String getSkuid() {
        return skuid;
    }

    /**
     * @return the pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * @return the upc
     */
    public String getUpc() {
        return upc;
    }

    /**
     * @return the priceinfo
     */
    public ItemPriceInfoDTO[] getPriceinfo() {
        // Returns the stored array, not a copy, so writing into it changes this item's prices.
        return priceinfo;
    }

    /**
     * @return the taxcode
     */
    public String getTaxcode() {
        return taxcode;
    }

    /**
     * @return the binid
     */
    public String getBinid() {
        return binid;
    }

    /**
     * @return the vendor
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(ItemInfoDTO info) {
        this.info = info;
    }

    /**
     * @param weightValue the weightValue to set
     */
    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    /**
     * @param weightUnits the weightUnits to set
     */
    public void setWeightUnits(String weightUnits) {
        this.weightUnits = weightUnits;
    }

    /**
     * @param otherproperties the otherproperties to set
     */
    public void setOtherproperties(HashMap<String, String> otherproperties) {
        this.otherproperties = otherproperties;
    }

    /**
     * @param minpurchasequantity the minpurchasequantity to set
     */
    public void setMinpurchasequantity(int minpurchasequantity) {
        this.minpurchasequantity = minpurchasequantity;
    }

    /**
     * @param maxpurchasequantity the maxpurchasequantity to set
     */
    public void setMaxpurchasequantity(int maxpurchasequantity) {
        this.maxpurchasequantity = maxpurchasequantity;
    }

    /**
     * @param preordered the preordered to set
     */
    public void setPreordered(boolean preordered) {
        this.preordered = preordered;
    }

    /**
     * @param backordered the backordered to set
     */
    public void setBackordered(boolean backordered) {
        this.backordered = backordered;
    }

    /**
     * @param skuid the skuid to set
     */
    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * @param upc the upc to set
     */
    public void setUpc(String upc) {
        this.upc = upc;
    }

    /**
     * @param priceinfo the priceinfo to set
     */
    public void setPriceinfo(ItemPriceInfoDTO[] priceinfo) {
        // Keeps the caller's array itself, so later writes by the caller change this item's prices
        // and what validation sees.
        this.priceinfo = priceinfo;
    }

    /**
     * @param taxcode the taxcode to set
     */
    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    /**
     * @param binid the binid to set
     */
    public void setBinid(String binid) {
        this.binid = binid;
    }

    /**
     * @param vendor the vendor to set
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

}
