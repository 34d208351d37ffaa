/*
 * Holds the money amounts of one order item (sale, cost, discount, personalization, tax, round-off
 * and a nested FulfilMath) and splits them across quantities. split sums the quantities, gives
 * every part but the last each amount times its quantity over the total, rounded to an increment
 * built from lowestcent, and gives the last part the original minus what the earlier parts took.
 * The parts therefore add back exactly to the original amounts. The mathCalculation and
 * calcFulfilMath helpers build each earlier part, and the cal helpers fill the remainder part. The
 * static round method does the increment rounding and is public for use elsewhere.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @comments <blockquote>The Math class holds the amount values (sale, cost, discount, tax, fulfilment amounts etc.) and can split them
 *           by quantity.
 *           This class has the following properties:
 * 					1. Conversionratio
 * <pre>
 *            		2. Paymentid
 * 					3. Mode
 * 					4. FulfilMath
 * 					5. Sale
 * 					6. Cost
 * 					7. Discount
 * 	 				8. Discountcost    
 * 					9. Personalizationsale
 * 					10. Personalizationcost
 * 					11. Personalizationdiscount
 * 					12. Tax
 * 					13. Taxable
 * 					14. Roundoff
 * 					15. totalsale
 * 					16. esttax
 * 					17. otherCharges
 * 					18. taxOnOtherCharges
 * 					19. otherChargesIncludingTax
 * </pre>
 */
