/*
 * Converts an order between its DTO form and its entity form, in both directions, by walking the
 * whole object tree one field at a time. The two public entry points, toEntity and toDto, pass
 * each nested block to a protected helper of matching name, and those helpers call further
 * helpers, so one order becomes a fresh graph of new objects on the other side. Each helper
 * returns null for a null input, and each array helper builds a new array of the same length and
 * converts every slot with its single-object helper. Maps and string arrays are copied one level
 * deep, leaf values go straight from getter to setter, and the class keeps no state between calls,
 * so calls may come in any order.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.model.dto.order.AddressDTO;
import com.renvazo.oms.model.dto.order.AllowedInputsDTO;
import com.renvazo.oms.model.dto.order.AllowedPatchFieldsDTO;
import com.renvazo.oms.model.dto.order.ContactInfoDTO;
import com.renvazo.oms.model.dto.order.DiscountDTO;
import com.renvazo.oms.model.dto.order.DiscountPriceInfoDTO;
import com.renvazo.oms.model.dto.order.FraudDTO;
import com.renvazo.oms.model.dto.order.FraudHistoryDTO;
import com.renvazo.oms.model.dto.order.FraudReasonDTO;
import com.renvazo.oms.model.dto.order.FulfilMathDTO;
import com.renvazo.oms.model.dto.order.FulfilmentIdDTO;
import com.renvazo.oms.model.dto.order.FulfilmentInfoDTO;
import com.renvazo.oms.model.dto.order.InventoryDTO;
import com.renvazo.oms.model.dto.order.ItemDTO;
import com.renvazo.oms.model.dto.order.ItemInfoDTO;
import com.renvazo.oms.model.dto.order.ItemPriceInfoDTO;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.NoteDTO;
import com.renvazo.oms.model.dto.order.NotificationDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderDetailsDTO;
import com.renvazo.oms.model.dto.order.OrderInfoDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.OrderTaxInfoDTO;
import com.renvazo.oms.model.dto.order.OrderTransactionDTO;
import com.renvazo.oms.model.dto.order.OtherChargesDTO;
import com.renvazo.oms.model.dto.order.PaymentDTO;
import com.renvazo.oms.model.dto.order.PaymentItemDTO;
import com.renvazo.oms.model.dto.order.PaymentTransactionDTO;
import com.renvazo.oms.model.dto.order.PersonalizationDTO;
import com.renvazo.oms.model.dto.order.PersonalizationPriceInfoDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodPriceInfoDTO;
import com.renvazo.oms.model.dto.order.StatusTransactionDTO;
import com.renvazo.oms.model.dto.order.TaxInfoDTO;
import com.renvazo.oms.model.dto.order.UserTrackingDTO;
import com.renvazo.oms.model.entity.order.Address;
import com.renvazo.oms.model.entity.order.AllowedInputs;
import com.renvazo.oms.model.entity.order.AllowedPatchFields;
import com.renvazo.oms.model.entity.order.ContactInfo;
import com.renvazo.oms.model.entity.order.Discount;
import com.renvazo.oms.model.entity.order.DiscountPriceInfo;
import com.renvazo.oms.model.entity.order.Fraud;
import com.renvazo.oms.model.entity.order.FraudHistory;
import com.renvazo.oms.model.entity.order.FraudReason;
import com.renvazo.oms.model.entity.order.FulfilMath;
import com.renvazo.oms.model.entity.order.FulfilmentId;
import com.renvazo.oms.model.entity.order.FulfilmentInfo;
import com.renvazo.oms.model.entity.order.Inventory;
import com.renvazo.oms.model.entity.order.Item;
import com.renvazo.oms.model.entity.order.ItemInfo;
import com.renvazo.oms.model.entity.order.ItemPriceInfo;
import com.renvazo.oms.model.entity.order.Note;
import com.renvazo.oms.model.entity.order.Notification;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderDetails;
import com.renvazo.oms.model.entity.order.OrderInfo;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTaxInfo;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.OtherCharges;
import com.renvazo.oms.model.entity.order.Payment;
import com.renvazo.oms.model.entity.order.PaymentItem;
import com.renvazo.oms.model.entity.order.PaymentTransaction;
import com.renvazo.oms.model.entity.order.Personalization;
import com.renvazo.oms.model.entity.order.PersonalizationPriceInfo;
import com.renvazo.oms.model.entity.order.ShippingMethod;
import com.renvazo.oms.model.entity.order.ShippingMethodPriceInfo;
import com.renvazo.oms.model.entity.order.StatusTransaction;
import com.renvazo.oms.model.entity.order.TaxInfo;
import com.renvazo.oms.model.entity.order.UserTracking;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so nothing carries over from one conversion to the next and one instance can be
 * reused for any number of orders. Each converted object, array and map is built new by the call
 * that returns it. If the same source object is reachable from two places in one order, the result
 * holds two separate copies, because no helper remembers what it has already converted.
 */
public class OrderMapperImpl implements OrderMapper {

    /**
     * Builds an Order entity from an OrderDTO by handing every nested block to the matching
     * DTO-to-entity helper and copying the plain values directly. A null DTO gives null, not an
     * empty Order, so callers must check the result. The two string arrays are set only when
     * present, so a null array leaves whatever value new Order() starts with, while a null
     * otherproperties map is set to null explicitly. If any nested conversion throws, such as a
     * bad line id or payment transaction type, the exception leaves this method and no Order is
     * returned.
     */
    @Override
    public Order toEntity(OrderDTO dto) {
        if ( dto == null ) {
            return null;
        }

        Order order = new Order();

        // Order details carry the order-level discounts, fulfilment, tax lines and other charges;
        // a null details block becomes null here without affecting the other blocks.
        order.setOrderdetails( orderDetailsDTOToOrderDetails( dto.getOrderdetails() ) );
        // Order info holds the order metadata and its notification list, which
        // orderInfoDTOToOrderInfo converts entry by entry.
        order.setOrderinfo( orderInfoDTOToOrderInfo( dto.getOrderinfo() ) );
        order.setId( dto.getId() );
        // Every order line goes through orderItemDTOToOrderItem, which parses its text line id
        // into a number, so one line id such as "4x" makes this whole call fail with
        // NumberFormatException.
        order.setOrderitems( orderItemDTOArrayToOrderItemArray( dto.getOrderitems() ) );
        // A copy of the full length gives the entity its own array holding the same string
        // references, so later changes to the DTO's array slots do not show in the entity.
        String[] status = dto.getStatus();
        if ( status != null ) {
            order.setStatus( Arrays.copyOf( status, status.length ) );
        }
        // Handled like status: copied when present, setter skipped when null.
        String[] nextstatus = dto.getNextstatus();
        if ( nextstatus != null ) {
            order.setNextstatus( Arrays.copyOf( nextstatus, nextstatus.length ) );
        }
        // Each payment carries its own payment items and payment transactions, which are converted
        // inside paymentDTOToPayment.
        order.setPayments( paymentDTOArrayToPaymentArray( dto.getPayments() ) );
        // Order transactions each carry one math block, converted by the same mathDTOToMath used
        // for the order's own math array below.
        order.setTransactions( orderTransactionDTOArrayToOrderTransactionArray( dto.getTransactions() ) );
        // The order-level math array uses the same element helper as the three math arrays on
        // every order line.
        order.setMath( mathDTOArrayToMathArray( dto.getMath() ) );
        // Each fraud entry brings a reason array and a single history record, both converted
        // inside fraudDTOToFraud.
        order.setFraud( fraudDTOArrayToFraudArray( dto.getFraud() ) );
        order.setUsertracking( userTrackingDTOToUserTracking( dto.getUsertracking() ) );
        // The map is copied into a new HashMap so adding or removing keys on one side does not
        // affect the other; the key and value strings themselves are shared.
        HashMap<String, String> hashMap = dto.getOtherproperties();
        if ( hashMap != null ) {
            order.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            order.setOtherproperties( null );
        }
        // The same allowed-patch-fields helper is used for the order and for each order line.
        order.setAllowedPatchFields( allowedPatchFieldsDTOArrayToAllowedPatchFieldsArray( dto.getAllowedPatchFields() ) );
        // Copied as is; this flag is not derived from the per-line allowed patch fields converted
        // above.
        order.setItemLevelPatchAllowed( dto.isItemLevelPatchAllowed() );
        // Notes turn their numeric created time into decimal text on the way in, for example 12345
        // becomes "12345".
        order.setNotes( noteDTOArrayToNoteArray( dto.getNotes() ) );

        return order;
    }

    /**
     * Builds an OrderDTO from an Order entity, the mirror of toEntity, using the entity-to-DTO
     * helpers further down. A null entity gives null. Every field that toEntity sets is set back
     * here, though in a different order; the string arrays again skip their setters when null, and
     * the otherproperties map is copied or set to null. Text values that toEntity parses, such as
     * line ids and note times, are turned back into text or numbers by the matching helpers.
     */
    @Override
    public OrderDTO toDto(Order entity) {
        if ( entity == null ) {
            return null;
        }

        OrderDTO orderDTO = new OrderDTO();

        orderDTO.setId( entity.getId() );
        orderDTO.setOrderdetails( orderDetailsToOrderDetailsDTO( entity.getOrderdetails() ) );
        orderDTO.setOrderinfo( orderInfoToOrderInfoDTO( entity.getOrderinfo() ) );
        // Line ids go back to text with String.valueOf, so a line id 42 reaches the DTO as "42".
        orderDTO.setOrderitems( orderItemArrayToOrderItemDTOArray( entity.getOrderitems() ) );
        // Copied to a new array of equal length only when present; a null array leaves the DTO's
        // own starting value.
        String[] status = entity.getStatus();
        if ( status != null ) {
            orderDTO.setStatus( Arrays.copyOf( status, status.length ) );
        }
        String[] nextstatus = entity.getNextstatus();
        if ( nextstatus != null ) {
            orderDTO.setNextstatus( Arrays.copyOf( nextstatus, nextstatus.length ) );
        }
        // Allowed patch fields, with their nested allowed inputs, are converted before the maps
        // and payments, although nothing here depends on that order.
        orderDTO.setAllowedPatchFields( allowedPatchFieldsArrayToAllowedPatchFieldsDTOArray( entity.getAllowedPatchFields() ) );
        // Same one-level map copy as in toEntity; a null map is written as null.
        HashMap<String, String> hashMap = entity.getOtherproperties();
        if ( hashMap != null ) {
            orderDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            orderDTO.setOtherproperties( null );
        }
        // Payment items turn their transaction type constant back into its name, which
        // paymentItemDTOToPaymentItem accepts on the way in.
        orderDTO.setPayments( paymentArrayToPaymentDTOArray( entity.getPayments() ) );
        orderDTO.setMath( mathArrayToMathDTOArray( entity.getMath() ) );
        orderDTO.setTransactions( orderTransactionArrayToOrderTransactionDTOArray( entity.getTransactions() ) );
        orderDTO.setFraud( fraudArrayToFraudDTOArray( entity.getFraud() ) );
        orderDTO.setUsertracking( userTrackingToUserTrackingDTO( entity.getUsertracking() ) );
        // Note created times stored as text are parsed back into numbers here, so a note text that
        // is not a whole number makes the whole call throw.
        orderDTO.setNotes( noteArrayToNoteDTOArray( entity.getNotes() ) );
        orderDTO.setItemLevelPatchAllowed( entity.isItemLevelPatchAllowed() );

        return orderDTO;
    }

    /**
     * Copies the four tax values without any arithmetic, so estimated and actual tax stay exactly
     * as the DTO gave them. This helper is called from five places: discount prices, shipping
     * method prices, order tax lines, item prices and personalization prices, so a change to these
     * fields reaches all five.
     */
    protected TaxInfo taxInfoDTOToTaxInfo(TaxInfoDTO taxInfoDTO) {
        if ( taxInfoDTO == null ) {
            return null;
        }

        TaxInfo taxInfo = new TaxInfo();

        taxInfo.setEsttax( taxInfoDTO.getEsttax() );
        taxInfo.setTax( taxInfoDTO.getTax() );
        taxInfo.setTaxrate( taxInfoDTO.getTaxrate() );
        taxInfo.setTaxable( taxInfoDTO.getTaxable() );

        return taxInfo;
    }

    /**
     * Copies unit and total discount and cost as given and converts the nested tax info. No total
     * is worked out from a unit value, so a unit discount of 2 and total of 6 arrive as 2 and 6
     * whatever quantity the line has.
     */
    protected DiscountPriceInfo discountPriceInfoDTOToDiscountPriceInfo(DiscountPriceInfoDTO discountPriceInfoDTO) {
        if ( discountPriceInfoDTO == null ) {
            return null;
        }

        DiscountPriceInfo discountPriceInfo = new DiscountPriceInfo();

        discountPriceInfo.setUnitdiscount( discountPriceInfoDTO.getUnitdiscount() );
        discountPriceInfo.setTotaldiscount( discountPriceInfoDTO.getTotaldiscount() );
        discountPriceInfo.setUnitcost( discountPriceInfoDTO.getUnitcost() );
        discountPriceInfo.setTotalcost( discountPriceInfoDTO.getTotalcost() );
        discountPriceInfo.setTaxinfo( taxInfoDTOToTaxInfo( discountPriceInfoDTO.getTaxinfo() ) );

        return discountPriceInfo;
    }

    /**
     * Converts one discount, including its price info and its string property map. Discounts come
     * here from order details, order lines, shipping method prices and personalization prices,
     * always through discountDTOArrayToDiscountArray.
     */
    protected Discount discountDTOToDiscount(DiscountDTO discountDTO) {
        if ( discountDTO == null ) {
            return null;
        }

        Discount discount = new Discount();

        discount.setCode( discountDTO.getCode() );
        discount.setConfirmationcode( discountDTO.getConfirmationcode() );
        discount.setMode( discountDTO.getMode() );
        discount.setDiscountclass( discountDTO.getDiscountclass() );
        discount.setOfferid( discountDTO.getOfferid() );
        discount.setParentitem( discountDTO.getParentitem() );
        // Price info is a single object, converted with its own tax info; a null price info leaves
        // the discount without one.
        discount.setPriceinfo( discountPriceInfoDTOToDiscountPriceInfo( discountDTO.getPriceinfo() ) );
        discount.setName( discountDTO.getName() );
        discount.setDescription( discountDTO.getDescription() );
        discount.setLevel( discountDTO.getLevel() );
        // Property maps are copied into a new HashMap; a null map becomes null rather than empty,
        // so readers of the entity must allow for both.
        HashMap<String, String> hashMap = discountDTO.getOtherproperties();
        if ( hashMap != null ) {
            discount.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            discount.setOtherproperties( null );
        }

        return discount;
    }

    /**
     * Array helpers all follow this shape: null in gives null out, an empty array gives a new
     * empty array, and otherwise a new array of the same length is filled slot by slot. The
     * counter i runs beside the for-each loop so each result lands at the index of its source. A
     * null slot stays null because the element helper returns null, so [a, null, b] becomes [A,
     * null, B] with the same length of three.
     */
    protected Discount[] discountDTOArrayToDiscountArray(DiscountDTO[] discountDTO) {
        if ( discountDTO == null ) {
            return null;
        }

        // Sized from the input, so the loop never writes past the end and no slot is left
        // unfilled.
        Discount[] discountTmp = new Discount[discountDTO.length];
        int i = 0;
        for ( DiscountDTO discountDTO1 : discountDTO ) {
            discountTmp[i] = discountDTOToDiscount( discountDTO1 );
            i++;
        }

        return discountTmp;
    }

