/*
 * Holds one price entry for an item: a mode string, BigDecimal amounts for conversion ratio, save,
 * regular, sale and cost prices, a round-off amount and a tax section. Nothing is calculated
 * between these values; each is stored as given and read back unchanged.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@NotNull
public class ItemPriceInfo implements Serializable {

    /**
     * A fixed serial version lets serialized instances remain readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -8084675035048723146L;

    /**
     * Mode is a free string with no constraint here, so any value, including null, is stored as
     * given.
     */
    private String mode;
    private BigDecimal conversionratio;
    private BigDecimal saveprice;
    private BigDecimal regprice;
    private BigDecimal saleprice;
    private BigDecimal costprice;
    @Valid
    private TaxInfo taxinfo;
    /**
     * Like the other amounts, round-off starts null and is never derived from the prices above.
     */
    private BigDecimal roundoff;

    //getters
    public String getMode() {
        return mode;
    }

    public BigDecimal getConversionratio() {
        return conversionratio;
    }

    public BigDecimal getSaveprice() {
        return saveprice;
    }

    public BigDecimal getRegprice() {
        return regprice;
    }

    public BigDecimal getSaleprice() {
        return saleprice;
    }

    public BigDecimal getCostprice() {
        return costprice;
    }

    public TaxInfo getTaxinfo() {
        return taxinfo;
    }

    public BigDecimal getRoundoff() {
        return roundoff;
    }

    //setters
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setConversionratio(BigDecimal conversionratio) {
        this.conversionratio = conversionratio;
    }

    public void setSaveprice(BigDecimal saveprice) {
        this.saveprice = saveprice;
    }

    public void setRegprice(BigDecimal regprice) {
        this.regprice = regprice;
    }

    public void setSaleprice(BigDecimal saleprice) {
        this.saleprice = saleprice;
    }

    public void setCostprice(BigDecimal costprice) {
        this.costprice = costprice;
    }

    public void setTaxinfo(TaxInfo taxinfo) {
        this.taxinfo = taxinfo;
    }

    public void setRoundoff(BigDecimal roundoff) {
        this.roundoff = roundoff;
    }

}
