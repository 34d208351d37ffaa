/*
 * Settles fulfilment items the same way as DefaultFulfilmentProcessor and draws ids from the same
 * counter, with three differences. Items whose vendor equals "unreachable" are turned into
 * failures after their id is assigned. The order id is never copied onto the fulfilment.
 * createFulfilment sets only the success code, not the success message.
 */
package com.renvazo.oms.processor.fulfilment;

import com.renvazo.oms.constant.FulfilmentType;
import com.renvazo.oms.delegate.model.Fulfilment;
import com.renvazo.oms.delegate.model.FulfilmentItem;
import com.renvazo.oms.model.entity.order.FulfilmentInfo;
import com.renvazo.oms.model.entity.order.Order;

/**
 * Retail Fulfilment Processor Retail items scenarios Digital - Immediate
 * shipment InStore - Immediate shipment Physical - Not immediate shipment
 *
 */
public class TestDefaultFulfilmentProcessor implements FulfilmentProcessor {

	private static final String UNPROCESSABLE_STATUS = "422";
	private static final String UNPROCESSABLE_ENTITY = "Unprocessable Entity";
	private static final String SUCCESS = "SUCCESS";
	private static final String SUCESS_MESSAGE = "Item processed successfully.";
	private static final String SUCCESS_CODE = "200";
	private static final String FAILURE = "FAILURE";
	public static final int MAXGUIDLEN = 8;
	private static final Object UNREACHABLE = "unreachable";

	@Override
	public Fulfilment createFulfilment(Fulfilment fulfilment, Order order) {
		for (FulfilmentItem fulfilmentItem : fulfilment.getFulfilmentItem()) {
			if (FulfilmentType.DIGITAL.equals(fulfilmentItem.getFulfilmentInfo().getType())
					|| FulfilmentType.INSTORE.equals(fulfilmentItem.getFulfilmentInfo().getType())) {
				// The response message is left as it was; only the code is set on success here.
				fulfilmentItem.setImmediateShipment(Boolean.TRUE).setProcessed(Boolean.TRUE).setResponseCode(SUCCESS_CODE);
				FulfilmentInfo fulfilmentInfo = fulfilmentItem.getFulfilmentInfo();
				fulfilmentInfo.getFulfilmentid().setStatus(SUCCESS);
				long id = DefaultFulfilmentProcessor.nextId();
				fulfilmentInfo.setShipmentid(Long.toString(id));
				fulfilmentInfo.getFulfilmentid().setId(id);
				// The failure check runs after the success fields are set, so it overrides them.
				// The item stays marked processed and keeps its new fulfilment id, but gets code
				// 422, a FAILURE status and an empty shipment id.
				if(UNREACHABLE.equals(fulfilmentItem.getVendor())) {
					fulfilmentItem.setResponseCode(UNPROCESSABLE_STATUS).setResponseMessage(UNPROCESSABLE_ENTITY);
					fulfilmentInfo.getFulfilmentid().setStatus(FAILURE);
					fulfilmentInfo.setShipmentid("");
				}
			} else {
				fulfilmentItem.setImmediateShipment(Boolean.FALSE);
			}
		}
		return fulfilment;
	}

	@Override
	public Fulfilment processFulfilment(Fulfilment fulfilment, Order order) {
		for (FulfilmentItem fulfilmentItem : fulfilment.getFulfilmentItem()) {
			if (FulfilmentType.PHYSICAL.equals(fulfilmentItem.getFulfilmentInfo().getType())) {
				fulfilmentItem.setProcessed(Boolean.TRUE).setResponseCode(SUCCESS_CODE).setResponseMessage(SUCESS_MESSAGE);
				FulfilmentInfo fulfilmentInfo = fulfilmentItem.getFulfilmentInfo();				
				fulfilmentInfo.getFulfilmentid().setStatus(SUCCESS);
				// The id is taken even for items that fail the vendor check below, so each
				// physical item moves the shared counter forward once.
				fulfilmentInfo.getFulfilmentid().setId(DefaultFulfilmentProcessor.nextId());
				if(UNREACHABLE.equals(fulfilmentItem.getVendor())) {
					fulfilmentItem.setResponseCode(UNPROCESSABLE_STATUS).setResponseMessage(UNPROCESSABLE_ENTITY);
					fulfilmentInfo.getFulfilmentid().setStatus(FAILURE);
					// The shipment id is blanked here too, although this pass never assigns one.
					fulfilmentInfo.setShipmentid("");
				}
			}
		}
		return fulfilment;
	}
	
	@Override
	public void generateReturnReceipt(Fulfilment fulfilment, Order order) {
	}
}
