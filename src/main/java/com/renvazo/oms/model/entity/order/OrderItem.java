/*
 * Holds one order line: its status and the history of status changes, per-payment money breakdowns
 * (the item Math array plus the order-level shipping and tax arrays), discounts and a free-form
 * string map. Status changes made through setFulfilmentstatus append a timestamped
 * StatusTransaction. splitOrderItem divides the line by quantity: it splits every Math and
 * Discount entry through their own split methods, keeps the remainder on this object and returns a
 * new item for the split-off part. The payment and notification methods sum these arrays into
 * maps, keyed by payment id or by field name.
 */
package com.renvazo.oms.model.entity.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.oms.helper.OrderHelperExtended;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;

public class OrderItem implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderItem.class);
	private static final long serialVersionUID = -8849074280091536103L;

	private String id;
	private long lineid;
	private String status;
	/**
	 * Left null when setFulfilmentstatus gets no next statuses, which is also the case that marks
	 * the item deletable.
	 */
	private String[] nextstatus;
	private String displaystatus;
	private Item item;
	private FulfilmentInfo fulfilmentinfo;
	/**
	 * Item-level amounts, one entry per payment; the payment map builders key on each entry's
	 * getPaymentid(), so entries sharing an id are summed together.
	 */
	private Math[] math;
	private Math[] mathordershipping;
	private Math[] mathordertax;
	private Inventory inventory;
	private Personalization[] personalization;
	private Discount[] discounts;
	/**
	 * Grows by one entry per setFulfilmentstatus call, so array order is the order in which
	 * statuses were set.
	 */
	private StatusTransaction[] statustransaction;	
	private int quantity;
	private boolean returnable;
	private boolean returnType;
	private ItemPriceInfo[] priceinfo;
	private String storeid;
	private String storename;
	private String taskid;

	// This property is used to carry any random stuffs where we need to store
	// any additional values into the item level
	private HashMap<String, String> otherproperties;

	/**
	 * Only set to true by setFulfilmentstatus; a later call with non-null next statuses does not
	 * reset it to false.
	 */
	private boolean deletable;
	private AllowedPatchFields[] allowedPatchFields;
	private String parentItemId;  
	private String parentLineId;   
	private String orderType;

	/**
	 * Sets the status, records it in the history and replaces the allowed next statuses. A null
	 * nextpossiblestatus sets deletable to true; a non-null one leaves deletable unchanged.
	 */
	public void setFulfilmentstatus(String fulfilmentstatus, String[] nextpossiblestatus) {
		LOGGER.debug("-- >> setFulfilmentstatus()");
		
		setStatus(fulfilmentstatus);
		if (nextpossiblestatus == null)
			setDeletable(true);
		setNextstatus(nextpossiblestatus);
		// The timestamp is stored as epoch milliseconds in string form.
		addStatusTransaction(new StatusTransaction(fulfilmentstatus, String.valueOf(System.currentTimeMillis())));

		LOGGER.debug("-- << setFulfilmentstatus()");
	}

	/**
	 * Appends by copying into a new array one slot longer, so existing entries keep their
	 * positions and the new one goes last.
	 */
	public void addStatusTransaction(StatusTransaction trans) {
		LOGGER.debug("-- >> addStatusTransaction()");
		
		if (statustransaction == null)
			statustransaction = new StatusTransaction[] { trans };
		else {
			StatusTransaction[] newStatustransaction = new StatusTransaction[statustransaction.length + 1];
			System.arraycopy(statustransaction, 0, newStatustransaction, 0, statustransaction.length);
			newStatustransaction[newStatustransaction.length - 1] = trans;
			statustransaction = newStatustransaction;
		}
		LOGGER.debug("-- << addStatusTransaction()");
	}

	/**
	 * Does not modify givenMaths; it returns a new array with mathToAdd at the end, so callers
	 * must assign the result. A null givenMaths yields a one-element array.
	 */
	public Math[] addToMath(Math mathToAdd, Math[] givenMaths) {

		Math[] newMaths = null;

		if (givenMaths == null)
			newMaths = new Math[] { mathToAdd };
		else {
			newMaths = new Math[givenMaths.length + 1];
			System.arraycopy(givenMaths, 0, newMaths, 0, givenMaths.length);
			newMaths[newMaths.length - 1] = mathToAdd;
		}

		return newMaths;
	}

	/**
	 * Same append-by-copy as addToMath: the caller must store the returned array, and a null input
	 * starts a new one-element array.
	 */
	public Discount[] addToDiscount(Discount discountToAdd, Discount[] givenDiscounts) {

		Discount[] newDiscounts = null;

		if (givenDiscounts == null)
			newDiscounts = new Discount[] { discountToAdd };
		else {
			newDiscounts = new Discount[givenDiscounts.length + 1];
			System.arraycopy(givenDiscounts, 0, newDiscounts, 0, givenDiscounts.length);
			newDiscounts[newDiscounts.length - 1] = discountToAdd;
		}

		return newDiscounts;
	}

	/**
	 * Moves quantity units into a returned item and keeps the rest here. Example: with 5 units and
	 * quantity 2, splitQty is {2, 3}. Each split result's index 0 goes to the new item and index 1
	 * stays on this item, which ends with quantity 3. The value 1 is passed to every split call as
	 * lowestCent.
	 */
	public OrderItem splitOrderItem(int quantity) {
		LOGGER.debug("-- >> splitOrderItem()");
		
		int lowestCent = 1;
		int newQty = getQuantity() - quantity;
		int[] splitQty = { quantity, newQty };

		Math[] newmath = null;
		Math[] newmathordershipping = null;
		Math[] newmathordertax = null;
		OrderItem newItem = new OrderItem();

		Math[] thisMath = this.math;

		Discount[] newDiscount = null;
		Discount[] thisDiscount = this.discounts;
		// The discounts and math fields are cleared before the loops so that addToDiscount and
		// addToMath rebuild them from the remainder parts only. The originals survive in the local
		// variables.
		this.discounts = null;

		this.math = null;

		if (thisDiscount != null) {
			for (Discount singleDiscount : thisDiscount) {

				newDiscount = singleDiscount.split(splitQty, lowestCent);

				this.discounts = addToDiscount(newDiscount[1], this.discounts);
				newItem.discounts = addToDiscount(newDiscount[0], newItem.discounts);

			}
		}

		// Unlike discounts and the order-level arrays, math has no null check, so the item must
		// have a math array before it is split.
		for (Math singleMath : thisMath) {

			newmath = singleMath.split(splitQty, lowestCent);

			this.math = addToMath(newmath[1], this.math);
			newItem.math = addToMath(newmath[0], newItem.math);

		}

		// Same clear-then-rebuild pattern for order-level shipping amounts, skipped entirely when
		// the item has none.
		if (this.mathordershipping != null) {
			Math[] thisMathOrderShipping = this.mathordershipping;
			this.mathordershipping = null;
			for (Math singleMathordershipping : thisMathOrderShipping) {

				newmathordershipping = singleMathordershipping.split(splitQty, lowestCent);

				this.mathordershipping = addToMath(newmathordershipping[1], this.mathordershipping);
				newItem.mathordershipping = addToMath(newmathordershipping[0], newItem.mathordershipping);

			}

		}
		if (this.mathordertax != null) {
			Math[] thisMathOrderTax = this.mathordertax;
			this.mathordertax = null;
			for (Math singleMathordertax : thisMathOrderTax) {

				newmathordertax = singleMathordertax.split(splitQty, lowestCent);

				this.mathordertax = addToMath(newmathordertax[1], this.mathordertax);
				newItem.mathordertax = addToMath(newmathordertax[0], newItem.mathordertax);

			}
		}

		// The string map is copied, so later edits to one item's map do not show in the other. The
		// arrays and objects set below are shared by reference between both items.
		HashMap<String, String> newOtherProperties = new HashMap<String, String>();
		if (this.otherproperties != null) {
			newOtherProperties.putAll(this.otherproperties);
		}

		this.setQuantity(newQty);
		// The task id is cleared here and is not given to the new item.
		this.setTaskid(null);

		// Status history, displaystatus, deletable, returnType, the parent ids and orderType are
		// not carried to the new item.
		newItem.setQuantity(quantity);
		newItem.setId(this.id);
		newItem.setLineid(this.lineid);
		newItem.setNextstatus(this.nextstatus);
		newItem.setStatus(this.status);
		// Called on this item's own fulfilmentinfo, so that field must be non-null here.
		newItem.setFulfilmentinfo(fulfilmentinfo.setNewFulfilmentInfo(this.fulfilmentinfo));
		newItem.setInventory(this.inventory);
		newItem.setItem(this.item);
		newItem.setOtherproperties(newOtherProperties);
		newItem.setPersonalization(this.personalization);
		newItem.setPriceinfo(this.priceinfo);
		newItem.setReturnable(this.returnable);
		newItem.setStoreid(this.storeid);
		newItem.setStorename(this.storename);
		newItem.setAllowedPatchFields(this.allowedPatchFields);
		LOGGER.debug("-- << splitOrderItem()");
		return newItem;
	}

	/**
	 * Builds a total per payment id. Item math entries add totalsale + tax + other charges
	 * including tax; shipping and tax entries add only totalsale + tax. Example: two item entries
	 * for payment P with 10 + 1 and 5 + 0.5, and no other charges, give P = 16.5. The math array
	 * must be non-null.
	 */
	public Map<String, BigDecimal> buildPaymentValues() {
		LOGGER.debug("-- >> buildPaymentValues()");
		Map<String, BigDecimal> paymentValues = new HashMap<>();
		for (Math mathLoop : getMath()) {
			BigDecimal otherChargesIncludingTax = OrderHelperExtended
					.getOtherChargesIncludingTax(mathLoop.getOtherChargesIncludingTax());
			paymentValues.put(mathLoop.getPaymentid(),
					paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO).add(
							mathLoop.getTotalsale().add(mathLoop.getTax()).add(otherChargesIncludingTax)));
		}

		if (getMathordershipping() != null) {
			for (Math mathLoop : getMathordershipping()) {
				paymentValues.put(mathLoop.getPaymentid(),
						paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO)
								.add(mathLoop.getTotalsale().add(mathLoop.getTax())));
			}
		}

		if (getMathordertax() != null) {
			for (Math mathLoop : getMathordertax()) {
				paymentValues.put(mathLoop.getPaymentid(),
						paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO)
								.add(mathLoop.getTotalsale().add(mathLoop.getTax())));
			}
		}
		LOGGER.debug("-- << buildPaymentValues()");
		return paymentValues;
	}

	/**
	 * Changes and returns the map it is given. For every entry in all three arrays, including
	 * order shipping, it subtracts fulfilled sale plus fulfilled tax from that payment's total.
	 * Example: P = 16.5 minus a fulfilment of 10 + 1 leaves 5.5. An id missing from the map starts
	 * at zero and can go negative.
	 */
	public Map<String, BigDecimal> buildPaymentWithoutShipmentValues(Map<String, BigDecimal> paymentValues) {
		LOGGER.debug("-- >> buildPaymentWithoutShipmentValues()");

		for (Math mathLoop : getMath()) {
			paymentValues.put(mathLoop.getPaymentid(),
					paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO).subtract(mathLoop
							.getFulfilmath().getTotalfulfilsale().add(mathLoop.getFulfilmath().getFulfiltax())));
		}

		if (getMathordershipping() != null) {
			for (Math mathLoop : getMathordershipping()) {
				paymentValues.put(mathLoop.getPaymentid(),
						paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO).subtract(mathLoop
								.getFulfilmath().getTotalfulfilsale().add(mathLoop.getFulfilmath().getFulfiltax())));
			}
		}

		if (getMathordertax() != null) {
			for (Math mathLoop : getMathordertax()) {
				paymentValues.put(mathLoop.getPaymentid(),
						paymentValues.getOrDefault(mathLoop.getPaymentid(), BigDecimal.ZERO).subtract(mathLoop
								.getFulfilmath().getTotalfulfilsale().add(mathLoop.getFulfilmath().getFulfiltax())));
			}
		}

		LOGGER.debug("-- << buildPaymentWithoutShipmentValues()");
		return paymentValues;
	}

	/**
	 * Creates the map on first use. The value is cast to String, so a non-String value throws
	 * ClassCastException.
	 */
	public void setOtherPropertiesWithObject(String key, Object value) {
		if (this.otherproperties == null) {
			HashMap<String, String> newOtherproperties = new HashMap<String, String>();
			newOtherproperties.put(key, (String) value);
			this.otherproperties = (HashMap<String, String>) newOtherproperties.clone();
		}

		this.otherproperties.put(key, (String) value);
	}

	@JsonIgnore
	public Map<String, BigDecimal> checkAndSetnotificationDetails() {

		Map<String, BigDecimal> notificationMap = new HashMap<String, BigDecimal>();

		mathValuesForDiscount(this.math, notificationMap);
		mathValuesForDiscount(this.mathordershipping, notificationMap);
		mathValuesForDiscount(this.mathordertax, notificationMap);

		notificationMap.put("totalToBePaid", notificationMap.get("tax").add(notificationMap.get("totalsale")));

		return notificationMap;
	}

	private static Map<String, BigDecimal> mathValuesForDiscount(Math[] mathToCalculate,
			Map<String, BigDecimal> notificationMap) {

		if (mathToCalculate != null) {

			// The two dotted paths let BeanWrapperImpl read nested fields of each entry's
			// fulfilmath. setPropName stores their totals under the last path segment.
			final String[] propNames = new String[] { "tax", "discount", "totalsale", "sale",
					"fulfilmath.fulfilsale", "fulfilmath.fulfildiscount" };

			for (Math singleMath : mathToCalculate) {

				BeanWrapperImpl mathToCalculateBean = new BeanWrapperImpl(singleMath);

				checkAndSetPropNameAndValues(notificationMap, propNames, mathToCalculateBean);

			}

		}

		return notificationMap;

	}

	private static void checkAndSetPropNameAndValues(Map<String, BigDecimal> notificationMap, String[] propNames,
			BeanWrapperImpl mathToCalculateBean) {
		for (String propName : propNames) {

			// The first entry seen for a key stores its value as read; later entries are added to
			// that stored value.
			BigDecimal value = (BigDecimal) mathToCalculateBean.getPropertyValue(propName);

			// Values are always stored under the shortened name, so in practice the check that
			// matters is containsKey(setPropName(propName)). Example: "fulfilmath.fulfilsale"
			// accumulates under "fulfilsale".
			if (notificationMap.containsKey(propName) || notificationMap.containsKey(setPropName(propName)))
				notificationMap.put(setPropName(propName), notificationMap.get(setPropName(propName)).add(value));
			else
				notificationMap.put(setPropName(propName), value);
		}
	}

	/**
	 * Maps the two nested fulfilmath paths to their last segment and returns any other name
	 * unchanged.
	 */
	private static String setPropName(String propName) {
		if ("fulfilmath.fulfilsale".equals(propName)) {
			propName = "fulfilsale";
		} else if ("fulfilmath.fulfildiscount".equals(propName))
			propName = "fulfildiscount";

		return propName;
	}

	// Getters and Setters

	public String getId() {
		return id;
	}

	public long getLineid() {
		return lineid;
	}

	public String getStatus() {
		return status;
	}

	public String[] getNextstatus() {
		return nextstatus;
	}

	public String getDisplaystatus() {
		return displaystatus;
	}

	public Item getItem() {
		return item;
	}

	public FulfilmentInfo getFulfilmentinfo() {
		return fulfilmentinfo;
	}

	public Math[] getMath() {
		return math;
	}

	public Math[] getMathordershipping() {
		return mathordershipping;
	}

	public Math[] getMathordertax() {
		return mathordertax;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Personalization[] getPersonalization() {
		return personalization;
	}

	public Discount[] getDiscounts() {
		return discounts;
	}

	public StatusTransaction[] getStatustransaction() {
		return statustransaction;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isReturnable() {
		return returnable;
	}

	public boolean isReturnType() {
		return returnType;
	}

	public ItemPriceInfo[] getPriceinfo() {
		return priceinfo;
	}

	public String getStoreid() {
		return storeid;
	}

	public String getStorename() {
		return storename;
	}

	public String getTaskid() {
		return taskid;
	}

	public HashMap<String, String> getOtherproperties() {
		// Returns the live map, so changes made by callers alter this item directly.
		return otherproperties;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public AllowedPatchFields[] getAllowedPatchFields() {
		return allowedPatchFields;
	}

	public String getParentItemId() {
		return parentItemId;
	}

	public String getParentLineId() {
		return parentLineId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLineid(long lineid) {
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

	public void setItem(Item item) {
		this.item = item;
	}

	public void setFulfilmentinfo(FulfilmentInfo fulfilmentinfo) {
		this.fulfilmentinfo = fulfilmentinfo;
	}

	public void setMath(Math[] math) {
		this.math = math;
	}

	public void setMathordershipping(Math[] mathordershipping) {
		this.mathordershipping = mathordershipping;
	}

	public void setMathordertax(Math[] mathordertax) {
		this.mathordertax = mathordertax;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public void setPersonalization(Personalization[] personalization) {
		this.personalization = personalization;
	}

	public void setDiscounts(Discount[] discounts) {
		this.discounts = discounts;
	}

	public void setStatustransaction(StatusTransaction[] statustransaction) {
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

	public void setPriceinfo(ItemPriceInfo[] priceinfo) {
		this.priceinfo = priceinfo;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public void setAllowedPatchFields(AllowedPatchFields[] allowedPatchFields) {
		this.allowedPatchFields = allowedPatchFields;
	}

	public void setParentItemId(String parentItemId) {
		this.parentItemId = parentItemId;
	}

	public void setParentLineId(String parentLineId) {
		this.parentLineId = parentLineId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