    /**
     * Copies the fulfilment status and id; fulfilment info holds one of these, converted here.
     */
    protected FulfilmentId fulfilmentIdDTOToFulfilmentId(FulfilmentIdDTO fulfilmentIdDTO) {
        if ( fulfilmentIdDTO == null ) {
            return null;
        }

        FulfilmentId fulfilmentId = new FulfilmentId();

        fulfilmentId.setStatus( fulfilmentIdDTO.getStatus() );
        fulfilmentId.setId( fulfilmentIdDTO.getId() );

        return fulfilmentId;
    }

    /**
     * Copies every name, street, region, phone and email field of an address without trimming or
     * checking. Fulfilment info calls this twice, for the shipping address and the return address,
     * so the two results are separate objects even if the DTO used one address for both.
     */
    protected Address addressDTOToAddress(AddressDTO addressDTO) {
        if ( addressDTO == null ) {
            return null;
        }

        Address address = new Address();

        address.setFirstname( addressDTO.getFirstname() );
        address.setLastname( addressDTO.getLastname() );
        address.setMiddlename( addressDTO.getMiddlename() );
        address.setType( addressDTO.getType() );
        address.setCompanyname( addressDTO.getCompanyname() );
        address.setDeliveryinstruction( addressDTO.getDeliveryinstruction() );
        address.setAddress1( addressDTO.getAddress1() );
        address.setAddress2( addressDTO.getAddress2() );
        address.setAddress3( addressDTO.getAddress3() );
        address.setCity( addressDTO.getCity() );
        address.setCounty( addressDTO.getCounty() );
        address.setState( addressDTO.getState() );
        address.setZip( addressDTO.getZip() );
        address.setCountry( addressDTO.getCountry() );
        address.setPhone( addressDTO.getPhone() );
        address.setEmail( addressDTO.getEmail() );

        return address;
    }

    /**
     * Converts one shipping price block: estimated and actual price and cost plus the conversion
     * ratio are copied unchanged, tax info goes through taxInfoDTOToTaxInfo, and the discount
     * array through discountDTOArrayToDiscountArray. The mode value is copied as given, so blocks
     * with different modes in one array are kept side by side, each unchanged.
     */
    protected ShippingMethodPriceInfo shippingMethodPriceInfoDTOToShippingMethodPriceInfo(ShippingMethodPriceInfoDTO shippingMethodPriceInfoDTO) {
        if ( shippingMethodPriceInfoDTO == null ) {
            return null;
        }

        ShippingMethodPriceInfo shippingMethodPriceInfo = new ShippingMethodPriceInfo();

        shippingMethodPriceInfo.setMode( shippingMethodPriceInfoDTO.getMode() );
        shippingMethodPriceInfo.setEstprice( shippingMethodPriceInfoDTO.getEstprice() );
        shippingMethodPriceInfo.setConversionratio( shippingMethodPriceInfoDTO.getConversionratio() );
        shippingMethodPriceInfo.setTaxinfo( taxInfoDTOToTaxInfo( shippingMethodPriceInfoDTO.getTaxinfo() ) );
        shippingMethodPriceInfo.setEstcost( shippingMethodPriceInfoDTO.getEstcost() );
        shippingMethodPriceInfo.setPrice( shippingMethodPriceInfoDTO.getPrice() );
        shippingMethodPriceInfo.setCost( shippingMethodPriceInfoDTO.getCost() );
        // Shipping discounts use the same discount helper as order and line discounts, so they
        // carry the same fields and property map.
        shippingMethodPriceInfo.setDiscountinfo( discountDTOArrayToDiscountArray( shippingMethodPriceInfoDTO.getDiscountinfo() ) );

        return shippingMethodPriceInfo;
    }

    /**
     * Converts a shipping method's price blocks, keeping their order and length; null slots stay
     * null.
     */
    protected ShippingMethodPriceInfo[] shippingMethodPriceInfoDTOArrayToShippingMethodPriceInfoArray(ShippingMethodPriceInfoDTO[] shippingMethodPriceInfoDTO) {
        if ( shippingMethodPriceInfoDTO == null ) {
            return null;
        }

        ShippingMethodPriceInfo[] shippingMethodPriceInfoTmp = new ShippingMethodPriceInfo[shippingMethodPriceInfoDTO.length];
        int i = 0;
        for ( ShippingMethodPriceInfoDTO shippingMethodPriceInfoDTO1 : shippingMethodPriceInfoDTO ) {
            shippingMethodPriceInfoTmp[i] = shippingMethodPriceInfoDTOToShippingMethodPriceInfo( shippingMethodPriceInfoDTO1 );
            i++;
        }

        return shippingMethodPriceInfoTmp;
    }

    /**
     * Converts a shipping method, copying its code, name, delivery terms and expected shipment
     * time unchanged, then its property map and its price block array. Fulfilment info calls this
     * for both the shipping method and the return method.
     */
    protected ShippingMethod shippingMethodDTOToShippingMethod(ShippingMethodDTO shippingMethodDTO) {
        if ( shippingMethodDTO == null ) {
            return null;
        }

        ShippingMethod shippingMethod = new ShippingMethod();

        shippingMethod.setCode( shippingMethodDTO.getCode() );
        shippingMethod.setName( shippingMethodDTO.getName() );
        shippingMethod.setDeliveryterm( shippingMethodDTO.getDeliveryterm() );
        shippingMethod.setDeliverystore( shippingMethodDTO.getDeliverystore() );
        shippingMethod.setExpectedshipmentdatetime( shippingMethodDTO.getExpectedshipmentdatetime() );
        // The property map is copied one level deep; a null map becomes null on the entity.
        HashMap<String, String> hashMap = shippingMethodDTO.getOtherproperties();
        if ( hashMap != null ) {
            shippingMethod.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            shippingMethod.setOtherproperties( null );
        }
        // Price blocks are converted last, each through
        // shippingMethodPriceInfoDTOToShippingMethodPriceInfo.
        shippingMethod.setPriceinfo( shippingMethodPriceInfoDTOArrayToShippingMethodPriceInfoArray( shippingMethodDTO.getPriceinfo() ) );

        return shippingMethod;
    }

    /**
     * Copies phone, email and preferred contact. Used for the shipping contact inside fulfilment
     * info and for the user contact inside user tracking.
     */
    protected ContactInfo contactInfoDTOToContactInfo(ContactInfoDTO contactInfoDTO) {
        if ( contactInfoDTO == null ) {
            return null;
        }

        ContactInfo contactInfo = new ContactInfo();

        contactInfo.setPhone( contactInfoDTO.getPhone() );
        contactInfo.setEmail( contactInfoDTO.getEmail() );
        contactInfo.setPreferredcontact( contactInfoDTO.getPreferredcontact() );

        return contactInfo;
    }

    /**
     * Converts fulfilment info, used both for the order as a whole, through order details, and for
     * each order line. Shipment id, date, tracking and label values and the type are copied as
     * given, while the fulfilment id, both addresses, both shipping methods and the contact each
     * go through their own helper. Each nested part may be null on its own without affecting the
     * others.
     */
    protected FulfilmentInfo fulfilmentInfoDTOToFulfilmentInfo(FulfilmentInfoDTO fulfilmentInfoDTO) {
        if ( fulfilmentInfoDTO == null ) {
            return null;
        }

        FulfilmentInfo fulfilmentInfo = new FulfilmentInfo();

        fulfilmentInfo.setFulfilmentid( fulfilmentIdDTOToFulfilmentId( fulfilmentInfoDTO.getFulfilmentid() ) );
        fulfilmentInfo.setShipmentid( fulfilmentInfoDTO.getShipmentid() );
        fulfilmentInfo.setShipmentdate( fulfilmentInfoDTO.getShipmentdate() );
        fulfilmentInfo.setTrackingurl( fulfilmentInfoDTO.getTrackingurl() );
        fulfilmentInfo.setShippingLabelURL( fulfilmentInfoDTO.getShippingLabelURL() );
        fulfilmentInfo.setShippingLabelImage( fulfilmentInfoDTO.getShippingLabelImage() );
        fulfilmentInfo.setType( fulfilmentInfoDTO.getType() );
        fulfilmentInfo.setShippingaddress( addressDTOToAddress( fulfilmentInfoDTO.getShippingaddress() ) );
        // Shipping and return methods share one helper, so both come out with the same structure
        // and their own price blocks.
        fulfilmentInfo.setShippingmethod( shippingMethodDTOToShippingMethod( fulfilmentInfoDTO.getShippingmethod() ) );
        fulfilmentInfo.setReturnmethod( shippingMethodDTOToShippingMethod( fulfilmentInfoDTO.getReturnmethod() ) );
        fulfilmentInfo.setReturnaddress( addressDTOToAddress( fulfilmentInfoDTO.getReturnaddress() ) );
        fulfilmentInfo.setShippingcontact( contactInfoDTOToContactInfo( fulfilmentInfoDTO.getShippingcontact() ) );

        return fulfilmentInfo;
    }

    /**
     * Converts one order-level tax line: the tax code and mode are copied and the tax info goes
     * through taxInfoDTOToTaxInfo.
     */
    protected OrderTaxInfo orderTaxInfoDTOToOrderTaxInfo(OrderTaxInfoDTO orderTaxInfoDTO) {
        if ( orderTaxInfoDTO == null ) {
            return null;
        }

        OrderTaxInfo orderTaxInfo = new OrderTaxInfo();

        orderTaxInfo.setTaxcode( orderTaxInfoDTO.getTaxcode() );
        orderTaxInfo.setTaxinfo( taxInfoDTOToTaxInfo( orderTaxInfoDTO.getTaxinfo() ) );
        orderTaxInfo.setMode( orderTaxInfoDTO.getMode() );

        return orderTaxInfo;
    }

    /**
     * Converts the order's tax lines slot by slot, keeping order and length; used only by order
     * details.
     */
    protected OrderTaxInfo[] orderTaxInfoDTOArrayToOrderTaxInfoArray(OrderTaxInfoDTO[] orderTaxInfoDTO) {
        if ( orderTaxInfoDTO == null ) {
            return null;
        }

        OrderTaxInfo[] orderTaxInfoTmp = new OrderTaxInfo[orderTaxInfoDTO.length];
        int i = 0;
        for ( OrderTaxInfoDTO orderTaxInfoDTO1 : orderTaxInfoDTO ) {
            orderTaxInfoTmp[i] = orderTaxInfoDTOToOrderTaxInfo( orderTaxInfoDTO1 );
            i++;
        }

        return orderTaxInfoTmp;
    }

    /**
     * Converts one extra charge. Its value, the unit and total values already worked out, and its
     * flags for taxing, overriding and waiving are copied as given, without being worked out again
     * here. The DTO declares its properties as a Map, but the entity always receives a new HashMap
     * built from it, or null.
     */
    protected OtherCharges otherChargesDTOToOtherCharges(OtherChargesDTO otherChargesDTO) {
        if ( otherChargesDTO == null ) {
            return null;
        }

        OtherCharges otherCharges = new OtherCharges();

        otherCharges.setName( otherChargesDTO.getName() );
        otherCharges.setChargeValue( otherChargesDTO.getChargeValue() );
        otherCharges.setChargeAgainst( otherChargesDTO.getChargeAgainst() );
        otherCharges.setDescription( otherChargesDTO.getDescription() );
        otherCharges.setTaxable( otherChargesDTO.isTaxable() );
        otherCharges.setType( otherChargesDTO.getType() );
        otherCharges.setChargeType( otherChargesDTO.getChargeType() );
        otherCharges.setChargeSource( otherChargesDTO.getChargeSource() );
        otherCharges.setChargeValueOverridable( otherChargesDTO.isChargeValueOverridable() );
        otherCharges.setWaiveOverridable( otherChargesDTO.isWaiveOverridable() );
        otherCharges.setWaivedByDefault( otherChargesDTO.isWaivedByDefault() );
        otherCharges.setCalculatedUnitValue( otherChargesDTO.getCalculatedUnitValue() );
        otherCharges.setCalculatedTotalValue( otherChargesDTO.getCalculatedTotalValue() );
        // Declared as a Map here rather than a HashMap, but copied into a HashMap just the same; a
        // null map is written through as null.
        Map<String, String> map = otherChargesDTO.getProperties();
        if ( map != null ) {
            otherCharges.setProperties( new HashMap<String, String>( map ) );
        }
        else {
            otherCharges.setProperties( null );
        }

        return otherCharges;
    }

    /**
     * Converts the order's extra charges slot by slot; only order details calls this.
     */
    protected OtherCharges[] otherChargesDTOArrayToOtherChargesArray(OtherChargesDTO[] otherChargesDTO) {
        if ( otherChargesDTO == null ) {
            return null;
        }

        OtherCharges[] otherChargesTmp = new OtherCharges[otherChargesDTO.length];
        int i = 0;
        for ( OtherChargesDTO otherChargesDTO1 : otherChargesDTO ) {
            otherChargesTmp[i] = otherChargesDTOToOtherCharges( otherChargesDTO1 );
            i++;
        }

        return otherChargesTmp;
    }

    /**
     * Converts the order-level details block by running its four parts through their helpers:
     * discounts, fulfilment info, tax lines and other charges. Each part that is null stays null
     * while the rest are still converted.
     */
    protected OrderDetails orderDetailsDTOToOrderDetails(OrderDetailsDTO orderDetailsDTO) {
        if ( orderDetailsDTO == null ) {
            return null;
        }

        OrderDetails orderDetails = new OrderDetails();

        orderDetails.setDiscounts( discountDTOArrayToDiscountArray( orderDetailsDTO.getDiscounts() ) );
        orderDetails.setFulfilmentinfo( fulfilmentInfoDTOToFulfilmentInfo( orderDetailsDTO.getFulfilmentinfo() ) );
        orderDetails.setOrdertaxinfo( orderTaxInfoDTOArrayToOrderTaxInfoArray( orderDetailsDTO.getOrdertaxinfo() ) );
        orderDetails.setOtherCharges( otherChargesDTOArrayToOtherChargesArray( orderDetailsDTO.getOtherCharges() ) );

        return orderDetails;
    }

    /**
     * Converts one notification, copying ids, status, type and the item and payment item it refers
     * to. Its property map holds Object values, so the new HashMap shares those value objects with
     * the DTO, and changing the contents of a mutable value on one side shows on the other.
     */
    protected Notification notificationDTOToNotification(NotificationDTO notificationDTO) {
        if ( notificationDTO == null ) {
            return null;
        }

        Notification notification = new Notification();

        notification.setId( notificationDTO.getId() );
        notification.setCreatedtime( notificationDTO.getCreatedtime() );
        notification.setCreatedby( notificationDTO.getCreatedby() );
        notification.setStatus( notificationDTO.getStatus() );
        notification.setDescription( notificationDTO.getDescription() );
        notification.setType( notificationDTO.getType() );
        notification.setItemid( notificationDTO.getItemid() );
        notification.setPaymentitemid( notificationDTO.getPaymentitemid() );
        HashMap<String, Object> hashMap = notificationDTO.getProperties();
        if ( hashMap != null ) {
            notification.setProperties( new HashMap<String, Object>( hashMap ) );
        }
        else {
            notification.setProperties( null );
        }

        return notification;
    }

    /**
     * Converts the notification list of order info; length, order and null slots are kept.
     */
    protected Notification[] notificationDTOArrayToNotificationArray(NotificationDTO[] notificationDTO) {
        if ( notificationDTO == null ) {
            return null;
        }

        Notification[] notificationTmp = new Notification[notificationDTO.length];
        int i = 0;
        for ( NotificationDTO notificationDTO1 : notificationDTO ) {
            notificationTmp[i] = notificationDTOToNotification( notificationDTO1 );
            i++;
        }

        return notificationTmp;
    }

