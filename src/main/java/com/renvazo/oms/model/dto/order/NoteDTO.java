package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * This model contains the information about the note.
 */
@ApiModel(value = "Note", description = "This class contains the notes information of an order or an order item")
public class NoteDTO implements Serializable {

	/**
	 * Changing this value makes previously serialized NoteDTO instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= -521911597756520393L;

	/**
	 * Contains the note or need to display
	 */
	@ApiModelProperty(value = "${NoteDTO.description.ApiModelProperty.value}", name = "description", dataType = "String", required = false, example = "Contains gift", readOnly = false, allowEmptyValue = true)
	private String								description;

	/**
	 * Name of the user created the note.
	 */
	@ApiModelProperty(value = "${NoteDTO.createdby.ApiModelProperty.value}", name = "createdby", dataType = "String", required = false, example = "Alex Example", readOnly = false, allowEmptyValue = true)
	private String								createdby;

	/**
	 * create time of the note
	 */
	@ApiModelProperty(value = "${NoteDTO.createdtime.ApiModelProperty.value}", name = "createdtime", dataType = "String", required = false, example = "1537096108", readOnly = false, allowEmptyValue = true)
	private long								createdtime;

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the createdby
	 */
	public String getCreatedby() {
		return createdby;
	}

	/**
	 * @return the createdtime
	 */
	public long getCreatedtime() {
		// createdtime is a primitive long, so it is never null and reads 0 until set.
		return createdtime;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		// Unlike the other DTOs here, these setters return void and cannot be chained.
		this.description = description;
	}

	/**
	 * @param createdby the createdby to set
	 */
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	/**
	 * @param createdtime the createdtime to set
	 */
	public void setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
	}

}
