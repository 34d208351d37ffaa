/*
 * Holds the estimated and actual fulfilment amounts of an order or order item as eight optional
 * BigDecimal fields, each limited to two decimal places by the validator annotation. addTo adds
 * this object's amounts into another instance field by field and treats an unset amount as zero,
 * so repeated calls on one target build a running total. equals compares amounts by numeric value
 * and ignores scale. hashCode normalizes scale through scaleFree, so objects that are equal also
 * hash alike. Setters return this, so values can be chained when building an instance.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.HashCodeBuilder;

@ApiModel(value = "FulfilMath", description = "This model contains the existing shipping details of an order or an order item.")
@NotNull
public class FulfilMathDTO implements Serializable {
    /**
     * The serial version is fixed so that instances serialized before a class change still
     * deserialize; changing it makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5769924529450558480L;

    /**
     * Each amount may be null, meaning unset. The ${...} texts in ApiModelProperty are
     * placeholders for description text held in properties rather than literal descriptions.
     */
    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.estfulfilsale.ApiModelProperty.value}", name = "estfulfilsale", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal estfulfilsale;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.estfulfilcost.ApiModelProperty.value}", name = "estfulfilcost", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal estfulfilcost;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.estfulfiltax.ApiModelProperty.value}", name = "estfulfiltax", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal estfulfiltax;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.fulfilsale.ApiModelProperty.value}", name = "fulfilsale", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal fulfilsale;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.fulfilcost.ApiModelProperty.value}", name = "fulfilcost", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal fulfilcost;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.fulfiltax.ApiModelProperty.value}", name = "fulfiltax", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal fulfiltax;

    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.fulfildiscount.ApiModelProperty.value}", name = "fulfildiscount", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal fulfildiscount;

    /**
     * totalfulfilsale is used by equals and addTo but not by hashCode. That still keeps the
     * equals/hashCode contract, because objects equal on all eight fields are also equal on the
     * seven that are hashed.
     */
    @BigDecimalValidate(maxDecimalPlaces = 2)
    @ApiModelProperty(value = "${FulfilMathDTO.totalfulfilsale.ApiModelProperty.value}", name = "totalfulfilsale", dataType = "BigDecimal", required = false, example = "122.22", readOnly = false, allowEmptyValue = false)
    private BigDecimal totalfulfilsale;

    /**
     * @param fulfilMath
     * @return FulfilMathDTO
     */
    public FulfilMathDTO addTo(FulfilMathDTO fulfilMath) {
        // addTo changes and returns the argument, not this, and a null argument comes back as null
        // with nothing changed. Example: if the target's fulfilsale is null and this one is 10.50,
        // the result is 10.50; if the target holds 2.25 and this holds 10.50, the result is 12.75.
        if (fulfilMath != null) {
            // After this block every field of the target is non-null, even where both sides were
            // unset, because getNewBigDecimalValue turns null into zero.
            fulfilMath.estfulfilsale = getNewBigDecimalValue(fulfilMath.estfulfilsale, estfulfilsale);
            fulfilMath.estfulfilcost = getNewBigDecimalValue(fulfilMath.estfulfilcost, estfulfilcost);
            fulfilMath.estfulfiltax = getNewBigDecimalValue(fulfilMath.estfulfiltax, estfulfiltax);

            fulfilMath.fulfilsale = getNewBigDecimalValue(fulfilMath.fulfilsale, fulfilsale);
            fulfilMath.fulfilcost = getNewBigDecimalValue(fulfilMath.fulfilcost, fulfilcost);
            fulfilMath.fulfiltax = getNewBigDecimalValue(fulfilMath.fulfiltax, fulfiltax);

            fulfilMath.fulfildiscount = getNewBigDecimalValue(fulfilMath.fulfildiscount, fulfildiscount);
            fulfilMath.totalfulfilsale = getNewBigDecimalValue(fulfilMath.totalfulfilsale, totalfulfilsale);
        }
        return fulfilMath;
    }

    /**
     * @param val
     * @param add
     * @return BigDecimal
     */
    private static BigDecimal getNewBigDecimalValue(BigDecimal val, BigDecimal add) {
        // Null on either side counts as zero, so two nulls give BigDecimal.ZERO at scale 0. The
        // sum takes the larger of the two scales, e.g. 2.5 + 1.25 = 3.75 at scale 2.
        if (val == null) {
            val = BigDecimal.ZERO;
        }
        if (add == null) {
            add = BigDecimal.ZERO;
        }
        return val.add(add);
    }

    public int hashCode() {
        // Hashes the scale-free form of seven amounts, so values that compareTo treats as equal,
        // such as 2.5 and 2.50, give the same hash, as equals requires.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(scaleFree(estfulfilsale));
        hashCodeBuilder.append(scaleFree(estfulfilcost));
        hashCodeBuilder.append(scaleFree(estfulfiltax));
        hashCodeBuilder.append(scaleFree(fulfilsale));
        hashCodeBuilder.append(scaleFree(fulfilcost));
        hashCodeBuilder.append(scaleFree(fulfiltax));
        hashCodeBuilder.append(scaleFree(fulfildiscount));
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Returns the amount in a form whose hash code does not depend on scale, so 2.5 and 2.50 hash alike.
     */
    static BigDecimal scaleFree(BigDecimal value) {
        // A null stays null so that an unset amount and zero hash apart, matching how isSameValue
        // keeps them apart.
        if (value == null) {
            return null;
        }
        // Zero of any scale, such as 0.00, maps to BigDecimal.ZERO. Other values lose their
        // trailing zeros, so 2.50 becomes 2.5 and 100 becomes 1E+2, and equal numbers end up with
        // the same representation.
        return value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means a subclass instance never equals a FulfilMathDTO, which
        // keeps equals symmetric.
        if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }
        return compareFulfilMathFields(obj);
    }

    /**
     * @param obj
     * @return boolean
     */
    private boolean compareFulfilMathFields(Object obj) {
        // Starts true and is cleared by any mismatch. All eight amounts are compared, the three
        // estimated ones first.
        boolean isEqual = true;
        FulfilMathDTO rhs = (FulfilMathDTO) obj;
        if (rhs == null) {
            isEqual = false;
        } else {
            if (!isSameValue(estfulfilcost, rhs.estfulfilcost) || !isSameValue(estfulfiltax, rhs.estfulfiltax)
                            || !isSameValue(estfulfilsale, rhs.estfulfilsale)) {
                isEqual = false;
            }
            if (!isSameValue(fulfilsale, rhs.fulfilsale) || !isSameValue(fulfilcost, rhs.fulfilcost)) {
                isEqual = false;
            }
            if (!isSameValue(fulfiltax, rhs.fulfiltax) || !isSameValue(fulfildiscount, rhs.fulfildiscount)
                            || !isSameValue(totalfulfilsale, rhs.totalfulfilsale)) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * Compares two amounts by value; two unset amounts are equal.
     */
    static boolean isSameValue(BigDecimal left, BigDecimal right) {
        // A null equals only another null, so an unset amount and zero differ. An object after
        // addTo, whose fields are all non-null, therefore no longer equals one whose fields were
        // left unset.
        if (left == null || right == null) {
            return left == right;
        }
        // compareTo ignores scale, so 1.0 and 1.00 count as the same value here, although
        // BigDecimal.equals would call them different.
        return left.compareTo(right) == 0;
    }

    public BigDecimal getEstfulfilsale() {
        return estfulfilsale;
    }

    public BigDecimal getEstfulfilcost() {
        return estfulfilcost;
    }

    public BigDecimal getEstfulfiltax() {
        return estfulfiltax;
    }

    public BigDecimal getFulfilsale() {
        return fulfilsale;
    }

    public BigDecimal getFulfilcost() {
        return fulfilcost;
    }

    public BigDecimal getFulfiltax() {
        return fulfiltax;
    }

    public BigDecimal getFulfildiscount() {
        return fulfildiscount;
    }

    public BigDecimal getTotalfulfilsale() {
        return totalfulfilsale;
    }

    /**
     * Setters return this so calls can be chained, unlike the void setters of the other order
     * DTOs.
     */
    public FulfilMathDTO setEstfulfilsale(BigDecimal estfulfilsale) {
        this.estfulfilsale = estfulfilsale;
        return this;
    }

    public FulfilMathDTO setEstfulfilcost(BigDecimal estfulfilcost) {
        this.estfulfilcost = estfulfilcost;
        return this;
    }

    public FulfilMathDTO setEstfulfiltax(BigDecimal estfulfiltax) {
        this.estfulfiltax = estfulfiltax;
        return this;
    }

    public FulfilMathDTO setFulfilsale(BigDecimal fulfilsale) {
        this.fulfilsale = fulfilsale;
        return this;
    }

    public FulfilMathDTO setFulfilcost(BigDecimal fulfilcost) {
        this.fulfilcost = fulfilcost;
        return this;
    }

    public FulfilMathDTO setFulfiltax(BigDecimal fulfiltax) {
        this.fulfiltax = fulfiltax;
        return this;
    }

    public FulfilMathDTO setFulfildiscount(BigDecimal fulfildiscount) {
        this.fulfildiscount = fulfildiscount;
        return this;
    }

    public FulfilMathDTO setTotalfulfilsale(BigDecimal totalfulfilsale) {
        this.totalfulfilsale = totalfulfilsale;
        return this;
    }

}
