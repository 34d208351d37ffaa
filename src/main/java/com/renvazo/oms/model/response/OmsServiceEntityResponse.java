package com.renvazo.oms.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.validation.OutputModel;
import com.renvazo.oms.constant.ResponseCode;

/**
 * OMS service Base response entity.
 *
 * @param <T> the generic type
 */
public class OmsServiceEntityResponse<T> extends OutputModel
{
	
	private static final long serialVersionUID = -5866536044011868761L;

	private ResponseCode code;

	private Long count;

	/**
	 * transient keeps the payload out of Java serialization; in JSON it is left out when null or
	 * empty, and null entries inside it are dropped.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_EMPTY, content = JsonInclude.Include.NON_NULL)
	private transient T t;

	/**
	 * Gets entity response data.
	 *
	 * @return entity
	 */
	public T get()
	{
		return t;
	}

	/**
	 * Sets Given entity to response data.
	 *
	 * @param value the Generic type
	 * @return setted response entity
	 */
	public OmsServiceEntityResponse<T> set(T value)
	{
		// Returns this so code, count and payload can be set in one chain.
		this.t = value;

		return this;
	}

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public ResponseCode getCode()
	{
		return code;
	}

	/**
	 * Sets the code.
	 *
	 * @param code the code to set
	 * @return Object
	 */
	public OmsServiceEntityResponse<T> setCode(ResponseCode code)
	{
		this.code = code;

		return this;
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	public Long getCount()
	{
		return count;
	}

	/**
	 * Sets the count.
	 *
	 * @param count the count to set
	 */
	public OmsServiceEntityResponse<T> setCount(Long count)
	{
		this.count = count;
		return this;
	}

}
