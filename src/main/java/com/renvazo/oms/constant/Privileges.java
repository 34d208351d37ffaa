/*
 * Holds privilege identifiers, each made of oms, an action and a resource joined by slashes,
 * covering view, create, update and delete for collections and collection properties.
 */
package com.renvazo.oms.constant;

public class Privileges {
	public static final String VIEW_COLLECTION ="oms/view/collection";
	public static final String CREATE_COLLECTION ="oms/create/collection";
	public static final String UPDATE_COLLECTION ="oms/update/collection";
	public static final String DELETE_COLLECTION ="oms/delete/collection";
	public static final String VIEW_COLLECTIONPROPERTIES ="oms/view/collectionproperty";
	public static final String CREATE_COLLECTIONPROPERTIES ="oms/create/collectionproperty";
	public static final String UPDATE_COLLECTIONPROPERTIES ="oms/update/collectionproperty";
	public static final String DELETE_COLLECTIONPROPERTIES ="oms/delete/collectionproperty";
	/**
	 * Unlike the other constants here, this one is a message text, not a privilege path.
	 */
	public static final String ACCESS_DENIED_EXCEPTION ="Access Denied";
	protected Privileges() {
		super();
	}
}
