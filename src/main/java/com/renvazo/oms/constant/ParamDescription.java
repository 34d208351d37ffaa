/*
 * Holds help texts that describe API parameters, operations and response outcomes. Line breaks in
 * the text are written as carriage-return and newline escapes, and apostrophes as the Unicode
 * right single quotation mark.
 */
package com.renvazo.oms.constant;

public class ParamDescription {

	/**
	 * X_COLLECTION_ID, X_AUTH_TOKEN, X_VERSION and LOCALE share names with HttpHeader constants,
	 * but here they hold descriptions, not header names.
	 */
	public static final String X_COLLECTION_ID = "Collection Id is the identifier of an order collection";
	public static final String X_AUTH_TOKEN = "Indicates the auth token for which the user to be authorized";

	public static final String X_VERSION = "Holds the value of an API version number. Using this parameter, you can access different versions of the API.";

	/**
	 * The Java standard locale format it mentions has the form of RequestParameter.DEFAULT_LOCALE,
	 * en_US.
	 */
	public static final String LOCALE = "Indicates the locale in which the API response and the error messages will be responded. The locale should be mentioned in the Java standard locale format.";

	public static final String COLLECTION = "Indicates the collection entity";

	public static final String ORDER = "Indicates the OrderDTO request, which contains the data to create an order. A valid OrderDTO JSON is required to create an order.";

	public static final String NOTE = "Indicates the noteDTO which contains the note of given order id.\r\n"
			+ "A valid NoteDTO JSON is required to create a note for the order.";

	/**
	 * The examples show the filter syntax: comma-separated terms, each a field followed by a colon
	 * for equality or by a greater-than or less-than sign for a comparison. After the 404 sentence
	 * comes a carriage return and two newlines, which leaves a blank line in the text.
	 */
	public static final String FILTERS = "Holds the filter criteria.\r\n"
			+ "/collections/?filter=id:1 Returns 404 if the given collection does\u2019t belong to the logged in user\r\n\n"
			+ "Example combinations:\r\n" + "1. filter=id:1,name:collection with bpm,usertracking.zip:12341\r\n"
			+ "2. filter=orderinfo.createdtime>12345677811,createdtime<141234123321\r\n"
			+ "3. filter=updatetime>updateTime,CollectionProperties.name:orderidlength\r\n";

	/**
	 * This uses the same syntax as FILTERS, with order fields written as dotted paths, matching
	 * keys in OrderConstants such as orderinfo.collectionid.
	 */
	public static final String ORDER_FILTERS = "Holds the filter criteria.\r\n"
			+ " Returns 404 if the given order doesn\u2019t belong to the logged in user\r\n" + "\n"
			+ "Example combinations:\r\n" + "1. orderinfo.collectionid:1,usertracking.lastname:name,usertracking.zip:12341\r\n"
			+ "2. orderinfo.createdtime>12345677811,orderinfo.createdtime<141234123321\r\n"
			+ "3. orderinfo.updatetime>updateTime,orderinfo.createtime<141234123321\r\n";

	public static final String ORDER_ID = "Indicates the order ID for which the request\u2019s operation to be performed. This field generates automatically.";

	/**
	 * The escaped quotes belong to the value itself, so the text opens with a quote mark and shows
	 * true between doubled quote marks; the final sentence follows the closing quote with no
	 * separator.
	 */
	public static final String LOOKUP = "\"Indicates a boolean value.\r\n" + "\r\n"
			+ "> When it is set to \"\"true\"\", allows loading the order of a guest user without login. The filters such as last name and zip code can only be applied.If the given filters do not match, returns the 404 error. \r\n"
			+ "> When the value is set to false, then login is needed with the necessary privilege(s) to load the user(s).\""
			+ "Look up required properties in the collection propertied given must be given in the filters and the orderId is mandatory";

	public static final String USER_ID = "Indicates the user ID based on which the order's SKUs are loaded. It is an optional field."
			+ " In case of a registered or a guest user, the user ID is taken from the auth token. In "
			+ "case of an admin or a super admin, the user ID field is a mandatory.";

	/**
	 * SUCCESS through CONFLICT describe response outcomes, while the constants after them describe
	 * whole operations.
	 */
	public static final String SUCCESS = "Success";

	public static final String FAILURE = "The request have invalid values";

	public static final String INVALID_RESOURCE = "The resource you are trying to reach is not found";

	public static final String CONFLICT = "The resource already exist";

	public static final String CREATE_COLLECTION = "This API will create a collection with the given input details";

	public static final String GET_COLLECTION = "This API will get the collection for a given valid collection ID";

	public static final String GETALL_COLLECTION = "This API will get all the collections";

	public static final String UPDATE_COLLECTION = "This API will update the entire collection";

	public static final String DELETE_COLLECTION = "This API will delete the collection for a given valid collection ID";

	public static final String PATCH_COLLECTION = "This API will update specific attributes within a collection";

	public static final String INVALID_REQUEST = "Invalid request";

	public static final String CREATE_COLLECTION_PROPERTIES = "This API will create the collection property for the given collection input";

	public static final String GET_COLLECTION_PROPERTIES = "This API will get the collection property for the given property name";

	public static final String UPDATE_COLLECTION_PROPERTY = "This API will update the collection property for the given collection input";

	public static final String UPDATE_COLLECTION_PROPERTIES = "This API will update the collection properties for the given collection input";

	public static final String DELETE_COLLECTION_PROPERTIES = "This API will delete the collection property for the given property name";

	public static final String GETALL_COLLECTION_PROPERTIES = "This API will get all the collection property for the given Collection ID";

	/**
	 * A two-item numbered description of the patch operation; the value ends with an escaped quote
	 * character that is part of the text.
	 */
	public static final String PATCH_ORDER = "This API updates the modifiable order details based on the given order ID. The request could change either order or order item details. Both operations cannot be performed at the same time. "
			+ "The operations that can be done from the patch request are as follows:\r\n"
			+ "1. Status change operation on either the order or order item. For this operation, the order or order"
			+ " item should be eligible, else exception is thrown. For instance, an order\u2019s status could be changed"
			+ " from SHIPPED to DELIVERED.\r\n"
			+ "2. To approve the request wherever the user approval is required to process the order.\"";

	public static final String PATCH_ORDER_DTO = "Indicates the patch request which contains the order"
			+ " data of which order to be patched.";

	/**
	 * The sort form is property:direction, as in RequestParameter.SORT_DEFAULT,
	 * orderinfo.createdtime:DESC.
	 */
	public static final String SORT = "Holds the sorting param which contains sorting property name and sorting order. For example:/orders?sort=orderinfo.createdtime:ASC";

	/**
	 * Pages are numbered from 1, which agrees with RequestParameter.DEFAULT_PAGE_NUMBER.
	 */
	public static final String PAGE = "The page number to be retrieved where the size of the page must be specified by the size/offset/pageSize parameter. First page starts with value 1.";

	/**
	 * Protected constructor for a class that holds only constants.
	 */
	protected ParamDescription() {
		super();
	}

}