    /**
     * Converts the order metadata, copying creation and update values, version, channel, store,
     * affiliate, locale, the deletable flag, order type, parent order id and effective date
     * exactly as given. Only the notification array needs a helper. The version is passed through
     * unchanged; nothing here raises it.
     */
    protected OrderInfo orderInfoDTOToOrderInfo(OrderInfoDTO orderInfoDTO) {
        if ( orderInfoDTO == null ) {
            return null;
        }

        OrderInfo orderInfo = new OrderInfo();

        orderInfo.setCollectionid( orderInfoDTO.getCollectionid() );
        orderInfo.setVersion( orderInfoDTO.getVersion() );
        orderInfo.setCreatedtime( orderInfoDTO.getCreatedtime() );
        orderInfo.setCreatedby( orderInfoDTO.getCreatedby() );
        orderInfo.setUpdatedtime( orderInfoDTO.getUpdatedtime() );
        orderInfo.setUpdatedby( orderInfoDTO.getUpdatedby() );
        orderInfo.setChannel( orderInfoDTO.getChannel() );
        orderInfo.setStoreid( orderInfoDTO.getStoreid() );
        orderInfo.setStorename( orderInfoDTO.getStorename() );
        orderInfo.setAffiliateid( orderInfoDTO.getAffiliateid() );
        orderInfo.setLocale( orderInfoDTO.getLocale() );
        orderInfo.setDeletable( orderInfoDTO.isDeletable() );
        orderInfo.setNotification( notificationDTOArrayToNotificationArray( orderInfoDTO.getNotification() ) );
        orderInfo.setOrdertype( orderInfoDTO.getOrdertype() );
        orderInfo.setParentorderid( orderInfoDTO.getParentorderid() );
        orderInfo.setEffectiveorderdate( orderInfoDTO.getEffectiveorderdate() );

        return orderInfo;
    }

    /**
     * Copies the descriptive item fields such as name, category, image, link, size and colour; no
     * field here needs conversion.
     */
    protected ItemInfo itemInfoDTOToItemInfo(ItemInfoDTO itemInfoDTO) {
        if ( itemInfoDTO == null ) {
            return null;
        }

        ItemInfo itemInfo = new ItemInfo();

        itemInfo.setName( itemInfoDTO.getName() );
        itemInfo.setCategoryid( itemInfoDTO.getCategoryid() );
        itemInfo.setImage( itemInfoDTO.getImage() );
        itemInfo.setLink( itemInfoDTO.getLink() );
        itemInfo.setDescription( itemInfoDTO.getDescription() );
        itemInfo.setSize( itemInfoDTO.getSize() );
        itemInfo.setColor( itemInfoDTO.getColor() );
        itemInfo.setStyle( itemInfoDTO.getStyle() );
        itemInfo.setFit( itemInfoDTO.getFit() );
        itemInfo.setDimension( itemInfoDTO.getDimension() );

        return itemInfo;
    }

    /**
     * Converts one item price block, copying the regular, sale, save and cost prices and the
     * rounding amount unchanged and converting the tax info. The save price is copied, not worked
     * out from the regular and sale prices, so a block with 10, 8 and 5 keeps 5.
     */
    protected ItemPriceInfo itemPriceInfoDTOToItemPriceInfo(ItemPriceInfoDTO itemPriceInfoDTO) {
        if ( itemPriceInfoDTO == null ) {
            return null;
        }

        ItemPriceInfo itemPriceInfo = new ItemPriceInfo();

        itemPriceInfo.setMode( itemPriceInfoDTO.getMode() );
        itemPriceInfo.setConversionratio( itemPriceInfoDTO.getConversionratio() );
        itemPriceInfo.setSaveprice( itemPriceInfoDTO.getSaveprice() );
        itemPriceInfo.setRegprice( itemPriceInfoDTO.getRegprice() );
        itemPriceInfo.setSaleprice( itemPriceInfoDTO.getSaleprice() );
        itemPriceInfo.setCostprice( itemPriceInfoDTO.getCostprice() );
        itemPriceInfo.setTaxinfo( taxInfoDTOToTaxInfo( itemPriceInfoDTO.getTaxinfo() ) );
        itemPriceInfo.setRoundoff( itemPriceInfoDTO.getRoundoff() );

        return itemPriceInfo;
    }

    /**
     * Converts price block arrays for both the catalogue item and the order line, since each holds
     * its own array of these blocks.
     */
    protected ItemPriceInfo[] itemPriceInfoDTOArrayToItemPriceInfoArray(ItemPriceInfoDTO[] itemPriceInfoDTO) {
        if ( itemPriceInfoDTO == null ) {
            return null;
        }

        ItemPriceInfo[] itemPriceInfoTmp = new ItemPriceInfo[itemPriceInfoDTO.length];
        int i = 0;
        for ( ItemPriceInfoDTO itemPriceInfoDTO1 : itemPriceInfoDTO ) {
            itemPriceInfoTmp[i] = itemPriceInfoDTOToItemPriceInfo( itemPriceInfoDTO1 );
            i++;
        }

        return itemPriceInfoTmp;
    }

    /**
     * Converts the catalogue item on an order line: its info block, weight, purchase limits,
     * pre-order and back-order flags, identifiers, tax code, bin and vendor. Its price blocks are
     * separate from the order line's own price blocks and are converted on their own.
     */
    protected Item itemDTOToItem(ItemDTO itemDTO) {
        if ( itemDTO == null ) {
            return null;
        }

        Item item = new Item();

        item.setInfo( itemInfoDTOToItemInfo( itemDTO.getInfo() ) );
        item.setWeightValue( itemDTO.getWeightValue() );
        item.setWeightUnits( itemDTO.getWeightUnits() );
        // The item property map is copied one level deep; null stays null.
        HashMap<String, String> hashMap = itemDTO.getOtherproperties();
        if ( hashMap != null ) {
            item.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            item.setOtherproperties( null );
        }
        item.setMinpurchasequantity( itemDTO.getMinpurchasequantity() );
        item.setMaxpurchasequantity( itemDTO.getMaxpurchasequantity() );
        item.setPreordered( itemDTO.isPreordered() );
        item.setBackordered( itemDTO.isBackordered() );
        item.setSkuid( itemDTO.getSkuid() );
        item.setPid( itemDTO.getPid() );
        item.setUpc( itemDTO.getUpc() );
        item.setPriceinfo( itemPriceInfoDTOArrayToItemPriceInfoArray( itemDTO.getPriceinfo() ) );
        item.setTaxcode( itemDTO.getTaxcode() );
        item.setBinid( itemDTO.getBinid() );
        item.setVendor( itemDTO.getVendor() );

        return item;
    }

    /**
     * Copies the eight estimated and actual fulfilment sale, cost, tax and discount figures as
     * given; nothing is added up, so the total fulfilment sale is trusted from the DTO and not
     * checked against the parts.
     */
    protected FulfilMath fulfilMathDTOToFulfilMath(FulfilMathDTO fulfilMathDTO) {
        if ( fulfilMathDTO == null ) {
            return null;
        }

        FulfilMath fulfilMath = new FulfilMath();

        fulfilMath.setEstfulfilsale( fulfilMathDTO.getEstfulfilsale() );
        fulfilMath.setEstfulfilcost( fulfilMathDTO.getEstfulfilcost() );
        fulfilMath.setEstfulfiltax( fulfilMathDTO.getEstfulfiltax() );
        fulfilMath.setFulfilsale( fulfilMathDTO.getFulfilsale() );
        fulfilMath.setFulfilcost( fulfilMathDTO.getFulfilcost() );
        fulfilMath.setFulfiltax( fulfilMathDTO.getFulfiltax() );
        fulfilMath.setFulfildiscount( fulfilMathDTO.getFulfildiscount() );
        fulfilMath.setTotalfulfilsale( fulfilMathDTO.getTotalfulfilsale() );

        return fulfilMath;
    }

    /**
     * Converts one math block of sales, costs, discounts, tax, rounding and extra charges, with
     * its fulfilment figures converted by fulfilMathDTOToFulfilMath. The return type is written
     * with its full package name because the plain name Math would mean java.lang.Math, which
     * every Java file sees by default. This helper serves the order's math array, the three math
     * arrays on each order line and the single math block on each order transaction.
     */
    protected com.renvazo.oms.model.entity.order.Math mathDTOToMath(MathDTO mathDTO) {
        if ( mathDTO == null ) {
            return null;
        }

        com.renvazo.oms.model.entity.order.Math math = new com.renvazo.oms.model.entity.order.Math();

        math.setPaymentid( mathDTO.getPaymentid() );
        math.setMode( mathDTO.getMode() );
        math.setFulfilmath( fulfilMathDTOToFulfilMath( mathDTO.getFulfilmath() ) );
        // All money figures are copied as they are; totals such as the total sale are not
        // recomputed from sale, discount and personalization values.
        math.setSale( mathDTO.getSale() );
        math.setCost( mathDTO.getCost() );
        math.setDiscount( mathDTO.getDiscount() );
        math.setDiscountcost( mathDTO.getDiscountcost() );
        math.setPersonalizationsale( mathDTO.getPersonalizationsale() );
        math.setPersonalizationcost( mathDTO.getPersonalizationcost() );
        math.setPersonalizationdiscount( mathDTO.getPersonalizationdiscount() );
        math.setTotalsale( mathDTO.getTotalsale() );
        math.setEsttax( mathDTO.getEsttax() );
        math.setTax( mathDTO.getTax() );
        math.setTaxable( mathDTO.getTaxable() );
        math.setRoundoff( mathDTO.getRoundoff() );
        math.setOtherCharges( mathDTO.getOtherCharges() );
        math.setTaxOnOtherCharges( mathDTO.getTaxOnOtherCharges() );
        math.setOtherChargesIncludingTax( mathDTO.getOtherChargesIncludingTax() );

        return math;
    }

    /**
     * Converts a math array slot by slot. Called four times per order line and once for the order,
     * so every math array in the tree has the same per-slot handling.
     */
    protected com.renvazo.oms.model.entity.order.Math[] mathDTOArrayToMathArray(MathDTO[] mathDTO) {
        if ( mathDTO == null ) {
            return null;
        }

        // The array type also needs the full name, for the same reason as the single math helper
        // above.
        com.renvazo.oms.model.entity.order.Math[] mathTmp = new com.renvazo.oms.model.entity.order.Math[mathDTO.length];
        int i = 0;
        for ( MathDTO mathDTO1 : mathDTO ) {
            mathTmp[i] = mathDTOToMath( mathDTO1 );
            i++;
        }

        return mathTmp;
    }

    /**
     * Copies the block transaction value, the only field of the inventory block.
     */
    protected Inventory inventoryDTOToInventory(InventoryDTO inventoryDTO) {
        if ( inventoryDTO == null ) {
            return null;
        }

        Inventory inventory = new Inventory();

        inventory.setBlocktransaction( inventoryDTO.getBlocktransaction() );

        return inventory;
    }

    /**
     * Converts one personalization price block: mode, conversion ratio and the unit and total cost
     * and price are copied as given, the tax info goes through taxInfoDTOToTaxInfo, and the
     * discount array through the shared discount helper. As elsewhere, the totals are not worked
     * out again from the unit values.
     */
    protected PersonalizationPriceInfo personalizationPriceInfoDTOToPersonalizationPriceInfo(PersonalizationPriceInfoDTO personalizationPriceInfoDTO) {
        if ( personalizationPriceInfoDTO == null ) {
            return null;
        }

        PersonalizationPriceInfo personalizationPriceInfo = new PersonalizationPriceInfo();

        personalizationPriceInfo.setMode( personalizationPriceInfoDTO.getMode() );
        personalizationPriceInfo.setConversionratio( personalizationPriceInfoDTO.getConversionratio() );
        personalizationPriceInfo.setUnitpersonalizationcost( personalizationPriceInfoDTO.getUnitpersonalizationcost() );
        personalizationPriceInfo.setTaxinfo( taxInfoDTOToTaxInfo( personalizationPriceInfoDTO.getTaxinfo() ) );
        personalizationPriceInfo.setTotalpersonalizationcost( personalizationPriceInfoDTO.getTotalpersonalizationcost() );
        personalizationPriceInfo.setUnitpersonalizationprice( personalizationPriceInfoDTO.getUnitpersonalizationprice() );
        personalizationPriceInfo.setTotalpersonalizationprice( personalizationPriceInfoDTO.getTotalpersonalizationprice() );
        personalizationPriceInfo.setDiscount( discountDTOArrayToDiscountArray( personalizationPriceInfoDTO.getDiscount() ) );

        return personalizationPriceInfo;
    }

    /**
     * Converts a personalization's price blocks, keeping length, order and null slots.
     */
    protected PersonalizationPriceInfo[] personalizationPriceInfoDTOArrayToPersonalizationPriceInfoArray(PersonalizationPriceInfoDTO[] personalizationPriceInfoDTO) {
        if ( personalizationPriceInfoDTO == null ) {
            return null;
        }

        PersonalizationPriceInfo[] personalizationPriceInfoTmp = new PersonalizationPriceInfo[personalizationPriceInfoDTO.length];
        int i = 0;
        for ( PersonalizationPriceInfoDTO personalizationPriceInfoDTO1 : personalizationPriceInfoDTO ) {
            personalizationPriceInfoTmp[i] = personalizationPriceInfoDTOToPersonalizationPriceInfo( personalizationPriceInfoDTO1 );
            i++;
        }

        return personalizationPriceInfoTmp;
    }

    /**
     * Converts one personalization, copying id, sku, receipt flag, message and wrap, then
     * converting its price block array.
     */
    protected Personalization personalizationDTOToPersonalization(PersonalizationDTO personalizationDTO) {
        if ( personalizationDTO == null ) {
            return null;
        }

        Personalization personalization = new Personalization();

        personalization.setId( personalizationDTO.getId() );
        personalization.setSkuid( personalizationDTO.getSkuid() );
        personalization.setReceipt( personalizationDTO.isReceipt() );
        personalization.setMessage( personalizationDTO.getMessage() );
        personalization.setWrap( personalizationDTO.getWrap() );
        personalization.setPriceinfo( personalizationPriceInfoDTOArrayToPersonalizationPriceInfoArray( personalizationDTO.getPriceinfo() ) );

        return personalization;
    }

    /**
     * Converts the personalizations of one order line slot by slot.
     */
    protected Personalization[] personalizationDTOArrayToPersonalizationArray(PersonalizationDTO[] personalizationDTO) {
        if ( personalizationDTO == null ) {
            return null;
        }

        Personalization[] personalizationTmp = new Personalization[personalizationDTO.length];
        int i = 0;
        for ( PersonalizationDTO personalizationDTO1 : personalizationDTO ) {
            personalizationTmp[i] = personalizationDTOToPersonalization( personalizationDTO1 );
            i++;
        }

        return personalizationTmp;
    }

    /**
     * Copies the status and id of one status transaction on an order line.
     */
    protected StatusTransaction statusTransactionDTOToStatusTransaction(StatusTransactionDTO statusTransactionDTO) {
        if ( statusTransactionDTO == null ) {
            return null;
        }

        StatusTransaction statusTransaction = new StatusTransaction();

        statusTransaction.setStatus( statusTransactionDTO.getStatus() );
        statusTransaction.setId( statusTransactionDTO.getId() );

        return statusTransaction;
    }

