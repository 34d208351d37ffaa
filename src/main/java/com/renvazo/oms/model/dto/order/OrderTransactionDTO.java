/*
 * Adds order-line detail to the fields inherited from TransactionDTO: the order item id, a single
 * MathDTO breakdown and the list of next states. Its setters return this, so the three values can
 * be set in one chained expression.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "OrderTransactionDTO", description = "This model contains the order transaction information.")
public class OrderTransactionDTO extends TransactionDTO{

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "${OrderTransactionDTO.orderitemid.ApiModelProperty.value}", name = "orderitemid", dataType = "String", example="1", readOnly = false)
	private String orderitemid;
	
	/**
	 * A single MathDTO, whereas OrderItemDTO holds arrays of them.
	 */
	@ApiModelProperty(value = "${OrderTransactionDTO.math.ApiModelProperty.value}", name = "math", dataType = "Math", readOnly = false)
	private MathDTO math;

	/**
	 * Names of the states that may follow; none are checked here.
	 */
	@ApiModelProperty(value = "${OrderTransactionDTO.nextStates.ApiModelProperty.value}", name = "nextStates", dataType = "String", readOnly = false)
	private String[] nextStates;	

	public String getOrderitemid() {
		return orderitemid;
	}
	
	public MathDTO getMath() {
		return math;
	}

	public String[] getNextStates() {
		return nextStates;
	}
	
	/**
	 * Returns this for chaining, for example new
	 * OrderTransactionDTO().setOrderitemid("1").setNextStates(states).
	 */
	public OrderTransactionDTO setOrderitemid(String orderitemid) {
		this.orderitemid = orderitemid;
		return this;
	}

	public OrderTransactionDTO setMath(MathDTO math) {
		this.math = math;
		return this;
	}

	public OrderTransactionDTO setNextStates(String[] nextStates) {
		this.nextStates = nextStates;
		return this;
	}

}
