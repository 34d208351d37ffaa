/*
 * Event data that carries one Fulfilment object. Its name comes from the Events constant given to
 * the constructor, and the setter returns this.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.delegate.model.Fulfilment;

public class FulfilmentEvent extends OmsEvent {
	
	private static final long serialVersionUID = 1L;
	
	private Fulfilment fulfilment;

	public FulfilmentEvent(Events event) {
		this.name = event.getValue();
	}

	public Fulfilment getFulfilment() {
		return fulfilment;
	}

	public FulfilmentEvent setFulfilment(Fulfilment fulfilment) {
		this.fulfilment = fulfilment;
		return this;
	}
}