    /**
     * Converts the status transactions of an order line, keeping them in the order given.
     */
    protected StatusTransaction[] statusTransactionDTOArrayToStatusTransactionArray(StatusTransactionDTO[] statusTransactionDTO) {
        if ( statusTransactionDTO == null ) {
            return null;
        }

        StatusTransaction[] statusTransactionTmp = new StatusTransaction[statusTransactionDTO.length];
        int i = 0;
        for ( StatusTransactionDTO statusTransactionDTO1 : statusTransactionDTO ) {
            statusTransactionTmp[i] = statusTransactionDTOToStatusTransaction( statusTransactionDTO1 );
            i++;
        }

        return statusTransactionTmp;
    }

    /**
     * Converts one allowed input description: name, type, limits, label, required flag, allowed
     * characters and the two path values are copied. Allowed values are a string array copied into
     * a new array, and a null array leaves the entity's starting value in place rather than
     * setting null.
     */
    protected AllowedInputs allowedInputsDTOToAllowedInputs(AllowedInputsDTO allowedInputsDTO) {
        if ( allowedInputsDTO == null ) {
            return null;
        }

        AllowedInputs allowedInputs = new AllowedInputs();

        allowedInputs.setName( allowedInputsDTO.getName() );
        allowedInputs.setType( allowedInputsDTO.getType() );
        String[] allowedValues = allowedInputsDTO.getAllowedValues();
        if ( allowedValues != null ) {
            // A full-length copy gives the entity its own array of the same strings, so editing
            // one array later leaves the other as it was.
            allowedInputs.setAllowedValues( Arrays.copyOf( allowedValues, allowedValues.length ) );
        }
        allowedInputs.setMin( allowedInputsDTO.getMin() );
        allowedInputs.setMax( allowedInputsDTO.getMax() );
        allowedInputs.setLabel( allowedInputsDTO.getLabel() );
        allowedInputs.setRequired( allowedInputsDTO.isRequired() );
        allowedInputs.setAllowedCharacter( allowedInputsDTO.getAllowedCharacter() );
        allowedInputs.setMinXPath( allowedInputsDTO.getMinXPath() );
        allowedInputs.setMaxXPath( allowedInputsDTO.getMaxXPath() );

        return allowedInputs;
    }

    /**
     * Converts the allowed inputs of one patch field entry, keeping length and order.
     */
    protected AllowedInputs[] allowedInputsDTOArrayToAllowedInputsArray(AllowedInputsDTO[] allowedInputsDTO) {
        if ( allowedInputsDTO == null ) {
            return null;
        }

        AllowedInputs[] allowedInputsTmp = new AllowedInputs[allowedInputsDTO.length];
        int i = 0;
        for ( AllowedInputsDTO allowedInputsDTO1 : allowedInputsDTO ) {
            allowedInputsTmp[i] = allowedInputsDTOToAllowedInputs( allowedInputsDTO1 );
            i++;
        }

        return allowedInputsTmp;
    }

    /**
     * Converts one allowed patch field entry: status, confirmation message and action name are
     * copied, and the nested allowed inputs are converted array by array. The same helper serves
     * both the order and each order line.
     */
    protected AllowedPatchFields allowedPatchFieldsDTOToAllowedPatchFields(AllowedPatchFieldsDTO allowedPatchFieldsDTO) {
        if ( allowedPatchFieldsDTO == null ) {
            return null;
        }

        AllowedPatchFields allowedPatchFields = new AllowedPatchFields();

        allowedPatchFields.setStatus( allowedPatchFieldsDTO.getStatus() );
        allowedPatchFields.setAllowedInputs( allowedInputsDTOArrayToAllowedInputsArray( allowedPatchFieldsDTO.getAllowedInputs() ) );
        allowedPatchFields.setConfirmationMessage( allowedPatchFieldsDTO.getConfirmationMessage() );
        allowedPatchFields.setActionName( allowedPatchFieldsDTO.getActionName() );

        return allowedPatchFields;
    }

    /**
     * Converts allowed patch field arrays for the order and for every order line.
     */
    protected AllowedPatchFields[] allowedPatchFieldsDTOArrayToAllowedPatchFieldsArray(AllowedPatchFieldsDTO[] allowedPatchFieldsDTO) {
        if ( allowedPatchFieldsDTO == null ) {
            return null;
        }

        AllowedPatchFields[] allowedPatchFieldsTmp = new AllowedPatchFields[allowedPatchFieldsDTO.length];
        int i = 0;
        for ( AllowedPatchFieldsDTO allowedPatchFieldsDTO1 : allowedPatchFieldsDTO ) {
            allowedPatchFieldsTmp[i] = allowedPatchFieldsDTOToAllowedPatchFields( allowedPatchFieldsDTO1 );
            i++;
        }

        return allowedPatchFieldsTmp;
    }

    /**
     * Converts one order line, the largest part of an order. The line id arrives as text and is
     * parsed into a number, while the other nested parts each go through their own helper: the
     * item, fulfilment info, three math arrays, inventory, personalizations, discounts, status
     * transactions, price blocks and allowed patch fields. Any exception from the line id parse
     * stops the whole order conversion.
     */
    protected OrderItem orderItemDTOToOrderItem(OrderItemDTO orderItemDTO) {
        if ( orderItemDTO == null ) {
            return null;
        }

        OrderItem orderItem = new OrderItem();

        orderItem.setId( orderItemDTO.getId() );
        // The parse runs only when a line id is given; a null id leaves the entity's line id at
        // its starting value.
        if ( orderItemDTO.getLineid() != null ) {
            // Long.parseLong takes an optional sign and decimal digits only: "42" gives 42, "-3"
            // gives -3, "007" gives 7, while "4x", " 42" or a value beyond the long range throw
            // NumberFormatException.
            orderItem.setLineid( Long.parseLong( orderItemDTO.getLineid() ) );
        }
        orderItem.setStatus( orderItemDTO.getStatus() );
        // Copied to a new array when present; a null array leaves the order line's starting value.
        String[] nextstatus = orderItemDTO.getNextstatus();
        if ( nextstatus != null ) {
            orderItem.setNextstatus( Arrays.copyOf( nextstatus, nextstatus.length ) );
        }
        orderItem.setDisplaystatus( orderItemDTO.getDisplaystatus() );
        orderItem.setItem( itemDTOToItem( orderItemDTO.getItem() ) );
        orderItem.setFulfilmentinfo( fulfilmentInfoDTOToFulfilmentInfo( orderItemDTO.getFulfilmentinfo() ) );
        // Three math arrays are kept apart on each line, and each is converted separately with the
        // same helper; none is derived from another here.
        orderItem.setMath( mathDTOArrayToMathArray( orderItemDTO.getMath() ) );
        orderItem.setMathordershipping( mathDTOArrayToMathArray( orderItemDTO.getMathordershipping() ) );
        orderItem.setMathordertax( mathDTOArrayToMathArray( orderItemDTO.getMathordertax() ) );
        orderItem.setInventory( inventoryDTOToInventory( orderItemDTO.getInventory() ) );
        orderItem.setPersonalization( personalizationDTOArrayToPersonalizationArray( orderItemDTO.getPersonalization() ) );
        orderItem.setDiscounts( discountDTOArrayToDiscountArray( orderItemDTO.getDiscounts() ) );
        orderItem.setStatustransaction( statusTransactionDTOArrayToStatusTransactionArray( orderItemDTO.getStatustransaction() ) );
        // Quantity is copied as given and is not checked against the item's minimum and maximum
        // purchase quantities.
        orderItem.setQuantity( orderItemDTO.getQuantity() );
        orderItem.setReturnable( orderItemDTO.isReturnable() );
        orderItem.setReturnType( orderItemDTO.isReturnType() );
        // These are the order line's own price blocks, converted with the same helper as the
        // item's price blocks but held separately.
        orderItem.setPriceinfo( itemPriceInfoDTOArrayToItemPriceInfoArray( orderItemDTO.getPriceinfo() ) );
        orderItem.setStoreid( orderItemDTO.getStoreid() );
        orderItem.setStorename( orderItemDTO.getStorename() );
        // The line's property map gets its own HashMap; null stays null.
        HashMap<String, String> hashMap = orderItemDTO.getOtherproperties();
        if ( hashMap != null ) {
            orderItem.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            orderItem.setOtherproperties( null );
        }
        // Each line carries its own allowed patch fields, converted in the same way as the
        // order's.
        orderItem.setAllowedPatchFields( allowedPatchFieldsDTOArrayToAllowedPatchFieldsArray( orderItemDTO.getAllowedPatchFields() ) );
        orderItem.setParentItemId( orderItemDTO.getParentItemId() );
        orderItem.setParentLineId( orderItemDTO.getParentLineId() );
        orderItem.setOrderType( orderItemDTO.getOrderType() );

        return orderItem;
    }

    /**
     * Converts every order line in order; if any line throws while parsing its line id, no array
     * is returned.
     */
    protected OrderItem[] orderItemDTOArrayToOrderItemArray(OrderItemDTO[] orderItemDTO) {
        if ( orderItemDTO == null ) {
            return null;
        }

        OrderItem[] orderItemTmp = new OrderItem[orderItemDTO.length];
        int i = 0;
        for ( OrderItemDTO orderItemDTO1 : orderItemDTO ) {
            orderItemTmp[i] = orderItemDTOToOrderItem( orderItemDTO1 );
            i++;
        }

        return orderItemTmp;
    }

    /**
     * Converts one payment item, copying id, status, value, payment reference and transaction id
     * and copying its property map. The transaction type arrives as text and is turned into a
     * constant of PaymentServiceTransaction.Type; that is the only step here that can throw.
     */
    protected PaymentItem paymentItemDTOToPaymentItem(PaymentItemDTO paymentItemDTO) {
        if ( paymentItemDTO == null ) {
            return null;
        }

        PaymentItem paymentItem = new PaymentItem();

        paymentItem.setId( paymentItemDTO.getId() );
        paymentItem.setStatus( paymentItemDTO.getStatus() );
        paymentItem.setValue( paymentItemDTO.getValue() );
        paymentItem.setPaymentrefid( paymentItemDTO.getPaymentrefid() );
        // The property map is copied one level deep; null stays null.
        HashMap<String, String> hashMap = paymentItemDTO.getOtherproperties();
        if ( hashMap != null ) {
            paymentItem.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            paymentItem.setOtherproperties( null );
        }
        paymentItem.setTransactionid( paymentItemDTO.getTransactionid() );
        // Enum.valueOf needs the exact constant name, case included, so a name not declared on the
        // type throws IllegalArgumentException, while null skips the setter.
        if ( paymentItemDTO.getTransactiontype() != null ) {
            paymentItem.setTransactiontype( Enum.valueOf( PaymentServiceTransaction.Type.class, paymentItemDTO.getTransactiontype() ) );
        }

        return paymentItem;
    }

    /**
     * Converts a payment's items in order; a bad transaction type in any slot stops the whole
     * conversion.
     */
    protected PaymentItem[] paymentItemDTOArrayToPaymentItemArray(PaymentItemDTO[] paymentItemDTO) {
        if ( paymentItemDTO == null ) {
            return null;
        }

        PaymentItem[] paymentItemTmp = new PaymentItem[paymentItemDTO.length];
        int i = 0;
        for ( PaymentItemDTO paymentItemDTO1 : paymentItemDTO ) {
            paymentItemTmp[i] = paymentItemDTOToPaymentItem( paymentItemDTO1 );
            i++;
        }

        return paymentItemTmp;
    }

    /**
     * Converts one payment transaction, copying its id, creation values, component, type, current
     * and updated status, response code and message, description, value, transaction code and
     * payment reference as given. Unlike the payment item, its type is copied unchanged with no
     * enum lookup. The property map is copied one level deep.
     */
    protected PaymentTransaction paymentTransactionDTOToPaymentTransaction(PaymentTransactionDTO paymentTransactionDTO) {
        if ( paymentTransactionDTO == null ) {
            return null;
        }

        PaymentTransaction paymentTransaction = new PaymentTransaction();

        paymentTransaction.setId( paymentTransactionDTO.getId() );
        paymentTransaction.setCreatedtime( paymentTransactionDTO.getCreatedtime() );
        paymentTransaction.setCreatedby( paymentTransactionDTO.getCreatedby() );
        paymentTransaction.setComponent( paymentTransactionDTO.getComponent() );
        paymentTransaction.setType( paymentTransactionDTO.getType() );
        paymentTransaction.setCurrentstatus( paymentTransactionDTO.getCurrentstatus() );
        paymentTransaction.setUpdatestatus( paymentTransactionDTO.getUpdatestatus() );
        paymentTransaction.setResponsecode( paymentTransactionDTO.getResponsecode() );
        paymentTransaction.setResponsemessage( paymentTransactionDTO.getResponsemessage() );
        paymentTransaction.setDescription( paymentTransactionDTO.getDescription() );
        // A null map becomes null on the entity; otherwise the new map holds the same keys and
        // values.
        HashMap<String, String> hashMap = paymentTransactionDTO.getOtherproperties();
        if ( hashMap != null ) {
            paymentTransaction.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            paymentTransaction.setOtherproperties( null );
        }
        paymentTransaction.setValue( paymentTransactionDTO.getValue() );
        paymentTransaction.setTransactioncode( paymentTransactionDTO.getTransactioncode() );
        paymentTransaction.setPaymentrefid( paymentTransactionDTO.getPaymentrefid() );

        return paymentTransaction;
    }

    /**
     * Converts a payment's transactions in order, keeping null slots.
     */
    protected PaymentTransaction[] paymentTransactionDTOArrayToPaymentTransactionArray(PaymentTransactionDTO[] paymentTransactionDTO) {
        if ( paymentTransactionDTO == null ) {
            return null;
        }

        PaymentTransaction[] paymentTransactionTmp = new PaymentTransaction[paymentTransactionDTO.length];
        int i = 0;
        for ( PaymentTransactionDTO paymentTransactionDTO1 : paymentTransactionDTO ) {
            paymentTransactionTmp[i] = paymentTransactionDTOToPaymentTransaction( paymentTransactionDTO1 );
            i++;
        }

        return paymentTransactionTmp;
    }

    /**
     * Converts one payment: id, value, type, format and mode are copied, and its payment items and
     * transactions each go through their array helpers.
     */
    protected Payment paymentDTOToPayment(PaymentDTO paymentDTO) {
        if ( paymentDTO == null ) {
            return null;
        }

        Payment payment = new Payment();

        payment.setId( paymentDTO.getId() );
        payment.setValue( paymentDTO.getValue() );
        payment.setType( paymentDTO.getType() );
        payment.setFormat( paymentDTO.getFormat() );
        payment.setMode( paymentDTO.getMode() );
        payment.setPaymentitems( paymentItemDTOArrayToPaymentItemArray( paymentDTO.getPaymentitems() ) );
        payment.setTransaction( paymentTransactionDTOArrayToPaymentTransactionArray( paymentDTO.getTransaction() ) );

        return payment;
    }

    /**
     * Converts the order's payments slot by slot; a payment item with an unknown transaction type
     * makes this throw.
     */
    protected Payment[] paymentDTOArrayToPaymentArray(PaymentDTO[] paymentDTO) {
        if ( paymentDTO == null ) {
            return null;
        }

        Payment[] paymentTmp = new Payment[paymentDTO.length];
        int i = 0;
        for ( PaymentDTO paymentDTO1 : paymentDTO ) {
            paymentTmp[i] = paymentDTOToPayment( paymentDTO1 );
            i++;
        }

        return paymentTmp;
    }

