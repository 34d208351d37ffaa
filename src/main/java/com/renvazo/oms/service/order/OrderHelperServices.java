/*
 * Base class whose protected, injected fields give order services shared access to order and
 * collection repositories, assemblers, auth helpers, lookup and search utilities, and the order
 * lock service.
 */
package com.renvazo.oms.service.order;

import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.oms.helper.AuthHelper;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.message.OmsMessageSender;
import com.renvazo.oms.model.assembler.CollectionAssembler;
import com.renvazo.oms.model.assembler.OrderAssembler;
import com.renvazo.oms.repository.collection.CollectionAttributeRepository;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.repository.order.OrderRespository;
import com.renvazo.oms.service.EcommCoreServices;
import com.renvazo.oms.service.collection.GetCollectionByIdService;
import com.renvazo.oms.service.order.impl.GetLockOrderServiceImpl;
import com.renvazo.oms.util.SearchUtil;

import org.camunda.bpm.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderHelperServices extends EcommCoreServices {

	@Autowired
	protected OrderRespository orderRepository;

	@Autowired
	protected GetCollectionByIdService collectionByIdService;
	
	@Autowired
	protected CollectionRepository collectionRepository;

	@Autowired
	protected CollectionAttributeRepository collectionAttributeRepository;

	@Autowired
	protected OrderAssembler assembler;

	/**
	 * Injection is optional, so this can be null and subclasses must check it before sending.
	 */
	@Autowired(required = false)
	protected OmsMessageSender messageSender;

	@Autowired
	protected AuthHelper authHelper;

	@Autowired
	protected AuthorizationProperties authProps;
	
	/**
	 * Wired as the concrete lock class rather than the GetLockOrderService interface.
	 */
	@Autowired
	protected GetLockOrderServiceImpl getOrderLock;

	@Autowired
	protected CollectionAssembler collectionAssembler;
	
	/**
	 * Optional like messageSender; null when no TaskService bean exists.
	 */
	@Autowired(required = false)
	protected TaskService taskService;

	@Autowired
	protected SearchUtil searchUtil;

	@Autowired
	protected OrderHelper orderHelper;
}
