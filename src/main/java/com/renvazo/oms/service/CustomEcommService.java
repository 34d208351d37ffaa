package com.renvazo.oms.service;

import com.renvazo.core.EcommService;
import com.renvazo.oms.exception.OmsValidateException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * This Interface supplies the exception used when request validation fails
 * @see com.renvazo.oms.exception.OmsValidateException
 * @see com.renvazo.core.EcommService
 * */
public interface CustomEcommService<I, O> extends EcommService<I, O> {

    /**
     * Failed request validation surfaces as an OmsValidateException carrying the method parameter
     * and binding result.
     */
    default Exception getValidateException(MethodParameter methodParameter, BindingResult bindingResult){
        return new OmsValidateException(methodParameter, bindingResult);
    }

}