    /**
     * Converts one order transaction, copying its id, creation values, component, type, status
     * pair, response, description and order item id, and copying its property map. It holds a
     * single math block, converted with the same helper used for math arrays.
     */
    protected OrderTransaction orderTransactionDTOToOrderTransaction(OrderTransactionDTO orderTransactionDTO) {
        if ( orderTransactionDTO == null ) {
            return null;
        }

        OrderTransaction orderTransaction = new OrderTransaction();

        orderTransaction.setId( orderTransactionDTO.getId() );
        orderTransaction.setCreatedtime( orderTransactionDTO.getCreatedtime() );
        orderTransaction.setCreatedby( orderTransactionDTO.getCreatedby() );
        orderTransaction.setComponent( orderTransactionDTO.getComponent() );
        orderTransaction.setType( orderTransactionDTO.getType() );
        orderTransaction.setCurrentstatus( orderTransactionDTO.getCurrentstatus() );
        orderTransaction.setUpdatestatus( orderTransactionDTO.getUpdatestatus() );
        orderTransaction.setResponsecode( orderTransactionDTO.getResponsecode() );
        orderTransaction.setResponsemessage( orderTransactionDTO.getResponsemessage() );
        orderTransaction.setDescription( orderTransactionDTO.getDescription() );
        // The property map is copied one level deep; null becomes null.
        HashMap<String, String> hashMap = orderTransactionDTO.getOtherproperties();
        if ( hashMap != null ) {
            orderTransaction.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            orderTransaction.setOtherproperties( null );
        }
        orderTransaction.setOrderitemid( orderTransactionDTO.getOrderitemid() );
        // A null math block gives a transaction without math; other fields are still converted.
        orderTransaction.setMath( mathDTOToMath( orderTransactionDTO.getMath() ) );

        return orderTransaction;
    }

    /**
     * Converts the order's transactions in order, keeping length and null slots.
     */
    protected OrderTransaction[] orderTransactionDTOArrayToOrderTransactionArray(OrderTransactionDTO[] orderTransactionDTO) {
        if ( orderTransactionDTO == null ) {
            return null;
        }

        OrderTransaction[] orderTransactionTmp = new OrderTransaction[orderTransactionDTO.length];
        int i = 0;
        for ( OrderTransactionDTO orderTransactionDTO1 : orderTransactionDTO ) {
            orderTransactionTmp[i] = orderTransactionDTOToOrderTransaction( orderTransactionDTO1 );
            i++;
        }

        return orderTransactionTmp;
    }

    /**
     * Copies the code and message of one fraud reason; used both for the reason array on a fraud
     * entry and for the single reason on its history record.
     */
    protected FraudReason fraudReasonDTOToFraudReason(FraudReasonDTO fraudReasonDTO) {
        if ( fraudReasonDTO == null ) {
            return null;
        }

        FraudReason fraudReason = new FraudReason();

        fraudReason.setCode( fraudReasonDTO.getCode() );
        fraudReason.setMessage( fraudReasonDTO.getMessage() );

        return fraudReason;
    }

    /**
     * Converts a fraud entry's reason array, keeping length, order and null slots.
     */
    protected FraudReason[] fraudReasonDTOArrayToFraudReasonArray(FraudReasonDTO[] fraudReasonDTO) {
        if ( fraudReasonDTO == null ) {
            return null;
        }

        FraudReason[] fraudReasonTmp = new FraudReason[fraudReasonDTO.length];
        int i = 0;
        for ( FraudReasonDTO fraudReasonDTO1 : fraudReasonDTO ) {
            fraudReasonTmp[i] = fraudReasonDTOToFraudReason( fraudReasonDTO1 );
            i++;
        }

        return fraudReasonTmp;
    }

    /**
     * Converts the history record of a fraud entry, which holds one status, one reason and a
     * created time; the reason goes through the single-reason helper, not the array one.
     */
    protected FraudHistory fraudHistoryDTOToFraudHistory(FraudHistoryDTO fraudHistoryDTO) {
        if ( fraudHistoryDTO == null ) {
            return null;
        }

        FraudHistory fraudHistory = new FraudHistory();

        fraudHistory.setStatus( fraudHistoryDTO.getStatus() );
        fraudHistory.setReason( fraudReasonDTOToFraudReason( fraudHistoryDTO.getReason() ) );
        fraudHistory.setCreatedtime( fraudHistoryDTO.getCreatedtime() );

        return fraudHistory;
    }

    /**
     * Converts one fraud entry: id, status, type, notes and both times are copied, the reasons go
     * through the array helper, and the history, a single record rather than an array, through
     * fraudHistoryDTOToFraudHistory.
     */
    protected Fraud fraudDTOToFraud(FraudDTO fraudDTO) {
        if ( fraudDTO == null ) {
            return null;
        }

        Fraud fraud = new Fraud();

        fraud.setId( fraudDTO.getId() );
        fraud.setStatus( fraudDTO.getStatus() );
        fraud.setType( fraudDTO.getType() );
        fraud.setReason( fraudReasonDTOArrayToFraudReasonArray( fraudDTO.getReason() ) );
        fraud.setNotes( fraudDTO.getNotes() );
        fraud.setCreatedtime( fraudDTO.getCreatedtime() );
        fraud.setUpdatedtime( fraudDTO.getUpdatedtime() );
        fraud.setHistory( fraudHistoryDTOToFraudHistory( fraudDTO.getHistory() ) );

        return fraud;
    }

    /**
     * Converts the order's fraud entries in order.
     */
    protected Fraud[] fraudDTOArrayToFraudArray(FraudDTO[] fraudDTO) {
        if ( fraudDTO == null ) {
            return null;
        }

        Fraud[] fraudTmp = new Fraud[fraudDTO.length];
        int i = 0;
        for ( FraudDTO fraudDTO1 : fraudDTO ) {
            fraudTmp[i] = fraudDTOToFraud( fraudDTO1 );
            i++;
        }

        return fraudTmp;
    }

    /**
     * Converts the shopper details attached to the order: names, zip, guest flag and guest id,
     * address value, account, cost centre, budget id and user id are copied, and the contact goes
     * through the same contact helper used by fulfilment info.
     */
    protected UserTracking userTrackingDTOToUserTracking(UserTrackingDTO userTrackingDTO) {
        if ( userTrackingDTO == null ) {
            return null;
        }

        UserTracking userTracking = new UserTracking();

        userTracking.setFirstname( userTrackingDTO.getFirstname() );
        userTracking.setLastname( userTrackingDTO.getLastname() );
        userTracking.setZip( userTrackingDTO.getZip() );
        userTracking.setGuestuser( userTrackingDTO.isGuestuser() );
        userTracking.setGuestuserid( userTrackingDTO.getGuestuserid() );
        userTracking.setIp( userTrackingDTO.getIp() );
        userTracking.setAccountid( userTrackingDTO.getAccountid() );
        userTracking.setCostcentre( userTrackingDTO.getCostcentre() );
        userTracking.setBudgetId( userTrackingDTO.getBudgetId() );
        userTracking.setUserid( userTrackingDTO.getUserid() );
        userTracking.setUsercontact( contactInfoDTOToContactInfo( userTrackingDTO.getUsercontact() ) );

        return userTracking;
    }

    /**
     * Converts one note, copying description and author. The created time is a number on the DTO
     * and text on the entity, and String.valueOf writes it in decimal form, so 12345 becomes
     * "12345".
     */
    protected Note noteDTOToNote(NoteDTO noteDTO) {
        if ( noteDTO == null ) {
            return null;
        }

        Note note = new Note();

        note.setDescription( noteDTO.getDescription() );
        note.setCreatedby( noteDTO.getCreatedby() );
        // No null check runs before this call, unlike the parse in the opposite direction, which
        // skips null text.
        note.setCreatedtime( String.valueOf( noteDTO.getCreatedtime() ) );

        return note;
    }

    /**
     * Converts the order's notes in order, keeping null slots as null.
     */
    protected Note[] noteDTOArrayToNoteArray(NoteDTO[] noteDTO) {
        if ( noteDTO == null ) {
            return null;
        }

        Note[] noteTmp = new Note[noteDTO.length];
        int i = 0;
        for ( NoteDTO noteDTO1 : noteDTO ) {
            noteTmp[i] = noteDTOToNote( noteDTO1 );
            i++;
        }

        return noteTmp;
    }

    /**
     * Entity-to-DTO mirror of taxInfoDTOToTaxInfo: the four tax values are copied unchanged, and
     * the same five price block helpers in this direction rely on it.
     */
    protected TaxInfoDTO taxInfoToTaxInfoDTO(TaxInfo taxInfo) {
        if ( taxInfo == null ) {
            return null;
        }

        TaxInfoDTO taxInfoDTO = new TaxInfoDTO();

        taxInfoDTO.setEsttax( taxInfo.getEsttax() );
        taxInfoDTO.setTax( taxInfo.getTax() );
        taxInfoDTO.setTaxrate( taxInfo.getTaxrate() );
        taxInfoDTO.setTaxable( taxInfo.getTaxable() );

        return taxInfoDTO;
    }

    /**
     * Mirror of the DTO-to-entity discount price helper: unit and total discount and cost are
     * copied and the tax info converted, with no arithmetic.
     */
    protected DiscountPriceInfoDTO discountPriceInfoToDiscountPriceInfoDTO(DiscountPriceInfo discountPriceInfo) {
        if ( discountPriceInfo == null ) {
            return null;
        }

        DiscountPriceInfoDTO discountPriceInfoDTO = new DiscountPriceInfoDTO();

        discountPriceInfoDTO.setUnitdiscount( discountPriceInfo.getUnitdiscount() );
        discountPriceInfoDTO.setTotaldiscount( discountPriceInfo.getTotaldiscount() );
        discountPriceInfoDTO.setUnitcost( discountPriceInfo.getUnitcost() );
        discountPriceInfoDTO.setTotalcost( discountPriceInfo.getTotalcost() );
        discountPriceInfoDTO.setTaxinfo( taxInfoToTaxInfoDTO( discountPriceInfo.getTaxinfo() ) );

        return discountPriceInfoDTO;
    }

    /**
     * Converts one discount back to its DTO, including its price info and a one-level copy of its
     * property map, where null stays null.
     */
    protected DiscountDTO discountToDiscountDTO(Discount discount) {
        if ( discount == null ) {
            return null;
        }

        DiscountDTO discountDTO = new DiscountDTO();

        discountDTO.setCode( discount.getCode() );
        discountDTO.setConfirmationcode( discount.getConfirmationcode() );
        discountDTO.setMode( discount.getMode() );
        discountDTO.setDiscountclass( discount.getDiscountclass() );
        discountDTO.setOfferid( discount.getOfferid() );
        discountDTO.setParentitem( discount.getParentitem() );
        discountDTO.setPriceinfo( discountPriceInfoToDiscountPriceInfoDTO( discount.getPriceinfo() ) );
        discountDTO.setName( discount.getName() );
        discountDTO.setDescription( discount.getDescription() );
        discountDTO.setLevel( discount.getLevel() );
        HashMap<String, String> hashMap = discount.getOtherproperties();
        if ( hashMap != null ) {
            discountDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            discountDTO.setOtherproperties( null );
        }

        return discountDTO;
    }

    /**
     * Entity-to-DTO array pattern, the same as in the other direction: null gives null, empty
     * gives empty, and each slot converts in place with null slots kept.
     */
    protected DiscountDTO[] discountArrayToDiscountDTOArray(Discount[] discount) {
        if ( discount == null ) {
            return null;
        }

        DiscountDTO[] discountDTOTmp = new DiscountDTO[discount.length];
        int i = 0;
        for ( Discount discount1 : discount ) {
            discountDTOTmp[i] = discountToDiscountDTO( discount1 );
            i++;
        }

        return discountDTOTmp;
    }

    /**
     * Copies the fulfilment status and id back to the DTO.
     */
    protected FulfilmentIdDTO fulfilmentIdToFulfilmentIdDTO(FulfilmentId fulfilmentId) {
        if ( fulfilmentId == null ) {
            return null;
        }

        FulfilmentIdDTO fulfilmentIdDTO = new FulfilmentIdDTO();

        fulfilmentIdDTO.setStatus( fulfilmentId.getStatus() );
        fulfilmentIdDTO.setId( fulfilmentId.getId() );

        return fulfilmentIdDTO;
    }

    /**
     * Copies each address field back to the DTO unchanged; fulfilment info calls this for both its
     * shipping and return addresses.
     */
    protected AddressDTO addressToAddressDTO(Address address) {
        if ( address == null ) {
            return null;
        }

        AddressDTO addressDTO = new AddressDTO();

        addressDTO.setFirstname( address.getFirstname() );
        addressDTO.setLastname( address.getLastname() );
        addressDTO.setMiddlename( address.getMiddlename() );
        addressDTO.setType( address.getType() );
        addressDTO.setCompanyname( address.getCompanyname() );
        addressDTO.setDeliveryinstruction( address.getDeliveryinstruction() );
        addressDTO.setAddress1( address.getAddress1() );
        addressDTO.setAddress2( address.getAddress2() );
        addressDTO.setAddress3( address.getAddress3() );
        addressDTO.setCity( address.getCity() );
        addressDTO.setCounty( address.getCounty() );
        addressDTO.setState( address.getState() );
        addressDTO.setZip( address.getZip() );
        addressDTO.setCountry( address.getCountry() );
        addressDTO.setPhone( address.getPhone() );
        addressDTO.setEmail( address.getEmail() );

        return addressDTO;
    }

    /**
     * Converts one shipping price block to the DTO, copying its price, cost and ratio values and
     * converting its tax info and discount array. Fields are set in a different order from the
     * opposite helper, but the same set of values is carried across.
     */
    protected ShippingMethodPriceInfoDTO shippingMethodPriceInfoToShippingMethodPriceInfoDTO(ShippingMethodPriceInfo shippingMethodPriceInfo) {
        if ( shippingMethodPriceInfo == null ) {
            return null;
        }

        ShippingMethodPriceInfoDTO shippingMethodPriceInfoDTO = new ShippingMethodPriceInfoDTO();

        shippingMethodPriceInfoDTO.setMode( shippingMethodPriceInfo.getMode() );
        shippingMethodPriceInfoDTO.setConversionratio( shippingMethodPriceInfo.getConversionratio() );
        shippingMethodPriceInfoDTO.setEstprice( shippingMethodPriceInfo.getEstprice() );
        shippingMethodPriceInfoDTO.setTaxinfo( taxInfoToTaxInfoDTO( shippingMethodPriceInfo.getTaxinfo() ) );
        shippingMethodPriceInfoDTO.setEstcost( shippingMethodPriceInfo.getEstcost() );
        shippingMethodPriceInfoDTO.setPrice( shippingMethodPriceInfo.getPrice() );
        shippingMethodPriceInfoDTO.setCost( shippingMethodPriceInfo.getCost() );
        shippingMethodPriceInfoDTO.setDiscountinfo( discountArrayToDiscountDTOArray( shippingMethodPriceInfo.getDiscountinfo() ) );

        return shippingMethodPriceInfoDTO;
    }

