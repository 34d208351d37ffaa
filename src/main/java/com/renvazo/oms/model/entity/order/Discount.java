/*
 * Describes one discount and splits it into parts by quantity. split builds each part but the last
 * by copying the descriptive fields through discountMapping and scaling every amount of this
 * discount's price info, and its tax info when present, by quantity over total quantity, rounded
 * to an increment through round. It sums those parts as it goes, and the last part receives this
 * discount's amounts minus those sums, so the parts add up exactly to the original. split reads
 * this discount's price info throughout, so it must be set, with non-null amounts, whenever
 * quantities is non-empty.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.DiscountLevel;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * entity class for discount
 */
@ApiModel(value="Discount",description="Discount object")
public class Discount implements Serializable {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Discount.class);
	private static final long serialVersionUID = 5062264139894845262L;

	private String code;
	private String confirmationcode;
	private String mode;
	private String discountclass;
	private String offerid;
	private String parentitem;
	private DiscountPriceInfo priceinfo;
	private String name;
	private String description;
	private DiscountLevel level;
	private HashMap<String, String> otherproperties;
	
	/**
	 * Decimal places kept when dividing by the total quantity, before the result is rounded to the
	 * cent increment.
	 */
	public static final int ROUNDTILL = 9;
	/**
	 * Bounds on lowestcent that choose how split writes the rounding increment: below LOWCENTHIGH
	 * it gets a leading zero, below LOWCENTLOW it is used as two digits, and from LOWCENTLOW up
	 * the increment is 1.
	 */
	public static final int LOWCENTHIGH = 10;
	public static final int LOWCENTLOW = 100;

	/*
	 * Returns split discounts based on quantity 
	 */

	public Discount[] split(int[] quantities, int lowestcent) {
		LOGGER.debug("-- >> Discount split()");
		
		ArrayList<Discount> discountList = new ArrayList<>();
		String roundStr = null;
		// lowestcent becomes a rounding increment: 5 gives 0.05, 25 gives 0.25, 100 or more gives
		// 1; 0 gives 0.00, which round treats as no rounding at all.
		if (lowestcent < LOWCENTHIGH) {
			roundStr = "0.0"+lowestcent;
		} else if (lowestcent < LOWCENTLOW) {
			roundStr = "0."+lowestcent;
		}else {
	    	roundStr = "1";
	    }
		
	    BigDecimal roundTo = new BigDecimal(roundStr);
		
		// Null or empty quantities produce no parts and an empty array. With one quantity the loop
		// below does nothing, and the single part is a copy of this discount with the same
		// amounts.
		if (quantities != null && quantities.length > 0) {
			// Sum used as the denominator for every part; with two or more quantities summing to
			// zero the division throws ArithmeticException.
			int totalQuantity = Arrays.stream(quantities).sum();
			
			BigDecimal totalTotalDiscount = BigDecimal.ZERO;
			BigDecimal totalUnitCost = BigDecimal.ZERO;
			BigDecimal totalTotalCost = BigDecimal.ZERO;
			BigDecimal totalEsttax = BigDecimal.ZERO;
			BigDecimal totalTax = BigDecimal.ZERO;
			BigDecimal totaltaxrate = BigDecimal.ZERO;
			BigDecimal totalTaxable = BigDecimal.ZERO;
			BigDecimal totalQuantityBd = new BigDecimal(totalQuantity);
			
			// Stops before the last index: that part is built after the loop from the remainders.
			for (int i = 0; i < quantities.length - 1; i++) {
				Discount discount = new Discount();
				
				discountPriceInfoCalculationFirstHalf(quantities, roundTo, totalQuantityBd, i, discount);
				discountMapping(discount);
										
				discountList.add(discount);
				// Running totals of the rounded parts, later subtracted from this discount's
				// amounts.
				totalTotalDiscount = totalTotalDiscount.add(discount.getPriceinfo().getTotaldiscount());
				totalUnitCost = totalUnitCost.add(discount.getPriceinfo().getUnitcost());
				totalTotalCost = totalTotalCost.add(discount.getPriceinfo().getTotalcost());
					
				if (discount.getPriceinfo().getTaxinfo() != null) {
					totalEsttax = totalEsttax.add(discount.getPriceinfo().getTaxinfo().getEsttax());
					totalTax = totalTax.add(discount.getPriceinfo().getTaxinfo().getTax());
					totalTaxable = totalTaxable.add(discount.getPriceinfo().getTaxinfo().getTaxable());
					totaltaxrate = totaltaxrate.add(discount.getPriceinfo().getTaxinfo().getTaxrate());
				}
			}
			
			// last part takes the remainder so the parts add up to the original
			Discount discount = new Discount();
			discountMapping(discount);
			DiscountPriceInfo discountPriceInfo = calcDiscountPriceInfo(totalTotalDiscount, totalUnitCost,
					totalTotalCost);
			
			// Tax info for the last part exists only when the original has it, matching the
			// earlier parts, which get tax info on the same condition.
			if (this.getPriceinfo().getTaxinfo() != null) {
				TaxInfo taxInfo = calcTaxInfo(totalEsttax, totalTax, totaltaxrate, totalTaxable);
				discountPriceInfo.setTaxinfo(taxInfo);	
			}
			discount.setPriceinfo(discountPriceInfo);
			discountList.add(discount);	
		}
		
		LOGGER.debug("-- << Discount split()");
		
		if (discountList.isEmpty()) {
			return new Discount[0];
		}else {
			return discountList.toArray(new Discount[discountList.size()]);
		}
	}

	private void discountMapping(Discount discount) {
		discount.setCode(this.code);
		discount.setConfirmationcode(this.confirmationcode);
		discount.setMode(this.mode);
		discount.setDiscountclass(this.discountclass);
		discount.setOfferid(this.offerid);
		discount.setParentitem(this.parentitem);
		discount.setName(this.name);
		discount.setDescription(this.description);
		discount.setLevel(this.level);
		// The same map instance is assigned to every part, so a change to one part's
		// otherproperties is seen by all parts and by this discount.
		discount.setOtherproperties(this.otherproperties);
	}
	
	private void discountPriceInfoCalculationFirstHalf(int[] quantities, BigDecimal roundTo, BigDecimal totalQuantityBd, int i,
			Discount discount) {
		DiscountPriceInfo discountPriceInfo = this.calcDiscountPriceInfo(quantities, roundTo, totalQuantityBd, i);
		discount.setPriceinfo(discountPriceInfo);
	}
	
	/**
	 * Tax counterpart of the remainder calculation: each of the four tax values of the last part
	 * is the original's minus the sum over earlier parts. Called only when this discount has tax
	 * info.
	 */
	private TaxInfo calcTaxInfo(BigDecimal totalEsttax, BigDecimal totalTax, BigDecimal totaltaxrate, BigDecimal totalTaxable) {
		TaxInfo taxInfo = new TaxInfo();
		taxInfo.setEsttax(this.getPriceinfo().getTaxinfo().getEsttax().subtract(totalEsttax));
		taxInfo.setTax(this.getPriceinfo().getTaxinfo().getTax().subtract(totalTax));
		taxInfo.setTaxable(this.getPriceinfo().getTaxinfo().getTaxable().subtract(totalTaxable));
		taxInfo.setTaxrate(this.getPriceinfo().getTaxinfo().getTaxrate().subtract(totaltaxrate));
		return taxInfo;
	}
	
	/**
	 * Total discount, unit cost and total cost of the last part are the original minus the sums of
	 * the earlier parts; its unit discount is the original's, as for every part.
	 */
	private DiscountPriceInfo calcDiscountPriceInfo(BigDecimal totalTotalDiscount, BigDecimal totalUnitCost,
			BigDecimal totalTotalCost) {
		DiscountPriceInfo discountPriceInfo = new DiscountPriceInfo();
		
		discountPriceInfo.setUnitdiscount(this.getPriceinfo().getUnitdiscount());
		discountPriceInfo.setTotaldiscount(this.getPriceinfo().getTotaldiscount().subtract(totalTotalDiscount));
		discountPriceInfo.setUnitcost(this.getPriceinfo().getUnitcost().subtract(totalUnitCost));
		discountPriceInfo.setTotalcost(this.getPriceinfo().getTotalcost().subtract(totalTotalCost));
		return discountPriceInfo;
	}
	

    /**
     * Snaps value to a whole multiple of increment: divide to an integer count with the given
     * rounding mode, then multiply back. Example: 3.333333333 with increment 0.05 gives 66.67,
     * rounded half up to 67, so 3.35. A zero increment returns value as it is.
     */
    public static BigDecimal round(BigDecimal value, BigDecimal increment, int roundingMode) {
        if (increment.signum() == 0) {
            return value;
        } else {
            BigDecimal divided = value.divide(increment, 0, roundingMode);
            return divided.multiply(increment);
        }
    }
    
    /**
     * Scales each amount for part i as amount × quantities[i] / total, kept to ROUNDTILL places,
     * then rounds to roundTo; unit discount is copied unchanged. Example: total discount 10.00,
     * quantities {1, 2} and increment 0.01 give 3.333333333, rounded to 3.33; the last part later
     * gets 10.00 − 3.33 = 6.67.
     */
    private DiscountPriceInfo calcDiscountPriceInfo(int[] quantities, BigDecimal roundTo,
    		BigDecimal totalQuantityBd, int i) {
    	
    	LOGGER.debug("-- >> Discount calcDiscountPriceInfo()");
    	
    	DiscountPriceInfo discountPriceInfo = new DiscountPriceInfo();
    	discountPriceInfo.setUnitdiscount(this.getPriceinfo().getUnitdiscount());
    	discountPriceInfo.setTotaldiscount(round(this.getPriceinfo().getTotaldiscount().
    			multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
    	discountPriceInfo.setTotalcost(round(this.getPriceinfo().getTotalcost().
    			multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
    	discountPriceInfo.setUnitcost(round(this.getPriceinfo().getUnitcost().
    			multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
    	if (this.getPriceinfo().getTaxinfo() != null) {
    		calcTaxInfoValues(quantities, roundTo, totalQuantityBd, i, discountPriceInfo);
    	}
    	LOGGER.debug("-- << Discount calcDiscountPriceInfo()");
    	return discountPriceInfo;
    }
    
	/**
	 * Same scaling and rounding applied to the four tax values of part i, the tax rate included.
	 */
	private void calcTaxInfoValues(int[] quantities, BigDecimal roundTo, BigDecimal totalQuantityBd, int i,
			DiscountPriceInfo discountPriceInfo) {
		TaxInfo taxInfo = new TaxInfo();
		taxInfo.setEsttax(round(this.getPriceinfo().getTaxinfo().getEsttax().
				multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		taxInfo.setTaxrate(round(this.getPriceinfo().getTaxinfo().getTaxrate().
				multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		taxInfo.setTax(round(this.getPriceinfo().getTaxinfo().getTax().
				multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		taxInfo.setTaxable(round(this.getPriceinfo().getTaxinfo().getTaxable().
				multiply(new BigDecimal(quantities[i])).divide(totalQuantityBd, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		discountPriceInfo.setTaxinfo(taxInfo);
	}

	public String getCode() {
		return code;
	}

	public String getConfirmationcode() {
		return confirmationcode;
	}

	public String getMode() {
		return mode;
	}

	public String getDiscountclass() {
		return discountclass;
	}

	public String getOfferid() {
		return offerid;
	}

	public String getParentitem() {
		return parentitem;
	}

	public DiscountPriceInfo getPriceinfo() {
		return priceinfo;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public DiscountLevel getLevel() {
		return level;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConfirmationcode(String confirmationcode) {
		this.confirmationcode = confirmationcode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setDiscountclass(String discountclass) {
		this.discountclass = discountclass;
	}

	public void setOfferid(String offerid) {
		this.offerid = offerid;
	}

	public void setParentitem(String parentitem) {
		this.parentitem = parentitem;
	}

	public void setPriceinfo(DiscountPriceInfo priceinfo) {
		this.priceinfo = priceinfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(DiscountLevel level) {
		this.level = level;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}

}
