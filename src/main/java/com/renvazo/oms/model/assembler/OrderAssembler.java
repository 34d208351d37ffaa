/*
 * Converts between Order and OrderDTO by delegating to the MapStruct-generated OrderMapper. The
 * mapper is obtained from Mappers.getMapper on each call rather than injected.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.order.Order;

import org.mapstruct.factory.Mappers;
import org.springframework.stereotype.Component;

@Component
public class OrderAssembler implements AbstractEntityAssembler<Order, OrderDTO>{
	
	@Override
	public OrderDTO toDto(Order order) {
		OrderMapper mapper = Mappers.getMapper(OrderMapper.class);
		return mapper.toDto(order);
	}

	@Override
	public Order toEntity(OrderDTO orderDto) {
		OrderMapper mapper = Mappers.getMapper(OrderMapper.class);
		return mapper.toEntity(orderDto);

	}
	
}