    /**
     * Converts a shipping method's price blocks back, keeping order, length and null slots.
     */
    protected ShippingMethodPriceInfoDTO[] shippingMethodPriceInfoArrayToShippingMethodPriceInfoDTOArray(ShippingMethodPriceInfo[] shippingMethodPriceInfo) {
        if ( shippingMethodPriceInfo == null ) {
            return null;
        }

        ShippingMethodPriceInfoDTO[] shippingMethodPriceInfoDTOTmp = new ShippingMethodPriceInfoDTO[shippingMethodPriceInfo.length];
        int i = 0;
        for ( ShippingMethodPriceInfo shippingMethodPriceInfo1 : shippingMethodPriceInfo ) {
            shippingMethodPriceInfoDTOTmp[i] = shippingMethodPriceInfoToShippingMethodPriceInfoDTO( shippingMethodPriceInfo1 );
            i++;
        }

        return shippingMethodPriceInfoDTOTmp;
    }

    /**
     * Converts a shipping or return method back to the DTO: plain values are copied, the property
     * map is copied one level deep or set to null, and the price blocks are converted.
     */
    protected ShippingMethodDTO shippingMethodToShippingMethodDTO(ShippingMethod shippingMethod) {
        if ( shippingMethod == null ) {
            return null;
        }

        ShippingMethodDTO shippingMethodDTO = new ShippingMethodDTO();

        shippingMethodDTO.setCode( shippingMethod.getCode() );
        shippingMethodDTO.setName( shippingMethod.getName() );
        shippingMethodDTO.setDeliveryterm( shippingMethod.getDeliveryterm() );
        shippingMethodDTO.setDeliverystore( shippingMethod.getDeliverystore() );
        shippingMethodDTO.setExpectedshipmentdatetime( shippingMethod.getExpectedshipmentdatetime() );
        HashMap<String, String> hashMap = shippingMethod.getOtherproperties();
        if ( hashMap != null ) {
            shippingMethodDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            shippingMethodDTO.setOtherproperties( null );
        }
        shippingMethodDTO.setPriceinfo( shippingMethodPriceInfoArrayToShippingMethodPriceInfoDTOArray( shippingMethod.getPriceinfo() ) );

        return shippingMethodDTO;
    }

    /**
     * Copies phone, email and preferred contact back; used by fulfilment info and user tracking.
     */
    protected ContactInfoDTO contactInfoToContactInfoDTO(ContactInfo contactInfo) {
        if ( contactInfo == null ) {
            return null;
        }

        ContactInfoDTO contactInfoDTO = new ContactInfoDTO();

        contactInfoDTO.setPhone( contactInfo.getPhone() );
        contactInfoDTO.setEmail( contactInfo.getEmail() );
        contactInfoDTO.setPreferredcontact( contactInfo.getPreferredcontact() );

        return contactInfoDTO;
    }

    /**
     * Converts fulfilment info back to the DTO, sending the fulfilment id, both addresses, both
     * methods and the contact through their helpers and copying the shipment, tracking, label and
     * type values as they are.
     */
    protected FulfilmentInfoDTO fulfilmentInfoToFulfilmentInfoDTO(FulfilmentInfo fulfilmentInfo) {
        if ( fulfilmentInfo == null ) {
            return null;
        }

        FulfilmentInfoDTO fulfilmentInfoDTO = new FulfilmentInfoDTO();

        fulfilmentInfoDTO.setFulfilmentid( fulfilmentIdToFulfilmentIdDTO( fulfilmentInfo.getFulfilmentid() ) );
        fulfilmentInfoDTO.setShipmentid( fulfilmentInfo.getShipmentid() );
        fulfilmentInfoDTO.setShipmentdate( fulfilmentInfo.getShipmentdate() );
        fulfilmentInfoDTO.setTrackingurl( fulfilmentInfo.getTrackingurl() );
        fulfilmentInfoDTO.setShippingLabelURL( fulfilmentInfo.getShippingLabelURL() );
        fulfilmentInfoDTO.setShippingLabelImage( fulfilmentInfo.getShippingLabelImage() );
        fulfilmentInfoDTO.setType( fulfilmentInfo.getType() );
        fulfilmentInfoDTO.setShippingaddress( addressToAddressDTO( fulfilmentInfo.getShippingaddress() ) );
        fulfilmentInfoDTO.setShippingmethod( shippingMethodToShippingMethodDTO( fulfilmentInfo.getShippingmethod() ) );
        fulfilmentInfoDTO.setReturnmethod( shippingMethodToShippingMethodDTO( fulfilmentInfo.getReturnmethod() ) );
        fulfilmentInfoDTO.setReturnaddress( addressToAddressDTO( fulfilmentInfo.getReturnaddress() ) );
        fulfilmentInfoDTO.setShippingcontact( contactInfoToContactInfoDTO( fulfilmentInfo.getShippingcontact() ) );

        return fulfilmentInfoDTO;
    }

    /**
     * Converts one order tax line back, copying code and mode and converting its tax info.
     */
    protected OrderTaxInfoDTO orderTaxInfoToOrderTaxInfoDTO(OrderTaxInfo orderTaxInfo) {
        if ( orderTaxInfo == null ) {
            return null;
        }

        OrderTaxInfoDTO orderTaxInfoDTO = new OrderTaxInfoDTO();

        orderTaxInfoDTO.setTaxcode( orderTaxInfo.getTaxcode() );
        orderTaxInfoDTO.setTaxinfo( taxInfoToTaxInfoDTO( orderTaxInfo.getTaxinfo() ) );
        orderTaxInfoDTO.setMode( orderTaxInfo.getMode() );

        return orderTaxInfoDTO;
    }

    /**
     * Converts the order's tax lines back in order.
     */
    protected OrderTaxInfoDTO[] orderTaxInfoArrayToOrderTaxInfoDTOArray(OrderTaxInfo[] orderTaxInfo) {
        if ( orderTaxInfo == null ) {
            return null;
        }

        OrderTaxInfoDTO[] orderTaxInfoDTOTmp = new OrderTaxInfoDTO[orderTaxInfo.length];
        int i = 0;
        for ( OrderTaxInfo orderTaxInfo1 : orderTaxInfo ) {
            orderTaxInfoDTOTmp[i] = orderTaxInfoToOrderTaxInfoDTO( orderTaxInfo1 );
            i++;
        }

        return orderTaxInfoDTOTmp;
    }

    /**
     * Converts one extra charge back to the DTO: its values and flags are copied unchanged, and
     * the properties are always given as a new HashMap, or null when the entity has none.
     */
    protected OtherChargesDTO otherChargesToOtherChargesDTO(OtherCharges otherCharges) {
        if ( otherCharges == null ) {
            return null;
        }

        OtherChargesDTO otherChargesDTO = new OtherChargesDTO();

        otherChargesDTO.setName( otherCharges.getName() );
        otherChargesDTO.setChargeValue( otherCharges.getChargeValue() );
        otherChargesDTO.setChargeAgainst( otherCharges.getChargeAgainst() );
        otherChargesDTO.setDescription( otherCharges.getDescription() );
        otherChargesDTO.setTaxable( otherCharges.isTaxable() );
        otherChargesDTO.setType( otherCharges.getType() );
        otherChargesDTO.setChargeType( otherCharges.getChargeType() );
        otherChargesDTO.setChargeSource( otherCharges.getChargeSource() );
        otherChargesDTO.setChargeValueOverridable( otherCharges.isChargeValueOverridable() );
        otherChargesDTO.setWaiveOverridable( otherCharges.isWaiveOverridable() );
        otherChargesDTO.setWaivedByDefault( otherCharges.isWaivedByDefault() );
        otherChargesDTO.setCalculatedUnitValue( otherCharges.getCalculatedUnitValue() );
        otherChargesDTO.setCalculatedTotalValue( otherCharges.getCalculatedTotalValue() );
        // The entity's properties are read through the Map interface and copied into a new
        // HashMap, so the DTO never shares the entity's map object.
        Map<String, String> map = otherCharges.getProperties();
        if ( map != null ) {
            otherChargesDTO.setProperties( new HashMap<String, String>( map ) );
        }
        else {
            otherChargesDTO.setProperties( null );
        }

        return otherChargesDTO;
    }

    /**
     * Converts the order's extra charges back in order.
     */
    protected OtherChargesDTO[] otherChargesArrayToOtherChargesDTOArray(OtherCharges[] otherCharges) {
        if ( otherCharges == null ) {
            return null;
        }

        OtherChargesDTO[] otherChargesDTOTmp = new OtherChargesDTO[otherCharges.length];
        int i = 0;
        for ( OtherCharges otherCharges1 : otherCharges ) {
            otherChargesDTOTmp[i] = otherChargesToOtherChargesDTO( otherCharges1 );
            i++;
        }

        return otherChargesDTOTmp;
    }

    /**
     * Converts the order details block back by running its four parts through their helpers; each
     * part may be null on its own.
     */
    protected OrderDetailsDTO orderDetailsToOrderDetailsDTO(OrderDetails orderDetails) {
        if ( orderDetails == null ) {
            return null;
        }

        OrderDetailsDTO orderDetailsDTO = new OrderDetailsDTO();

        orderDetailsDTO.setDiscounts( discountArrayToDiscountDTOArray( orderDetails.getDiscounts() ) );
        orderDetailsDTO.setFulfilmentinfo( fulfilmentInfoToFulfilmentInfoDTO( orderDetails.getFulfilmentinfo() ) );
        orderDetailsDTO.setOrdertaxinfo( orderTaxInfoArrayToOrderTaxInfoDTOArray( orderDetails.getOrdertaxinfo() ) );
        orderDetailsDTO.setOtherCharges( otherChargesArrayToOtherChargesDTOArray( orderDetails.getOtherCharges() ) );

        return orderDetailsDTO;
    }

    /**
     * Converts one notification back. The property values are Objects shared between both maps
     * after the copy, so only adding or removing keys is kept apart, not changes inside a value.
     */
    protected NotificationDTO notificationToNotificationDTO(Notification notification) {
        if ( notification == null ) {
            return null;
        }

        NotificationDTO notificationDTO = new NotificationDTO();

        notificationDTO.setId( notification.getId() );
        notificationDTO.setCreatedtime( notification.getCreatedtime() );
        notificationDTO.setCreatedby( notification.getCreatedby() );
        notificationDTO.setStatus( notification.getStatus() );
        notificationDTO.setDescription( notification.getDescription() );
        notificationDTO.setType( notification.getType() );
        notificationDTO.setItemid( notification.getItemid() );
        notificationDTO.setPaymentitemid( notification.getPaymentitemid() );
        HashMap<String, Object> hashMap = notification.getProperties();
        if ( hashMap != null ) {
            notificationDTO.setProperties( new HashMap<String, Object>( hashMap ) );
        }
        else {
            notificationDTO.setProperties( null );
        }

        return notificationDTO;
    }

    /**
     * Converts order info's notifications back, keeping length and null slots.
     */
    protected NotificationDTO[] notificationArrayToNotificationDTOArray(Notification[] notification) {
        if ( notification == null ) {
            return null;
        }

        NotificationDTO[] notificationDTOTmp = new NotificationDTO[notification.length];
        int i = 0;
        for ( Notification notification1 : notification ) {
            notificationDTOTmp[i] = notificationToNotificationDTO( notification1 );
            i++;
        }

        return notificationDTOTmp;
    }

    /**
     * Copies the order metadata back unchanged, including version and dates, and converts the
     * notification array last.
     */
    protected OrderInfoDTO orderInfoToOrderInfoDTO(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return null;
        }

        OrderInfoDTO orderInfoDTO = new OrderInfoDTO();

        orderInfoDTO.setCollectionid( orderInfo.getCollectionid() );
        orderInfoDTO.setVersion( orderInfo.getVersion() );
        orderInfoDTO.setCreatedtime( orderInfo.getCreatedtime() );
        orderInfoDTO.setCreatedby( orderInfo.getCreatedby() );
        orderInfoDTO.setUpdatedtime( orderInfo.getUpdatedtime() );
        orderInfoDTO.setUpdatedby( orderInfo.getUpdatedby() );
        orderInfoDTO.setChannel( orderInfo.getChannel() );
        orderInfoDTO.setStoreid( orderInfo.getStoreid() );
        orderInfoDTO.setStorename( orderInfo.getStorename() );
        orderInfoDTO.setAffiliateid( orderInfo.getAffiliateid() );
        orderInfoDTO.setLocale( orderInfo.getLocale() );
        orderInfoDTO.setDeletable( orderInfo.isDeletable() );
        orderInfoDTO.setOrdertype( orderInfo.getOrdertype() );
        orderInfoDTO.setParentorderid( orderInfo.getParentorderid() );
        orderInfoDTO.setEffectiveorderdate( orderInfo.getEffectiveorderdate() );
        orderInfoDTO.setNotification( notificationArrayToNotificationDTOArray( orderInfo.getNotification() ) );

