/*
 * MapStruct generates the implementation of this Order/OrderDTO mapping interface at build time.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.order.Order;

import org.mapstruct.Mapper;

@Mapper
public interface OrderMapper {
    
	Order toEntity(OrderDTO orderDto);

    OrderDTO toDto(Order order);

}
