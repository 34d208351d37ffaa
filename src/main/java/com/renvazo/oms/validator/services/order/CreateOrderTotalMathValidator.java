/*
 * Checks that an order's per-mode math equals the sum of its items' math. preProcess builds
 * mode-keyed totals from every order item, folds the separately collected tax math into them, and
 * only then compares each entry of the order's own math array against those totals. Problems are
 * recorded on the shared BindingResult rather than thrown, so the caller keeps running.
 */
package com.renvazo.oms.validator.services.order;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class CreateOrderTotalMathValidator implements ValidatorComponent {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderTotalMathValidator.class);

    @Override
    public void preProcess(InputModel model, BindingResult bindingResult) {
        LOGGER.debug("-- >> CreateOrderTotalMathValidator preProcess()");
        CreateOrderRequest request = (CreateOrderRequest) model;
        OrderDTO order = request.getOrder();
        try {
            // If building the item totals throws JsonProcessingException, the order-level
            // comparison below is skipped and the error is only logged.
            Map<String, MathDTO> totalOrderItemMath = verifyOrderItemMath(order, bindingResult);
            verifyOrderMath(order.getMath(), totalOrderItemMath, bindingResult);
        } catch (JsonProcessingException e) {
            LOGGER.info("Json Error", e);
        }
        LOGGER.debug("-- << CreateOrderTotalMathValidator preProcess()");
    }

    private static void verifyOrderMath(MathDTO[] ordermath, Map<String, MathDTO> totalOrderItemMath,
                                        BindingResult bindingResult) {
        // The order math must be non-null, non-empty and hold exactly as many entries as there are
        // distinct modes in the item totals; otherwise a single MODE_NOT_PRORATED error is
        // recorded and no per-mode comparison runs. For example, two item modes against one order
        // entry reports length 2.
        if(null!=ordermath && ordermath.length>0 && ordermath.length==totalOrderItemMath.size()){
            for(MathDTO modeMath : ordermath){
                String mode = modeMath.getMode();
                validateOrderMathOrderItemMath(totalOrderItemMath, bindingResult, modeMath, mode);
            }
        }else {
            bindingResult.reject(ResponseCode.MODE_NOT_PRORATED.toString(), "OrderItem's Math length is: " + totalOrderItemMath.size());
        }
    }

    private static void validateOrderMathOrderItemMath(Map<String, MathDTO> totalOrderItemMath,
                                                        BindingResult bindingResult, MathDTO modeMath, String mode) {
        // A mode on the order that no item carries is reported as not prorated; a known mode whose
        // MathDTO is not equal to the summed item math is reported as a mismatch.
        if (totalOrderItemMath.containsKey(mode)) {
            if (!modeMath.equals(totalOrderItemMath.get(mode))) {
                throwOrderLevelError(totalOrderItemMath, bindingResult, mode, modeMath);
            }
        }else{
            bindingResult.reject(ResponseCode.MODE_NOT_PRORATED.toString(), "Mode: "+mode+" doesnot exist in the orderitems");
        }
    }

    private static void throwOrderLevelError(Map<String, MathDTO> totalOrderItemMath,
                                              BindingResult bindingResult, String mode, MathDTO math) {
        // Both the expected and the given math are serialized to JSON for the message; if
        // serialization fails the mismatch is only logged and nothing is recorded on the
        // BindingResult.
        try {
            bindingResult.reject(ResponseCode.MATH_MISMATCH_IN_ORDERLEVEL_FOUND.toString(), "Actual Math should be for mode:" + mode + "is :" + new ObjectMapper().writeValueAsString(totalOrderItemMath.get(mode)) + "but the math present is: " + new ObjectMapper().writeValueAsString(math));
        }catch (JsonProcessingException e){
            LOGGER.info("Json Error", e);
        }

    }

    private static Map<String, MathDTO> verifyOrderItemMath(OrderDTO order,
                                                  BindingResult bindingResult) throws JsonProcessingException {
        LOGGER.debug("-- >> verifyOrderItemMath()");
        Map<String, MathDTO> totalOrderItemMath = new HashMap<>();
        Map<String, List<MathDTO>> taxMath = new HashMap<>();
        // Every item is handed the same two maps, so both accumulate across the whole order before
        // the tax merge reads them.
        for (OrderItemDTO oi : order.getOrderitems()) {
            CreateOrderItemMathValidator.verifyItemMath(bindingResult, totalOrderItemMath, taxMath, oi);
        }
        addMathOrderTaxToTotalMathItem(totalOrderItemMath, taxMath);
        LOGGER.debug("-- << verifyOrderItemMath()");
        return totalOrderItemMath;
    }

    private static void addMathOrderTaxToTotalMathItem(Map<String, MathDTO> totalOrderItemMath,
                                                        Map<String, List<MathDTO>> taxMath) {
        LOGGER.debug("-- >> addMathOrderTaxToTotalMathItem()");
        for(Map.Entry<String, List<MathDTO>> entry : taxMath.entrySet()){
            String mode = entry.getKey();
            MathDTO modeTotal = new MathDTO();
            // Each mode's tax entries are summed starting from an empty MathDTO, keeping the
            // result of every addTo call.
            MathDTO[] maths = taxMath.get(mode).toArray(new MathDTO[taxMath.get(mode).size()]);
            for(MathDTO math : maths){
                modeTotal = math.addTo(modeTotal);
            }
            // A mode that already has an item total gets that total added to the tax sum, and the
            // result replaces it; a mode with only tax entries stores the tax sum alone. For
            // example, tax entries A and B with item total T store T added to A plus B.
            if(totalOrderItemMath.containsKey(mode)) {
                modeTotal = totalOrderItemMath.get(mode).addTo(modeTotal);
            }
            totalOrderItemMath.put(mode, modeTotal);
        }
        LOGGER.debug("-- << addMathOrderTaxToTotalMathItem()");
    }
}
