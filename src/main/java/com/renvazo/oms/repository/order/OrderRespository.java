/*
 * Declares MongoDB reads of Order documents through Spring Data: fixed queries with positional
 * parameters, and SpEL-built queries that drop any filter the request leaves unset, alongside the
 * MongoRepository CRUD methods and the custom OrderTemplate methods. Each SpEL slot emits either
 * the real condition or { $where: 'true' }, a clause that matches every document, so all slots can
 * sit in one $and. In findAll, fromDate and toDate are exclusive bounds on orderinfo.createdtime
 * in separate $and entries, so fromDate 100 and toDate 200 keep only orders with 100 < createdtime
 * < 200, while status, itemstatus, skuid and orderid match by $in.
 */
package com.renvazo.oms.repository.order;

import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.GetAllOrderRequest;
import com.renvazo.oms.model.request.order.GetOrderRequest;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Spring Data MongoDb repository to provide access to mongodb collection Order
 *
 */
@Repository
public interface OrderRespository extends MongoRepository<Order, String> ,OrderTemplate {

	/**
	 * Api to get an order that matched with passed orderId and collectionId.
	 * 
	 * @param orderId
	 * @param collectionId
	 * @return {@link Order}
	 */
	@Query("{ '_id' : ?0 , 'orderinfo.collectionid':?1}")
	Order findOrderByCollectionIdandOrderId(String orderId,long collectionId);

	/**
	 * A null orderid or userid, or a collectionid of 0, makes that slot always true; e.g. orderid
	 * "A1" with collectionid 0 and userid null matches order A1 in any collection, and leaving all
	 * three unset puts no restriction on the query.
	 */
	@Query("{ $and :[" + ":#{ #orderrequest.orderid == null ? { $where : 'true'} : { '_id' : #orderrequest.orderid  } }, " + 
			":#{ #orderrequest.collectionid == 0 ? { $where : 'true'} : { 'orderinfo.collectionid' : #orderrequest.collectionid } }, " + 
			":#{ #orderrequest.userid == null ? { $where :'true' } : { 'usertracking.userid' : #orderrequest.userid  } } ] }")
	Order findOrderById(@Param("orderrequest") GetOrderRequest orderrequest);

	/**
	 * Api to get orders filtered by passed request which is instance of
	 * GetAllOrderRequest having attributes such as orderid,status etc.
	 * 
	 * @param orderrequests is instance of {@link GetAllOrderRequest}
	 * @param pageable
	 * @return page of {@link Order}
	 */
	@Query("{$and :[" +
			":#{ #orderrequests.collectionId == 0 ? { $where : 'true'} : { 'orderinfo.collectionid' : #orderrequests.collectionId }}, " + 
			":#{ #orderrequests.firstName == null ? { $where : 'true'} : { 'usertracking.firstname' : #orderrequests.firstName } }, " + 
			":#{ #orderrequests.email == null ? { $where : 'true'} : { 'usertracking.usercontact.email' : #orderrequests.email } }, " + 
			":#{ #orderrequests.lastName == null ? { $where : 'true'} : { 'usertracking.lastname' : #orderrequests.lastName } }, " + 
			":#{ #orderrequests.toDate == 0 ? { $where : 'true'} :  { 'orderinfo.createdtime' : { '$lt': #orderrequests.toDate } } }, " + 
			":#{ #orderrequests.fromDate == 0 ? { $where :'true' } : { 'orderinfo.createdtime' : { '$gt': #orderrequests.fromDate } } }, " + 
			":#{ #orderrequests.userid == null ? { $where :'true' } : { 'usertracking.userid' :  #orderrequests.userid  } }, " + 
			":#{ #orderrequests.zip == null ? { $where :'true' } : { 'usertracking.zip' : #orderrequests.zip } }, " + 
			":#{ #orderrequests.itemstatus == null ? { $where :'true' } : { 'orderitems.status' : { '$in' : #orderrequests.itemstatus } } }, " + 
			":#{ #orderrequests.status == null ? { $where : 'true'} : { 'status' : { '$in' : #orderrequests.status } } }, " + 
			":#{ #orderrequests.skuid == null ? { $where : 'true'} : { 'orderitems.item.skuid' : { '$in' : #orderrequests.skuid } } }, " + 
			":#{ #orderrequests.accountid == null ? { $where : 'true'} : { 'usertracking.accountid' : #orderrequests.accountid } }, " + 
			":#{ #orderrequests.costcentre == null ? { $where : 'true'} : { 'usertracking.costcentre' : #orderrequests.costcentre } }, " + 
			":#{ #orderrequests.orderid == null ? { $where : 'true'} : { '_id' : { '$in' : #orderrequests.orderid } } } ] }")
	Page<Order> findAll(@Param("orderrequests") GetAllOrderRequest orderrequests, Pageable pageable);

	/**
	 * Both fields must match; every such order is returned, as an empty list when none match, with
	 * no paging or sorting.
	 */
	@Query("{'orderinfo.collectionid':?0, 'orderinfo.parentorderid':?1}")
	List<Order> findOrderByCollectionIdAndParentOrderId(long collectionid, String parentorderid);
}