        return orderInfoDTO;
    }

    /**
     * Copies the descriptive item fields back to the DTO.
     */
    protected ItemInfoDTO itemInfoToItemInfoDTO(ItemInfo itemInfo) {
        if ( itemInfo == null ) {
            return null;
        }

        ItemInfoDTO itemInfoDTO = new ItemInfoDTO();

        itemInfoDTO.setName( itemInfo.getName() );
        itemInfoDTO.setCategoryid( itemInfo.getCategoryid() );
        itemInfoDTO.setImage( itemInfo.getImage() );
        itemInfoDTO.setLink( itemInfo.getLink() );
        itemInfoDTO.setDescription( itemInfo.getDescription() );
        itemInfoDTO.setSize( itemInfo.getSize() );
        itemInfoDTO.setColor( itemInfo.getColor() );
        itemInfoDTO.setStyle( itemInfo.getStyle() );
        itemInfoDTO.setFit( itemInfo.getFit() );
        itemInfoDTO.setDimension( itemInfo.getDimension() );

        return itemInfoDTO;
    }

    /**
     * Converts one item price block back, copying each price and the rounding amount and
     * converting its tax info.
     */
    protected ItemPriceInfoDTO itemPriceInfoToItemPriceInfoDTO(ItemPriceInfo itemPriceInfo) {
        if ( itemPriceInfo == null ) {
            return null;
        }

        ItemPriceInfoDTO itemPriceInfoDTO = new ItemPriceInfoDTO();

        itemPriceInfoDTO.setConversionratio( itemPriceInfo.getConversionratio() );
        itemPriceInfoDTO.setMode( itemPriceInfo.getMode() );
        itemPriceInfoDTO.setSaveprice( itemPriceInfo.getSaveprice() );
        itemPriceInfoDTO.setRegprice( itemPriceInfo.getRegprice() );
        itemPriceInfoDTO.setSaleprice( itemPriceInfo.getSaleprice() );
        itemPriceInfoDTO.setCostprice( itemPriceInfo.getCostprice() );
        itemPriceInfoDTO.setTaxinfo( taxInfoToTaxInfoDTO( itemPriceInfo.getTaxinfo() ) );
        itemPriceInfoDTO.setRoundoff( itemPriceInfo.getRoundoff() );

        return itemPriceInfoDTO;
    }

    /**
     * Serves both the item's and the order line's price block arrays in this direction.
     */
    protected ItemPriceInfoDTO[] itemPriceInfoArrayToItemPriceInfoDTOArray(ItemPriceInfo[] itemPriceInfo) {
        if ( itemPriceInfo == null ) {
            return null;
        }

        ItemPriceInfoDTO[] itemPriceInfoDTOTmp = new ItemPriceInfoDTO[itemPriceInfo.length];
        int i = 0;
        for ( ItemPriceInfo itemPriceInfo1 : itemPriceInfo ) {
            itemPriceInfoDTOTmp[i] = itemPriceInfoToItemPriceInfoDTO( itemPriceInfo1 );
            i++;
        }

        return itemPriceInfoDTOTmp;
    }

    /**
     * Converts the catalogue item back, with its info block, property map and price blocks each
     * handled by their own step.
     */
    protected ItemDTO itemToItemDTO(Item item) {
        if ( item == null ) {
            return null;
        }

        ItemDTO itemDTO = new ItemDTO();

        itemDTO.setInfo( itemInfoToItemInfoDTO( item.getInfo() ) );
        itemDTO.setWeightValue( item.getWeightValue() );
        itemDTO.setWeightUnits( item.getWeightUnits() );
        HashMap<String, String> hashMap = item.getOtherproperties();
        if ( hashMap != null ) {
            itemDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            itemDTO.setOtherproperties( null );
        }
        itemDTO.setMinpurchasequantity( item.getMinpurchasequantity() );
        itemDTO.setMaxpurchasequantity( item.getMaxpurchasequantity() );
        itemDTO.setPreordered( item.isPreordered() );
        itemDTO.setBackordered( item.isBackordered() );
        itemDTO.setSkuid( item.getSkuid() );
        itemDTO.setPid( item.getPid() );
        itemDTO.setUpc( item.getUpc() );
        itemDTO.setPriceinfo( itemPriceInfoArrayToItemPriceInfoDTOArray( item.getPriceinfo() ) );
        itemDTO.setTaxcode( item.getTaxcode() );
        itemDTO.setBinid( item.getBinid() );
        itemDTO.setVendor( item.getVendor() );

        return itemDTO;
    }

    /**
     * Copies the eight fulfilment figures back as they are.
     */
    protected FulfilMathDTO fulfilMathToFulfilMathDTO(FulfilMath fulfilMath) {
        if ( fulfilMath == null ) {
            return null;
        }

        FulfilMathDTO fulfilMathDTO = new FulfilMathDTO();

        fulfilMathDTO.setEstfulfilsale( fulfilMath.getEstfulfilsale() );
        fulfilMathDTO.setEstfulfilcost( fulfilMath.getEstfulfilcost() );
        fulfilMathDTO.setEstfulfiltax( fulfilMath.getEstfulfiltax() );
        fulfilMathDTO.setFulfilsale( fulfilMath.getFulfilsale() );
        fulfilMathDTO.setFulfilcost( fulfilMath.getFulfilcost() );
        fulfilMathDTO.setFulfiltax( fulfilMath.getFulfiltax() );
        fulfilMathDTO.setFulfildiscount( fulfilMath.getFulfildiscount() );
        fulfilMathDTO.setTotalfulfilsale( fulfilMath.getTotalfulfilsale() );

        return fulfilMathDTO;
    }

    /**
     * Converts one math block back, with its fulfilment figures converted separately; the entity
     * parameter type uses the full package name to avoid java.lang.Math.
     */
    protected MathDTO mathToMathDTO(com.renvazo.oms.model.entity.order.Math math) {
        if ( math == null ) {
            return null;
        }

        MathDTO mathDTO = new MathDTO();

        mathDTO.setPaymentid( math.getPaymentid() );
        mathDTO.setMode( math.getMode() );
        mathDTO.setFulfilmath( fulfilMathToFulfilMathDTO( math.getFulfilmath() ) );
        mathDTO.setSale( math.getSale() );
        mathDTO.setCost( math.getCost() );
        mathDTO.setDiscount( math.getDiscount() );
        mathDTO.setDiscountcost( math.getDiscountcost() );
        mathDTO.setPersonalizationsale( math.getPersonalizationsale() );
        mathDTO.setPersonalizationcost( math.getPersonalizationcost() );
        mathDTO.setPersonalizationdiscount( math.getPersonalizationdiscount() );
        mathDTO.setTotalsale( math.getTotalsale() );
        mathDTO.setEsttax( math.getEsttax() );
        mathDTO.setTax( math.getTax() );
        mathDTO.setTaxable( math.getTaxable() );
        mathDTO.setRoundoff( math.getRoundoff() );
        mathDTO.setOtherCharges( math.getOtherCharges() );
        mathDTO.setTaxOnOtherCharges( math.getTaxOnOtherCharges() );
        mathDTO.setOtherChargesIncludingTax( math.getOtherChargesIncludingTax() );

        return mathDTO;
    }

    /**
     * Converts any math array back; used for the order's array and the three arrays on every order
     * line.
     */
    protected MathDTO[] mathArrayToMathDTOArray(com.renvazo.oms.model.entity.order.Math[] math) {
        if ( math == null ) {
            return null;
        }

        MathDTO[] mathDTOTmp = new MathDTO[math.length];
        int i = 0;
        for ( com.renvazo.oms.model.entity.order.Math math1 : math ) {
            mathDTOTmp[i] = mathToMathDTO( math1 );
            i++;
        }

        return mathDTOTmp;
    }

    /**
     * Copies the block transaction value back.
     */
    protected InventoryDTO inventoryToInventoryDTO(Inventory inventory) {
        if ( inventory == null ) {
            return null;
        }

        InventoryDTO inventoryDTO = new InventoryDTO();

        inventoryDTO.setBlocktransaction( inventory.getBlocktransaction() );

        return inventoryDTO;
    }

    /**
     * Converts one personalization price block back, converting its tax info and discount array
     * and copying the other values.
     */
    protected PersonalizationPriceInfoDTO personalizationPriceInfoToPersonalizationPriceInfoDTO(PersonalizationPriceInfo personalizationPriceInfo) {
        if ( personalizationPriceInfo == null ) {
            return null;
        }

        PersonalizationPriceInfoDTO personalizationPriceInfoDTO = new PersonalizationPriceInfoDTO();

        personalizationPriceInfoDTO.setConversionratio( personalizationPriceInfo.getConversionratio() );
        personalizationPriceInfoDTO.setMode( personalizationPriceInfo.getMode() );
        personalizationPriceInfoDTO.setUnitpersonalizationcost( personalizationPriceInfo.getUnitpersonalizationcost() );
        personalizationPriceInfoDTO.setTaxinfo( taxInfoToTaxInfoDTO( personalizationPriceInfo.getTaxinfo() ) );
        personalizationPriceInfoDTO.setTotalpersonalizationcost( personalizationPriceInfo.getTotalpersonalizationcost() );
        personalizationPriceInfoDTO.setUnitpersonalizationprice( personalizationPriceInfo.getUnitpersonalizationprice() );
        personalizationPriceInfoDTO.setTotalpersonalizationprice( personalizationPriceInfo.getTotalpersonalizationprice() );
        personalizationPriceInfoDTO.setDiscount( discountArrayToDiscountDTOArray( personalizationPriceInfo.getDiscount() ) );

        return personalizationPriceInfoDTO;
    }

    /**
     * Converts a personalization's price blocks back in order.
     */
    protected PersonalizationPriceInfoDTO[] personalizationPriceInfoArrayToPersonalizationPriceInfoDTOArray(PersonalizationPriceInfo[] personalizationPriceInfo) {
        if ( personalizationPriceInfo == null ) {
            return null;
        }

        PersonalizationPriceInfoDTO[] personalizationPriceInfoDTOTmp = new PersonalizationPriceInfoDTO[personalizationPriceInfo.length];
        int i = 0;
        for ( PersonalizationPriceInfo personalizationPriceInfo1 : personalizationPriceInfo ) {
            personalizationPriceInfoDTOTmp[i] = personalizationPriceInfoToPersonalizationPriceInfoDTO( personalizationPriceInfo1 );
            i++;
        }

        return personalizationPriceInfoDTOTmp;
    }

    /**
     * Converts one personalization back, copying its simple values and converting its price
     * blocks.
     */
    protected PersonalizationDTO personalizationToPersonalizationDTO(Personalization personalization) {
        if ( personalization == null ) {
            return null;
        }

        PersonalizationDTO personalizationDTO = new PersonalizationDTO();

        personalizationDTO.setId( personalization.getId() );
        personalizationDTO.setSkuid( personalization.getSkuid() );
        personalizationDTO.setReceipt( personalization.isReceipt() );
        personalizationDTO.setMessage( personalization.getMessage() );
        personalizationDTO.setWrap( personalization.getWrap() );
        personalizationDTO.setPriceinfo( personalizationPriceInfoArrayToPersonalizationPriceInfoDTOArray( personalization.getPriceinfo() ) );

        return personalizationDTO;
    }

    /**
     * Converts an order line's personalizations back in order.
     */
    protected PersonalizationDTO[] personalizationArrayToPersonalizationDTOArray(Personalization[] personalization) {
        if ( personalization == null ) {
            return null;
        }

        PersonalizationDTO[] personalizationDTOTmp = new PersonalizationDTO[personalization.length];
        int i = 0;
        for ( Personalization personalization1 : personalization ) {
            personalizationDTOTmp[i] = personalizationToPersonalizationDTO( personalization1 );
            i++;
        }

        return personalizationDTOTmp;
    }

    /**
     * Copies the status and id of one status transaction back.
     */
    protected StatusTransactionDTO statusTransactionToStatusTransactionDTO(StatusTransaction statusTransaction) {
        if ( statusTransaction == null ) {
            return null;
        }

        StatusTransactionDTO statusTransactionDTO = new StatusTransactionDTO();

        statusTransactionDTO.setStatus( statusTransaction.getStatus() );
        statusTransactionDTO.setId( statusTransaction.getId() );

        return statusTransactionDTO;
    }

    /**
     * Converts an order line's status transactions back, keeping their order.
     */
    protected StatusTransactionDTO[] statusTransactionArrayToStatusTransactionDTOArray(StatusTransaction[] statusTransaction) {
        if ( statusTransaction == null ) {
            return null;
        }

        StatusTransactionDTO[] statusTransactionDTOTmp = new StatusTransactionDTO[statusTransaction.length];
        int i = 0;
        for ( StatusTransaction statusTransaction1 : statusTransaction ) {
            statusTransactionDTOTmp[i] = statusTransactionToStatusTransactionDTO( statusTransaction1 );
            i++;
        }

        return statusTransactionDTOTmp;
    }

    /**
     * Converts one allowed input back; the allowed values array is copied to a new array only when
     * present, so a null array leaves the DTO's starting value.
     */
    protected AllowedInputsDTO allowedInputsToAllowedInputsDTO(AllowedInputs allowedInputs) {
        if ( allowedInputs == null ) {
            return null;
        }

        AllowedInputsDTO allowedInputsDTO = new AllowedInputsDTO();

        allowedInputsDTO.setName( allowedInputs.getName() );
        allowedInputsDTO.setType( allowedInputs.getType() );
        String[] allowedValues = allowedInputs.getAllowedValues();
        if ( allowedValues != null ) {
            allowedInputsDTO.setAllowedValues( Arrays.copyOf( allowedValues, allowedValues.length ) );
        }
        allowedInputsDTO.setMin( allowedInputs.getMin() );
        allowedInputsDTO.setMax( allowedInputs.getMax() );
        allowedInputsDTO.setLabel( allowedInputs.getLabel() );
        allowedInputsDTO.setRequired( allowedInputs.isRequired() );
        allowedInputsDTO.setAllowedCharacter( allowedInputs.getAllowedCharacter() );
        allowedInputsDTO.setMinXPath( allowedInputs.getMinXPath() );
        allowedInputsDTO.setMaxXPath( allowedInputs.getMaxXPath() );

        return allowedInputsDTO;
    }

    /**
     * Converts a patch field entry's allowed inputs back in order.
     */
    protected AllowedInputsDTO[] allowedInputsArrayToAllowedInputsDTOArray(AllowedInputs[] allowedInputs) {
        if ( allowedInputs == null ) {
            return null;
        }

        AllowedInputsDTO[] allowedInputsDTOTmp = new AllowedInputsDTO[allowedInputs.length];
        int i = 0;
        for ( AllowedInputs allowedInputs1 : allowedInputs ) {
            allowedInputsDTOTmp[i] = allowedInputsToAllowedInputsDTO( allowedInputs1 );
            i++;
        }

        return allowedInputsDTOTmp;
    }

    /**
     * Converts one allowed patch field entry back, copying its status, message and action name and
     * converting its inputs.
     */
    protected AllowedPatchFieldsDTO allowedPatchFieldsToAllowedPatchFieldsDTO(AllowedPatchFields allowedPatchFields) {
        if ( allowedPatchFields == null ) {
            return null;
        }

        AllowedPatchFieldsDTO allowedPatchFieldsDTO = new AllowedPatchFieldsDTO();

        allowedPatchFieldsDTO.setStatus( allowedPatchFields.getStatus() );
        allowedPatchFieldsDTO.setAllowedInputs( allowedInputsArrayToAllowedInputsDTOArray( allowedPatchFields.getAllowedInputs() ) );
        allowedPatchFieldsDTO.setConfirmationMessage( allowedPatchFields.getConfirmationMessage() );
        allowedPatchFieldsDTO.setActionName( allowedPatchFields.getActionName() );

        return allowedPatchFieldsDTO;
    }

    /**
     * Serves both the order's and each order line's allowed patch fields in this direction.
     */
    protected AllowedPatchFieldsDTO[] allowedPatchFieldsArrayToAllowedPatchFieldsDTOArray(AllowedPatchFields[] allowedPatchFields) {
        if ( allowedPatchFields == null ) {
            return null;
        }

        AllowedPatchFieldsDTO[] allowedPatchFieldsDTOTmp = new AllowedPatchFieldsDTO[allowedPatchFields.length];
        int i = 0;
        for ( AllowedPatchFields allowedPatchFields1 : allowedPatchFields ) {
            allowedPatchFieldsDTOTmp[i] = allowedPatchFieldsToAllowedPatchFieldsDTO( allowedPatchFields1 );
            i++;
        }

        return allowedPatchFieldsDTOTmp;
    }

    /**
     * Converts one order line back to its DTO, turning the numeric line id into text and sending
     * each nested part through its entity-to-DTO helper. The other values are copied as they are,
     * and the property map and next-status array are copied one level deep.
     */
    protected OrderItemDTO orderItemToOrderItemDTO(OrderItem orderItem) {
        if ( orderItem == null ) {
            return null;
        }

        OrderItemDTO orderItemDTO = new OrderItemDTO();

        orderItemDTO.setId( orderItem.getId() );
        // This direction has no null check, and the text is the plain decimal form, so a line id
        // read in as "007" comes back out as "7".
        orderItemDTO.setLineid( String.valueOf( orderItem.getLineid() ) );
        orderItemDTO.setStatus( orderItem.getStatus() );
        String[] nextstatus = orderItem.getNextstatus();
        if ( nextstatus != null ) {
            orderItemDTO.setNextstatus( Arrays.copyOf( nextstatus, nextstatus.length ) );
        }
        orderItemDTO.setDisplaystatus( orderItem.getDisplaystatus() );
        orderItemDTO.setItem( itemToItemDTO( orderItem.getItem() ) );
        orderItemDTO.setFulfilmentinfo( fulfilmentInfoToFulfilmentInfoDTO( orderItem.getFulfilmentinfo() ) );
        // The three math arrays are converted one by one with the same helper, as on the way in.
        orderItemDTO.setMath( mathArrayToMathDTOArray( orderItem.getMath() ) );
        orderItemDTO.setMathordershipping( mathArrayToMathDTOArray( orderItem.getMathordershipping() ) );
        orderItemDTO.setMathordertax( mathArrayToMathDTOArray( orderItem.getMathordertax() ) );
        orderItemDTO.setInventory( inventoryToInventoryDTO( orderItem.getInventory() ) );
        orderItemDTO.setPersonalization( personalizationArrayToPersonalizationDTOArray( orderItem.getPersonalization() ) );
        orderItemDTO.setDiscounts( discountArrayToDiscountDTOArray( orderItem.getDiscounts() ) );
        orderItemDTO.setStatustransaction( statusTransactionArrayToStatusTransactionDTOArray( orderItem.getStatustransaction() ) );
        orderItemDTO.setQuantity( orderItem.getQuantity() );
        orderItemDTO.setReturnable( orderItem.isReturnable() );
        orderItemDTO.setReturnType( orderItem.isReturnType() );
        orderItemDTO.setPriceinfo( itemPriceInfoArrayToItemPriceInfoDTOArray( orderItem.getPriceinfo() ) );
        orderItemDTO.setStoreid( orderItem.getStoreid() );
        orderItemDTO.setStorename( orderItem.getStorename() );
        // The line's property map is copied, or set to null when missing.
        HashMap<String, String> hashMap = orderItem.getOtherproperties();
        if ( hashMap != null ) {
            orderItemDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            orderItemDTO.setOtherproperties( null );
        }
        orderItemDTO.setAllowedPatchFields( allowedPatchFieldsArrayToAllowedPatchFieldsDTOArray( orderItem.getAllowedPatchFields() ) );
        orderItemDTO.setOrderType( orderItem.getOrderType() );
        orderItemDTO.setParentItemId( orderItem.getParentItemId() );
        orderItemDTO.setParentLineId( orderItem.getParentLineId() );

        return orderItemDTO;
    }

    /**
     * Converts every order line back in order, keeping null slots.
     */
    protected OrderItemDTO[] orderItemArrayToOrderItemDTOArray(OrderItem[] orderItem) {
        if ( orderItem == null ) {
            return null;
        }

        OrderItemDTO[] orderItemDTOTmp = new OrderItemDTO[orderItem.length];
        int i = 0;
        for ( OrderItem orderItem1 : orderItem ) {
            orderItemDTOTmp[i] = orderItemToOrderItemDTO( orderItem1 );
            i++;
        }

        return orderItemDTOTmp;
    }

    /**
     * Converts one payment item back to its DTO. The transaction type constant is written out with
     * name(), its declared name, which Enum.valueOf in paymentItemDTOToPaymentItem reads back, so
     * the type survives a trip through both directions.
     */
    protected PaymentItemDTO paymentItemToPaymentItemDTO(PaymentItem paymentItem) {
        if ( paymentItem == null ) {
            return null;
        }

        PaymentItemDTO paymentItemDTO = new PaymentItemDTO();

        paymentItemDTO.setId( paymentItem.getId() );
        paymentItemDTO.setStatus( paymentItem.getStatus() );
        paymentItemDTO.setValue( paymentItem.getValue() );
        paymentItemDTO.setPaymentrefid( paymentItem.getPaymentrefid() );
        HashMap<String, String> hashMap = paymentItem.getOtherproperties();
        if ( hashMap != null ) {
            paymentItemDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            paymentItemDTO.setOtherproperties( null );
        }
        paymentItemDTO.setTransactionid( paymentItem.getTransactionid() );
        // A null type skips the setter, leaving the DTO's starting value.
        if ( paymentItem.getTransactiontype() != null ) {
            paymentItemDTO.setTransactiontype( paymentItem.getTransactiontype().name() );
        }

        return paymentItemDTO;
    }

    /**
     * Converts a payment's items back in order.
     */
    protected PaymentItemDTO[] paymentItemArrayToPaymentItemDTOArray(PaymentItem[] paymentItem) {
        if ( paymentItem == null ) {
            return null;
        }

        PaymentItemDTO[] paymentItemDTOTmp = new PaymentItemDTO[paymentItem.length];
        int i = 0;
        for ( PaymentItem paymentItem1 : paymentItem ) {
            paymentItemDTOTmp[i] = paymentItemToPaymentItemDTO( paymentItem1 );
            i++;
        }

        return paymentItemDTOTmp;
    }

    /**
     * Converts one payment transaction back: each plain value is copied as it is and the property
     * map is copied one level deep, with null kept as null.
     */
    protected PaymentTransactionDTO paymentTransactionToPaymentTransactionDTO(PaymentTransaction paymentTransaction) {
        if ( paymentTransaction == null ) {
            return null;
        }

        PaymentTransactionDTO paymentTransactionDTO = new PaymentTransactionDTO();

        paymentTransactionDTO.setId( paymentTransaction.getId() );
        paymentTransactionDTO.setCreatedtime( paymentTransaction.getCreatedtime() );
        paymentTransactionDTO.setCreatedby( paymentTransaction.getCreatedby() );
        paymentTransactionDTO.setComponent( paymentTransaction.getComponent() );
        paymentTransactionDTO.setType( paymentTransaction.getType() );
        paymentTransactionDTO.setCurrentstatus( paymentTransaction.getCurrentstatus() );
        paymentTransactionDTO.setUpdatestatus( paymentTransaction.getUpdatestatus() );
        paymentTransactionDTO.setResponsecode( paymentTransaction.getResponsecode() );
        paymentTransactionDTO.setResponsemessage( paymentTransaction.getResponsemessage() );
        paymentTransactionDTO.setDescription( paymentTransaction.getDescription() );
        HashMap<String, String> hashMap = paymentTransaction.getOtherproperties();
        if ( hashMap != null ) {
            paymentTransactionDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            paymentTransactionDTO.setOtherproperties( null );
        }
        paymentTransactionDTO.setValue( paymentTransaction.getValue() );
        paymentTransactionDTO.setTransactioncode( paymentTransaction.getTransactioncode() );
        paymentTransactionDTO.setPaymentrefid( paymentTransaction.getPaymentrefid() );

        return paymentTransactionDTO;
    }

    /**
     * Converts a payment's transactions back in order.
     */
    protected PaymentTransactionDTO[] paymentTransactionArrayToPaymentTransactionDTOArray(PaymentTransaction[] paymentTransaction) {
        if ( paymentTransaction == null ) {
            return null;
        }

        PaymentTransactionDTO[] paymentTransactionDTOTmp = new PaymentTransactionDTO[paymentTransaction.length];
        int i = 0;
        for ( PaymentTransaction paymentTransaction1 : paymentTransaction ) {
            paymentTransactionDTOTmp[i] = paymentTransactionToPaymentTransactionDTO( paymentTransaction1 );
            i++;
        }

        return paymentTransactionDTOTmp;
    }

    /**
     * Converts one payment back, copying its plain values and converting its items and
     * transactions.
     */
    protected PaymentDTO paymentToPaymentDTO(Payment payment) {
        if ( payment == null ) {
            return null;
        }

        PaymentDTO paymentDTO = new PaymentDTO();

        paymentDTO.setId( payment.getId() );
        paymentDTO.setValue( payment.getValue() );
        paymentDTO.setType( payment.getType() );
        paymentDTO.setFormat( payment.getFormat() );
        paymentDTO.setMode( payment.getMode() );
        paymentDTO.setPaymentitems( paymentItemArrayToPaymentItemDTOArray( payment.getPaymentitems() ) );
        paymentDTO.setTransaction( paymentTransactionArrayToPaymentTransactionDTOArray( payment.getTransaction() ) );

        return paymentDTO;
    }

    /**
     * Converts the order's payments back in order.
     */
    protected PaymentDTO[] paymentArrayToPaymentDTOArray(Payment[] payment) {
        if ( payment == null ) {
            return null;
        }

        PaymentDTO[] paymentDTOTmp = new PaymentDTO[payment.length];
        int i = 0;
        for ( Payment payment1 : payment ) {
            paymentDTOTmp[i] = paymentToPaymentDTO( payment1 );
            i++;
        }

        return paymentDTOTmp;
    }

    /**
     * Converts one order transaction back, copying its values and map and converting its single
     * math block.
     */
    protected OrderTransactionDTO orderTransactionToOrderTransactionDTO(OrderTransaction orderTransaction) {
        if ( orderTransaction == null ) {
            return null;
        }

        OrderTransactionDTO orderTransactionDTO = new OrderTransactionDTO();

        orderTransactionDTO.setId( orderTransaction.getId() );
        orderTransactionDTO.setCreatedtime( orderTransaction.getCreatedtime() );
        orderTransactionDTO.setCreatedby( orderTransaction.getCreatedby() );
        orderTransactionDTO.setComponent( orderTransaction.getComponent() );
        orderTransactionDTO.setType( orderTransaction.getType() );
        orderTransactionDTO.setCurrentstatus( orderTransaction.getCurrentstatus() );
        orderTransactionDTO.setUpdatestatus( orderTransaction.getUpdatestatus() );
        orderTransactionDTO.setResponsecode( orderTransaction.getResponsecode() );
        orderTransactionDTO.setResponsemessage( orderTransaction.getResponsemessage() );
        orderTransactionDTO.setDescription( orderTransaction.getDescription() );
        HashMap<String, String> hashMap = orderTransaction.getOtherproperties();
        if ( hashMap != null ) {
            orderTransactionDTO.setOtherproperties( new HashMap<String, String>( hashMap ) );
        }
        else {
            orderTransactionDTO.setOtherproperties( null );
        }
        orderTransactionDTO.setOrderitemid( orderTransaction.getOrderitemid() );
        orderTransactionDTO.setMath( mathToMathDTO( orderTransaction.getMath() ) );

        return orderTransactionDTO;
    }

    /**
     * Converts the order's transactions back, keeping null slots.
     */
    protected OrderTransactionDTO[] orderTransactionArrayToOrderTransactionDTOArray(OrderTransaction[] orderTransaction) {
        if ( orderTransaction == null ) {
            return null;
        }

        OrderTransactionDTO[] orderTransactionDTOTmp = new OrderTransactionDTO[orderTransaction.length];
        int i = 0;
        for ( OrderTransaction orderTransaction1 : orderTransaction ) {
            orderTransactionDTOTmp[i] = orderTransactionToOrderTransactionDTO( orderTransaction1 );
            i++;
        }

        return orderTransactionDTOTmp;
    }

    /**
     * Copies the code and message of one fraud reason back.
     */
    protected FraudReasonDTO fraudReasonToFraudReasonDTO(FraudReason fraudReason) {
        if ( fraudReason == null ) {
            return null;
        }

        FraudReasonDTO fraudReasonDTO = new FraudReasonDTO();

        fraudReasonDTO.setCode( fraudReason.getCode() );
        fraudReasonDTO.setMessage( fraudReason.getMessage() );

        return fraudReasonDTO;
    }

    /**
     * Converts a fraud entry's reason array back in order.
     */
    protected FraudReasonDTO[] fraudReasonArrayToFraudReasonDTOArray(FraudReason[] fraudReason) {
        if ( fraudReason == null ) {
            return null;
        }

        FraudReasonDTO[] fraudReasonDTOTmp = new FraudReasonDTO[fraudReason.length];
        int i = 0;
        for ( FraudReason fraudReason1 : fraudReason ) {
            fraudReasonDTOTmp[i] = fraudReasonToFraudReasonDTO( fraudReason1 );
            i++;
        }

        return fraudReasonDTOTmp;
    }

    /**
     * Converts a fraud history record back, with its one reason sent through the single-reason
     * helper.
     */
    protected FraudHistoryDTO fraudHistoryToFraudHistoryDTO(FraudHistory fraudHistory) {
        if ( fraudHistory == null ) {
            return null;
        }

        FraudHistoryDTO fraudHistoryDTO = new FraudHistoryDTO();

        fraudHistoryDTO.setStatus( fraudHistory.getStatus() );
        fraudHistoryDTO.setReason( fraudReasonToFraudReasonDTO( fraudHistory.getReason() ) );
        fraudHistoryDTO.setCreatedtime( fraudHistory.getCreatedtime() );

        return fraudHistoryDTO;
    }

    /**
     * Converts one fraud entry back, with its reasons as an array and its history as a single
     * record.
     */
    protected FraudDTO fraudToFraudDTO(Fraud fraud) {
        if ( fraud == null ) {
            return null;
        }

        FraudDTO fraudDTO = new FraudDTO();

        fraudDTO.setId( fraud.getId() );
        fraudDTO.setStatus( fraud.getStatus() );
        fraudDTO.setType( fraud.getType() );
        fraudDTO.setReason( fraudReasonArrayToFraudReasonDTOArray( fraud.getReason() ) );
        fraudDTO.setNotes( fraud.getNotes() );
        fraudDTO.setCreatedtime( fraud.getCreatedtime() );
        fraudDTO.setUpdatedtime( fraud.getUpdatedtime() );
        fraudDTO.setHistory( fraudHistoryToFraudHistoryDTO( fraud.getHistory() ) );

        return fraudDTO;
    }

    /**
     * Converts the order's fraud entries back in order.
     */
    protected FraudDTO[] fraudArrayToFraudDTOArray(Fraud[] fraud) {
        if ( fraud == null ) {
            return null;
        }

        FraudDTO[] fraudDTOTmp = new FraudDTO[fraud.length];
        int i = 0;
        for ( Fraud fraud1 : fraud ) {
            fraudDTOTmp[i] = fraudToFraudDTO( fraud1 );
            i++;
        }

        return fraudDTOTmp;
    }

    /**
     * Converts the shopper details back, copying each plain value and converting the contact.
     */
    protected UserTrackingDTO userTrackingToUserTrackingDTO(UserTracking userTracking) {
        if ( userTracking == null ) {
            return null;
        }

        UserTrackingDTO userTrackingDTO = new UserTrackingDTO();

        userTrackingDTO.setFirstname( userTracking.getFirstname() );
        userTrackingDTO.setLastname( userTracking.getLastname() );
        userTrackingDTO.setZip( userTracking.getZip() );
        userTrackingDTO.setGuestuser( userTracking.isGuestuser() );
        userTrackingDTO.setGuestuserid( userTracking.getGuestuserid() );
        userTrackingDTO.setIp( userTracking.getIp() );
        userTrackingDTO.setAccountid( userTracking.getAccountid() );
        userTrackingDTO.setCostcentre( userTracking.getCostcentre() );
        userTrackingDTO.setUserid( userTracking.getUserid() );
        userTrackingDTO.setBudgetId( userTracking.getBudgetId() );
        userTrackingDTO.setUsercontact( contactInfoToContactInfoDTO( userTracking.getUsercontact() ) );

        return userTrackingDTO;
    }

    /**
     * Converts one note back. Its created time is stored as text and is parsed into a number only
     * when present, so a null time leaves the DTO's starting value.
     */
    protected NoteDTO noteToNoteDTO(Note note) {
        if ( note == null ) {
            return null;
        }

        NoteDTO noteDTO = new NoteDTO();

        noteDTO.setDescription( note.getDescription() );
        noteDTO.setCreatedby( note.getCreatedby() );
        if ( note.getCreatedtime() != null ) {
            // Long.parseLong accepts only an optional sign and decimal digits, so "12345" gives
            // 12345 while text such as "12:00" throws NumberFormatException and stops the whole
            // toDto call.
            noteDTO.setCreatedtime( Long.parseLong( note.getCreatedtime() ) );
        }

        return noteDTO;
    }

    /**
     * Converts the order's notes back in order; one note whose time cannot be parsed makes this
     * throw.
     */
    protected NoteDTO[] noteArrayToNoteDTOArray(Note[] note) {
        if ( note == null ) {
            return null;
        }

        NoteDTO[] noteDTOTmp = new NoteDTO[note.length];
        int i = 0;
        for ( Note note1 : note ) {
            noteDTOTmp[i] = noteToNoteDTO( note1 );
            i++;
        }

        return noteDTOTmp;
    }
}
