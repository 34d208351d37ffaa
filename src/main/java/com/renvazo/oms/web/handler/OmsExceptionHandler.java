/*
 * Turns exceptions thrown while handling web requests into error responses. Service, plugin,
 * bean-validation and unreadable-body errors are wrapped in OmsServiceErrorCodeResponse, which
 * builds the ResponseEntity using the injected MessageSource. OmsValidateException is instead
 * assembled by hand into a ValidationErrorResponse with a fixed code and a 400 status.
 * Order(Integer.MIN_VALUE) gives this advice the highest precedence among ordered advice beans.
 */
package com.renvazo.oms.web.handler;

import com.renvazo.core.ResponseModel;
import com.renvazo.core.util.ValidationUtil;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.CommonPluginServiceException;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.exception.OmsValidateException;
import com.renvazo.oms.model.response.OmsServiceErrorCodeResponse;
import com.renvazo.oms.util.ValidationUtils;
import com.renvazo.oms.validator.response.ValidationErrorModel;
import com.renvazo.oms.validator.response.ValidationErrorResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Overridden methods plug into the base class's handling of standard Spring MVC exceptions, while
 * the ExceptionHandler methods catch this service's own exception types.
 */
@ControllerAdvice
@Order(Integer.MIN_VALUE)
public class OmsExceptionHandler extends ResponseEntityExceptionHandler {

  /**
   * Response code written into every OmsValidateException response body.
   */
  private static final String INPUT_VALIDATIONCODE_FAILED = "core_001";

  /**
   * Message key resolved through messageSource for the OmsValidateException response message.
   */
  private static final String INPUT_VALIDATION_FAILED = "input.validation.failed";

  /**
   * Shared by every handler to turn codes and keys into messages.
   */
  @Autowired
  private MessageSource messageSource;

public OmsExceptionHandler() {
  }
  @ExceptionHandler(value = { OmsServiceException.class })
  public ResponseEntity<Object> handleOmsServiceException(final OmsServiceException e, final WebRequest request) {
    // Only the exception's response code is supplied, and its parameters are handed to the
    // response builder along with messageSource.
    final OmsServiceErrorCodeResponse errCodeResponse = new OmsServiceErrorCodeResponse(e.getResponseCode(), null, null);
    return errCodeResponse.getAsResponseEntity(messageSource, e.getParameters());
  }
  
  @ExceptionHandler(value = { CommonPluginServiceException.class })
  public ResponseEntity<Object> handleCommonPluginException(final CommonPluginServiceException e,final WebRequest request) {
    // Unlike the service case, the four-argument constructor takes the code's value and HTTP
    // status separately, plus the plugin's own response.
    final OmsServiceErrorCodeResponse errCodeResponse = new OmsServiceErrorCodeResponse(e.getResponseCode().getValue(),e.getResponseCode().getHttpStatus(), e.getPluginResponse(), null);
    return errCodeResponse.getAsResponseEntity(messageSource, e.getParameters());
  }

  @Override
  protected ResponseEntity<Object> handleMethodArgumentNotValid(final MethodArgumentNotValidException ex,
      final HttpHeaders headers, final HttpStatus status, final WebRequest request) {
    final ValidationErrorModel validationErrors = new ValidationErrorModel();
    // Field and global errors from the failed binding are copied into one model that travels
    // inside the response.
    validationErrors.setFieldErrors(ValidationUtils.getFieldErrors(ex.getBindingResult().getFieldErrors()));
    validationErrors.setGlobalErrors(ValidationUtils.getGlobalErrors(ex.getBindingResult().getGlobalErrors()));
    // The headers and status Spring passes in are ignored; the response is built from
    // ResponseCode.VALIDATION_ERROR and the collected errors, with no message parameters.
    final OmsServiceErrorCodeResponse errCodeResponse = new OmsServiceErrorCodeResponse(ResponseCode.VALIDATION_ERROR, null, validationErrors);
    return errCodeResponse.getAsResponseEntity(messageSource, null);
  }

  @ExceptionHandler(value = { OmsValidateException.class })
  public final ResponseEntity<Object> handleValidateException(final Exception ex, final WebRequest request) {
    ResponseModel responseModel = null;
    HttpStatus httpStatus     = null;
    final ValidationErrorModel validationErrors = new ValidationErrorModel();
    

    responseModel = new ValidationErrorResponse();
    // The cast holds because this handler is registered only for OmsValidateException, even though
    // the parameter is typed as Exception.
    final BindingResult bindingResult = ((OmsValidateException) ex).getBindingResult();

    validationErrors.setFieldErrors(ValidationUtils.getFieldErrors(bindingResult.getFieldErrors()));
    validationErrors.setGlobalErrors(ValidationUtils.getGlobalErrors(bindingResult.getGlobalErrors()));
    ((ValidationErrorResponse) responseModel).setValidationErrors(validationErrors);

    // A fixed code string and a localized message are set here, rather than a ResponseCode
    // constant as in the other handlers.
    responseModel.setResponseCode(INPUT_VALIDATIONCODE_FAILED);
    responseModel.setResponseMessage(ValidationUtil.getLocalizedMessage(INPUT_VALIDATION_FAILED, messageSource));

    // Always 400, whatever the validation errors are.
    httpStatus = HttpStatus.BAD_REQUEST;

    return new ResponseEntity<Object>(responseModel, httpStatus);
  }

  @Override
  protected ResponseEntity<Object> handleHttpMessageNotReadable(final HttpMessageNotReadableException ex,
      final HttpHeaders headers, final HttpStatus status, final WebRequest request) {
    final OmsServiceErrorCodeResponse errCodeResponse = new OmsServiceErrorCodeResponse(ResponseCode.BAD_REQUEST, null, null);
    // The parser's exception message becomes the single message parameter, and the status and
    // headers given by the base class are not used.
    return errCodeResponse.getAsResponseEntity(messageSource, new String[] { ex.getMessage() });
  }
}