@NotNull
public class Math implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(Math.class);

	private static final long serialVersionUID = 7913575564821698804L;

	/**
	 * split reads every amount field from sale through roundoff plus fulfilmath, so a null in any
	 * of them, or a null fulfilmath, throws NullPointerException there; conversionratio, mode and
	 * paymentid are copied unchanged to the parts.
	 */
	private BigDecimal conversionratio;
	private String paymentid;
	private String mode;
	private FulfilMath fulfilmath;
	private BigDecimal sale;
	private BigDecimal cost;
	private BigDecimal discount;
	private BigDecimal discountcost;
	private BigDecimal personalizationsale;
	private BigDecimal personalizationcost;
	private BigDecimal personalizationdiscount;
	private BigDecimal totalsale;
	private BigDecimal esttax;
	private BigDecimal tax;
	private BigDecimal taxable;
	private BigDecimal roundoff;
	/**
	 * The three other-charge fields are only stored and returned here; split neither reads them
	 * nor sets them on the parts it builds.
	 */
	private BigDecimal otherCharges;
	private BigDecimal taxOnOtherCharges;
	private BigDecimal otherChargesIncludingTax;

	/**
	 * Nine decimal places, the scale of the divisions in split.
	 */
	public static final int ROUNDTILL = 9;
	/**
	 * Lowest cent values below this are rounded to a "0.0" + cent increment.
	 */
	public static final int LOWCENTHIGH = 10;
	/**
	 * Lowest cent values below this are rounded to a "0." + cent increment.
	 */
	public static final int LOWCENTLOW = 100;

	/**
	 * To split the Order Item amount into individual quantity amount based on the number of quantity present for that particular Order Item
	 * 
	 * @param quantity
	 * @param lowestcent
	 * @return Math[]
	 */
	public Math[] split(int[] quantity, int lowestcent) {
		LOGGER.debug("-- >> Math split()");
		// Parts are collected in quantity order, one per entry of quantity, so result index i
		// matches quantity[i].
		ArrayList<Math> amount = new ArrayList<>();
		// Computed before the null check, so a negative lowestcent throws NumberFormatException
		// even when quantity is null or empty.
		BigDecimal roundTo = getRoundOff(lowestcent);

		// A null or empty quantity leaves the list empty and the method returns a zero-length
		// array.
		if (quantity != null && quantity.length > 0) {
			int totalqty = 0;

			// The divisor is the plain int sum of all entries; if it is zero and there are two or
			// more entries, the divide in the helpers throws ArithmeticException.
			for (int index : quantity)
				totalqty = totalqty + index;

			// quantity divided number
			BigDecimal sum = new BigDecimal(totalqty);

			// Running totals of the rounded amounts given to the earlier parts; the last part gets
			// the original minus these, which is what makes the parts add back exactly.
			BigDecimal totalsale = BigDecimal.ZERO;
			BigDecimal totalcost = BigDecimal.ZERO;
			BigDecimal totaldiscount = BigDecimal.ZERO;
			BigDecimal totaldiscountcost = BigDecimal.ZERO;
			BigDecimal totalpersonalizationsale = BigDecimal.ZERO;
			BigDecimal totalpersonalizationcost = BigDecimal.ZERO;
			BigDecimal totalpersonalizationdiscount = BigDecimal.ZERO;
			BigDecimal totaltotalsale = BigDecimal.ZERO;
			BigDecimal totalestfulfilsale = BigDecimal.ZERO;
			BigDecimal totalestfulfilcost = BigDecimal.ZERO;
			BigDecimal totalestfulfiltax = BigDecimal.ZERO;
			BigDecimal totalfulfilsale = BigDecimal.ZERO;
			BigDecimal totaltotalfulfilsale = BigDecimal.ZERO;
			BigDecimal totalfulfilcost = BigDecimal.ZERO;
			BigDecimal totalfulfildiscount = BigDecimal.ZERO;
			BigDecimal totalfulfiltax = BigDecimal.ZERO;
			BigDecimal totalesttax = BigDecimal.ZERO;
			BigDecimal totaltax = BigDecimal.ZERO;
			BigDecimal totaltaxable = BigDecimal.ZERO;
			BigDecimal totalroundoff = BigDecimal.ZERO;

			// Stops one short of the last entry; with a single entry the loop does nothing and the
			// last part receives the full amounts unchanged.
			for (int i = 0; i < quantity.length - 1; ++i) {
				Math apportioned = new Math();
				// Both helpers read only this object and quantity[i] and set separate fields, and
				// the second also sets the nested FulfilMath that the totals below read.
				mathCalculationFirstHalf(quantity, roundTo, sum, i, apportioned);
				mathCalculationSecondHalf(quantity, roundTo, sum, i, apportioned);
				amount.add(apportioned);
				totalsale = totalsale.add(apportioned.getSale());
				totalcost = totalcost.add(apportioned.getCost());
				totaldiscount = totaldiscount.add(apportioned.getDiscount());
				totaldiscountcost = totaldiscountcost.add(apportioned.getDiscountcost());
				totalpersonalizationsale = totalpersonalizationsale.add(apportioned.getPersonalizationsale());
				totalpersonalizationcost = totalpersonalizationcost.add(apportioned.getPersonalizationcost());
				totalpersonalizationdiscount = totalpersonalizationdiscount.add(apportioned.getPersonalizationdiscount());
				totaltotalsale = totaltotalsale.add(apportioned.getTotalsale());
				totalestfulfilsale = totalestfulfilsale.add(apportioned.getFulfilmath().getEstfulfilsale());
				totalestfulfilcost = totalestfulfilcost.add(apportioned.getFulfilmath().getEstfulfilcost());
				totalestfulfiltax = totalestfulfiltax.add(apportioned.getFulfilmath().getEstfulfiltax());
				totalfulfilsale = totalfulfilsale.add(apportioned.getFulfilmath().getFulfilsale());
				totaltotalfulfilsale = totaltotalfulfilsale.add(apportioned.getFulfilmath().getTotalfulfilsale());
				totalfulfilcost = totalfulfilcost.add(apportioned.getFulfilmath().getFulfilcost());
				totalfulfiltax = totalfulfiltax.add(apportioned.getFulfilmath().getFulfiltax());
				totalfulfildiscount = totalfulfildiscount.add(apportioned.getFulfilmath().getFulfildiscount());
				totalesttax = totalesttax.add(apportioned.getEsttax());
				totaltax = totaltax.add(apportioned.getTax());
				totaltaxable = totaltaxable.add(apportioned.getTaxable());
				totalroundoff = totalroundoff.add(apportioned.getRoundoff());
			}

			// last one takes the remainder
			Math last = new Math();
			// Remainder example: sale 10.00, quantity {1, 2}, lowestcent 1 gives 3.33 to the first
			// part, so the last gets 10.00 minus 3.33, 6.67, not the 6.67 rounded share by chance
			// but by subtraction.
			last.setSale(this.sale.subtract(totalsale));
			last.setCost(this.cost.subtract(totalcost));
			last.setConversionratio(this.conversionratio);
			calDiscountAndPersonalization(totaldiscount, totaldiscountcost, totalpersonalizationsale, totalpersonalizationcost,
					totalpersonalizationdiscount, last);
			last.setTotalsale(this.totalsale.subtract(totaltotalsale));
			// calculateFulfilmath fills every nested field except the total fulfil sale, which is
			// set on the next line from its own running total.
			FulfilMath fulfil = calculateFulfilmath(totalestfulfilsale, totalestfulfilcost, totalestfulfiltax, totalfulfilsale, totalfulfilcost,
					totalfulfildiscount, totalfulfiltax);
			fulfil.setTotalfulfilsale(this.fulfilmath.getTotalfulfilsale().subtract(totaltotalfulfilsale));
			calTaxForMath(totalesttax, totaltax, totaltaxable, last);
			// Attaches the remainder FulfilMath to the last part and copies the round-off
			// remainder, mode and paymentid.
			calFulfilMathRoundOffModePaymentId(totalroundoff, last, fulfil);
			amount.add(last);
		}

		LOGGER.debug("-- << Math split()");

		// toArray with a presized array keeps the Math element type for callers.
		if (amount.isEmpty())
			return new Math[] {};
		return amount.toArray(new Math[amount.size()]);
	}

	// cal round off increment
	private static BigDecimal getRoundOff(int lowestcent) {
		// lowestcent 0 to 9 gives "0.0" followed by the value (5 gives 0.05), 10 to 99 gives "0."
		// followed by the value (25 gives 0.25), and 100 or more gives 1. A negative value yields text BigDecimal cannot parse,
		// and the constructor throws NumberFormatException.
		String roundto = null;
		if (lowestcent < LOWCENTHIGH)
			roundto = "0.0" + lowestcent;
		else if (lowestcent < LOWCENTLOW)
			roundto = "0." + lowestcent;
		else
			roundto = "1";

		// lowestcent 0 yields 0.00, whose signum is zero, so round then returns the nine-place
		// quotients without any increment rounding.
		return new BigDecimal(roundto);
	}

	/**
	 * Finishes the remainder part; it must run after calculateFulfilmath so the fulfil object
	 * passed in is complete.
	 */
	private void calFulfilMathRoundOffModePaymentId(BigDecimal totalroundoff, Math last, FulfilMath fulfil) {
		last.setFulfilmath(fulfil);
		last.setRoundoff(this.roundoff.subtract(totalroundoff));
		last.setMode(this.mode);
		last.setPaymentid(this.paymentid);
	}

	/**
	 * Sets the remainder of each discount and personalization amount on the last part as the
	 * original minus the sum already given out.
	 */
	private void calDiscountAndPersonalization(BigDecimal totaldiscount, BigDecimal totaldiscountcost, BigDecimal totalpersonalizationsale,
			BigDecimal totalpersonalizationcost, BigDecimal totalpersonalizationdiscount, Math last) {
		last.setDiscount(this.discount.subtract(totaldiscount));
		last.setDiscountcost(this.discountcost.subtract(totaldiscountcost));
		last.setPersonalizationsale(this.personalizationsale.subtract(totalpersonalizationsale));
		last.setPersonalizationcost(this.personalizationcost.subtract(totalpersonalizationcost));
		last.setPersonalizationdiscount(this.personalizationdiscount.subtract(totalpersonalizationdiscount));
	}

	/**
	 * Sets the remainder of the estimated tax, tax and taxable amounts on the last part in the
	 * same way.
	 */
	private void calTaxForMath(BigDecimal totalesttax, BigDecimal totaltax, BigDecimal totaltaxable, Math last) {
		last.setEsttax(this.esttax.subtract(totalesttax));
		last.setTax(this.tax.subtract(totaltax));
		last.setTaxable(this.taxable.subtract(totaltaxable));
	}

	/**
	 * Builds a new FulfilMath for the last part from this object's nested amounts minus the
	 * earlier parts' totals; the caller still has to set its total fulfil sale.
	 */
	private FulfilMath calculateFulfilmath(BigDecimal totalestfulfilsale, BigDecimal totalestfulfilcost, BigDecimal totalestfulfiltax,
			BigDecimal totalfulfilsale, BigDecimal totalfulfilcost, BigDecimal totalfulfildiscount, BigDecimal totalfulfiltax) {
		// The last fulfil part
		FulfilMath fulfil = new FulfilMath();
		fulfil.setEstfulfilsale(this.fulfilmath.getEstfulfilsale().subtract(totalestfulfilsale));
		fulfil.setEstfulfilcost(this.fulfilmath.getEstfulfilcost().subtract(totalestfulfilcost));
		fulfil.setEstfulfiltax(this.fulfilmath.getEstfulfiltax().subtract(totalestfulfiltax));
		fulfil.setFulfilsale(this.fulfilmath.getFulfilsale().subtract(totalfulfilsale));
		fulfil.setFulfilcost(this.fulfilmath.getFulfilcost().subtract(totalfulfilcost));
		fulfil.setFulfiltax(this.fulfilmath.getFulfiltax().subtract(totalfulfiltax));
		fulfil.setFulfildiscount(this.fulfilmath.getFulfildiscount().subtract(totalfulfildiscount));
		return fulfil;
	}

	/**
	 * Apportions tax, personalization, round-off, taxable and total sale for part i, copies mode
	 * and paymentid, and attaches a freshly apportioned FulfilMath.
	 */
	private void mathCalculationSecondHalf(int[] quantity, BigDecimal roundTo, BigDecimal sum, int i, Math apportioned) {
		LOGGER.debug("-- >> Math mathCalculationSecondHalf()");
		// Setting the tax, mode, payment id, personalized values, roundoff, taxable, total sale and fulfil math
		apportioned.setTax(Math.round(this.tax.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setMode(this.mode);
		apportioned.setPaymentid(this.paymentid);
		apportioned.setPersonalizationcost(Math
				.round(this.personalizationcost.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setPersonalizationdiscount(Math.round(
				this.personalizationdiscount.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setPersonalizationsale(Math
				.round(this.personalizationsale.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setRoundoff(Math.round(this.roundoff.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setTaxable(Math.round(this.taxable.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setTotalsale(Math.round(this.totalsale.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));

		// A new FulfilMath is built per part so the parts never share the nested object with this
		// one or with each other.
		FulfilMath fulfilmath = calcFulfilMath(quantity, roundTo, sum, i);
		apportioned.setFulfilmath(fulfilmath);
		LOGGER.debug("-- << Math mathCalculationSecondHalf()");
	}

	/**
	 * Apportions sale, cost, discount, discount cost and estimated tax for part i and copies the
	 * conversion ratio.
	 */
	private void mathCalculationFirstHalf(int[] quantity, BigDecimal roundTo, BigDecimal sum, int i, Math apportioned) {
		LOGGER.debug("-- >> Math mathCalculationFirstHalf()");
		// Setting the sale, cost, conversion ratio, discount, discount cost and estimated tax
		apportioned.setSale(Math.round(this.sale.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setCost(Math.round(this.cost.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setConversionratio(this.conversionratio);
		apportioned.setDiscount(Math.round(this.discount.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setDiscountcost(
				Math.round(this.discountcost.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setDiscount(Math.round(this.discount.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		apportioned.setEsttax(Math.round(this.esttax.multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		LOGGER.debug("-- << Math mathCalculationFirstHalf()");
	}

	/**
	 * Apportions each nested fulfil amount of this object for part i with the same multiply,
	 * divide and round steps as the top-level amounts.
	 */
	private FulfilMath calcFulfilMath(int[] quantity, BigDecimal roundTo, BigDecimal sum, int i) {
		LOGGER.debug("-- >> Math calcFulfilMath()");
		// cal Fulfilmath object
		FulfilMath fulfilmath = new FulfilMath();
		fulfilmath.setEstfulfilcost(Math.round(
				this.getFulfilmath().getEstfulfilcost().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setEstfulfilsale(Math.round(
				this.getFulfilmath().getEstfulfilsale().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setEstfulfiltax(Math.round(
				this.getFulfilmath().getEstfulfiltax().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setFulfilcost(
				Math.round(this.getFulfilmath().getFulfilcost().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setFulfilsale(
				Math.round(this.getFulfilmath().getFulfilsale().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setFulfiltax(
				Math.round(this.getFulfilmath().getFulfiltax().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setFulfildiscount(Math
				.round(this.getFulfilmath().getFulfildiscount().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		fulfilmath.setTotalfulfilsale(Math
				.round(this.getFulfilmath().getTotalfulfilsale().multiply(new BigDecimal(quantity[i])).divide(sum, ROUNDTILL, RoundingMode.HALF_UP), roundTo, BigDecimal.ROUND_HALF_UP));
		LOGGER.debug("-- << Math calcFulfilMath()");
		return fulfilmath;
	}

	/**
	 * A rounding method. Round the value to the nearest multiple of roundToNearestOf using the rounding mode
	 * 
	 * @param value
	 * @param roundToNearestOf
	 * @param roundingMode
	 * @return BigDecimal
	 */
	public static BigDecimal round(BigDecimal value, BigDecimal roundToNearestOf, int roundingMode) {

		// A zero increment would make the divide below throw, so the value is returned as is.
		if (roundToNearestOf.signum() == 0)
			return value;

		// Dividing to scale 0 picks the whole number of increments with the given mode, then
		// multiplying maps back; 3.333333333 with 0.05 gives 66.67, rounded half up to 67, times
		// 0.05 is 3.35.
		BigDecimal divided = value.divide(roundToNearestOf, 0, roundingMode);
		return divided.multiply(roundToNearestOf);
	}

	public BigDecimal getConversionratio() {
		return conversionratio;
	}

	public String getPaymentid() {
		return paymentid;
	}

	public String getMode() {
		return mode;
	}

	public FulfilMath getFulfilmath() {
		return fulfilmath;
	}

	public BigDecimal getSale() {
		return sale;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public BigDecimal getDiscountcost() {
		return discountcost;
	}

	public BigDecimal getPersonalizationsale() {
		return personalizationsale;
	}

	public BigDecimal getPersonalizationcost() {
		return personalizationcost;
	}

	public BigDecimal getPersonalizationdiscount() {
		return personalizationdiscount;
	}

	public BigDecimal getTotalsale() {
		return totalsale;
	}

	public BigDecimal getEsttax() {
		return esttax;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public BigDecimal getTaxable() {
		return taxable;
	}

	public BigDecimal getRoundoff() {
		return roundoff;
	}

	public BigDecimal getOtherCharges() {
		return otherCharges;
	}

	public BigDecimal getTaxOnOtherCharges() {
		return taxOnOtherCharges;
	}

	public BigDecimal getOtherChargesIncludingTax() {
		return otherChargesIncludingTax;
	}

	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}

	public void setPaymentid(String paymentid) {
		this.paymentid = paymentid;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setFulfilmath(FulfilMath fulfilmath) {
		this.fulfilmath = fulfilmath;
	}

	public void setSale(BigDecimal sale) {
		this.sale = sale;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public void setDiscountcost(BigDecimal discountcost) {
		this.discountcost = discountcost;
	}

	public void setPersonalizationsale(BigDecimal personalizationsale) {
		this.personalizationsale = personalizationsale;
	}

	public void setPersonalizationcost(BigDecimal personalizationcost) {
		this.personalizationcost = personalizationcost;
	}

	public void setPersonalizationdiscount(BigDecimal personalizationdiscount) {
		this.personalizationdiscount = personalizationdiscount;
	}

	public void setTotalsale(BigDecimal totalsale) {
		this.totalsale = totalsale;
	}

	public void setEsttax(BigDecimal esttax) {
		this.esttax = esttax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public void setTaxable(BigDecimal taxable) {
		this.taxable = taxable;
	}

	public void setRoundoff(BigDecimal roundoff) {
		this.roundoff = roundoff;
	}

	public void setOtherCharges(BigDecimal otherCharges) {
		this.otherCharges = otherCharges;
	}

	public void setTaxOnOtherCharges(BigDecimal taxOnOtherCharges) {
		this.taxOnOtherCharges = taxOnOtherCharges;
	}

	public void setOtherChargesIncludingTax(BigDecimal otherChargesIncludingTax) {
		this.otherChargesIncludingTax = otherChargesIncludingTax;
	}

}
