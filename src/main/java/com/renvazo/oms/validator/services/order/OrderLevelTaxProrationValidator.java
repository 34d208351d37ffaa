/*
 * Checks that order-level tax declared in the order details matches the tax prorated across the
 * order items. preProcess sums esttax and tax per mode twice through getTaxMap, once from each
 * item's mathordertax entries and once from the order details' ordertaxinfo entries.
 * validateGlobalTax then compares the two maps and records at most one error on the BindingResult,
 * throwing nothing.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.OrderTaxInfoDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.util.ServiceUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class OrderLevelTaxProrationValidator implements ValidatorComponent {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderLevelTaxProrationValidator.class);

    /**
     * Keys of the inner per-mode map that getTaxMap fills with running sums.
     */
    public static final String ESTTAX = "esttax";
    public static final String TAX = "tax";

    @Override
    public void preProcess(InputModel model, BindingResult bindingResult) {
        LOGGER.debug("-- >> OrderLevelTaxProrationValidator preProcess()");
        OrderDTO order = ((CreateOrderRequest) model).getOrder();

        // Both maps go from mode to a map holding the ESTTAX and TAX sums; globalTaxMap comes from
        // the order details, totalMathOrderTaxMap from the items.
        Map<String, HashMap<String, BigDecimal>> globalTaxMap = new HashMap<>();
        Map<String, HashMap<String, BigDecimal>> totalMathOrderTaxMap = new HashMap<>();
        for(OrderItemDTO orderitem : order.getOrderitems()){
            // Items without mathordertax add nothing, so if no item carries it the item map stays
            // empty.
            if(orderitem.getMathordertax()!=null) {
                for (MathDTO mathordertax : orderitem.getMathordertax()) {
                    getTaxMap(totalMathOrderTaxMap, mathordertax.getMode(), mathordertax.getEsttax(), mathordertax.getTax());
                }
            }
        }

        // Missing order details, or an absent or empty ordertaxinfo array, leave globalTaxMap
        // empty, which validateGlobalTax reads as no order-level tax.
        if(null!=order.getOrderdetails() && null!=order.getOrderdetails().getOrdertaxinfo() && order.getOrderdetails().getOrdertaxinfo().length>0){
            for(OrderTaxInfoDTO taxinfo : order.getOrderdetails().getOrdertaxinfo()){
                getTaxMap(globalTaxMap, taxinfo.getMode(), taxinfo.getTaxinfo().getEsttax(), taxinfo.getTaxinfo().getTax());
            }
        }
        validateGlobalTax(bindingResult, globalTaxMap, totalMathOrderTaxMap);
        LOGGER.debug("-- << OrderLevelTaxProrationValidator preProcess()");
    }

    private static void getTaxMap(Map<String, HashMap<String, BigDecimal>> totalMap, String mode, BigDecimal esttax, BigDecimal tax) {
        // The inner map is fetched or created, updated and put back, so the first entry for a mode
        // starts from zero. For example, esttax 1.50 then 2.25 for one mode gives 3.75. A null
        // esttax or tax makes BigDecimal.add throw NullPointerException.
        HashMap<String, BigDecimal> taxMap = totalMap.getOrDefault(mode, new HashMap<>());
        taxMap.put(ESTTAX, taxMap.getOrDefault(ESTTAX, BigDecimal.ZERO).add(esttax));
        taxMap.put(TAX, taxMap.getOrDefault(TAX, BigDecimal.ZERO).add(tax));
        totalMap.put(mode, taxMap);
    }

    /**
     * At most one of three errors is recorded: both sides present but differing, tax declared on
     * the order but on no item, or tax on items with no order-level declaration; matching maps
     * record nothing.
     */
    private static void validateGlobalTax(BindingResult bindingResult, Map<String, HashMap<String, BigDecimal>> globalTaxMap,
                                   Map<String, HashMap<String, BigDecimal>> totalMathOrderTaxMap) {
        // Tax sums are compared by numeric value, ignoring scale, so 3.75 and 3.750
        // count as equal. If both maps are empty, nothing is recorded.
        if(!globalTaxMap.isEmpty() && !totalMathOrderTaxMap.isEmpty() && !ServiceUtil.sameAmountsPerKey(globalTaxMap, totalMathOrderTaxMap)){
            bindingResult.reject(ResponseCode.MISMATCH_GLOBAL_TAX_PRORATION.toString(), "OrderDetails->OrderTaxInfoDTO->TaxInfo:" + globalTaxMap.toString()+" doesnot match with the sum of order->orderitems->mathordertax sum:"+totalMathOrderTaxMap.toString());
        }else if(!globalTaxMap.isEmpty() && totalMathOrderTaxMap.isEmpty()){
            bindingResult.reject(ResponseCode.ORDER_TAX_NOT_PRORATED.toString(), "OrderDetails->OrderTaxInfoDTO->Tax:" + globalTaxMap.toString()+"is not prorated in orderitems");
        }else if(globalTaxMap.isEmpty() && !totalMathOrderTaxMap.isEmpty()){
            bindingResult.reject(ResponseCode.GLOBAL_ORDER_TAX_NOT_AVAILABLE.toString(), "OrderDetails->OrderTaxInfoDTO->Tax:" + globalTaxMap.toString()+"is not available for the total math order tax: "+totalMathOrderTaxMap);
        }
    }
}
