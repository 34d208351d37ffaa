/*
 * Helpers for order handling: reading the statuses allowed at order creation from a collection's
 * orderConfigurations property, validating four order types, defaulting a missing charge to zero,
 * and locking or releasing a parent order. Locking builds a LockOrderRequest stamped with the
 * current user and passes it to GetLockOrderServiceImpl, whose releaseLock is what releaseOrder
 * calls.
 */
package com.renvazo.oms.helper;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.repository.collection.CollectionAttributeRepository;
import com.renvazo.oms.service.order.impl.GetLockOrderServiceImpl;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ServiceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.assertj.core.util.Lists;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderHelperExtended {

  @Autowired
  protected CollectionAttributeRepository collectionAttributeRepository;

  @Autowired
  protected GetLockOrderServiceImpl getOrderLock;

  protected OrderHelperExtended() {
  }

  /**
   * Expects a JSON array such as
   * [{"action":"Create","allowedstatus":[{"allowedStatus":[{"status":"New"},{"status":"Hold"}]}]}],
   * which yields [New, Hold]; a missing property or a null value yields an empty list.
   */
  public List<String> getCollectionPropAllowedStatus(Collection collection) {
    CollectionProperties[] refinedProperties = CollectionUtil.checkCollectionProperties(collection.getProperties(), collectionAttributeRepository);
    CollectionProperties collectionProperty = getDefaultPropertyValue("orderConfigurations",refinedProperties);
    String orderConfigurations = null;
    List<String> allowedStatus = new ArrayList<>();
    if (collectionProperty != null && collectionProperty.getValue() != null) {
      orderConfigurations = collectionProperty.getValue();
    } else {
      return allowedStatus;
    }

    JSONArray array = new JSONArray(orderConfigurations);
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObj = array.getJSONObject(i);
      String action = (String) jsonObj.toMap().get("action");
      // If several entries have action Create, only the last one counts, because each match
      // replaces the list rather than adding to it.
      if ("Create".equalsIgnoreCase(action)) {
        // org.json's toMap turns nested arrays into ArrayList and objects into HashMap, which the
        // casts here and in the helper rely on; a Create entry without allowedstatus passes null
        // and fails with NullPointerException.
        ArrayList allowedstatusJsonObj = (ArrayList) jsonObj.toMap().get("allowedstatus");
        allowedStatus = getAllowedStatusFromCollProp(allowedstatusJsonObj);
      }
    }
    return allowedStatus;
  }

  private static List<String> getAllowedStatusFromCollProp(ArrayList allowedstatusJsonObj) {
    List<String> allowedStatus = new ArrayList<>();
    for (int m = 0; m < allowedstatusJsonObj.size(); m++) {
      HashMap index = (HashMap) allowedstatusJsonObj.get(m);
      ArrayList data = (ArrayList) index.get("allowedStatus");
      for (int l = 0; l < data.size(); l++) {
        HashMap dataHashMapIndex = (HashMap) data.get(l);
        // toString turns numeric statuses into text; an entry without a status key throws
        // NullPointerException.
        allowedStatus.add(dataHashMapIndex.get("status").toString());
      }
    }
    return allowedStatus;
  }

  public CollectionProperties getDefaultPropertyValue(String propName, CollectionProperties[] refinedProperties) {
    // Returns the first property whose name equals propName, or null when none matches; every
    // property must have a non-null name.
    Optional<CollectionProperties> orderIdProp = Lists
        .newArrayList(refinedProperties).stream().filter(p -> p.getName().equals(propName))
        .findFirst();
    CollectionProperties colleProp = null;
    if (orderIdProp.isPresent()) {
      colleProp = orderIdProp.get();
    }
    return colleProp;
  }

  public void checkOrderTypesValidation(String orderType) {
    // Matching is exact and case-sensitive, and a null orderType throws NullPointerException.
    boolean value = orderType.equals("Return") || orderType.equals("Replace")
            || orderType.equals("Correction") || orderType.equals("Exchange");
    if (!value) {
      throw new OmsServiceException(ResponseCode.ORDER_TYPE_INVALID);
    }
  }

  public static BigDecimal getOtherChargesIncludingTax(BigDecimal mathOtherChargesIncludingTax) {
    BigDecimal otherChargesIncludingTax = BigDecimal.ZERO;
    if (mathOtherChargesIncludingTax != null) {
      otherChargesIncludingTax = mathOtherChargesIncludingTax;
    }
    return otherChargesIncludingTax;

  }
  public LockOrderRequest createLockOrderRequest(long collectionId, String parentOrderId) {
    // The lock is taken for the OMS component and the user id read from the current
    // authentication.
    return new LockOrderRequest().setCollectionId(collectionId)
            .setOrderId(parentOrderId).setComponent(com.renvazo.oms.constant.Component.OMS)
            .setUser(ServiceUtil.getUserIdFromAuth());
  }

  public void releaseOrder(Order parentOrder) {
    getOrderLock.releaseLock(parentOrder);
  }

  public Order lockParentOrder(long collectionid, String parentorderid) {
    LockOrderRequest lockOrderRequest = createLockOrderRequest(collectionid, parentorderid);
    return getOrderLock.process(lockOrderRequest);
  }

}
