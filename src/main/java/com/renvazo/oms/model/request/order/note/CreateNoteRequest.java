package com.renvazo.oms.model.request.order.note;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.order.NoteDTO;

import javax.validation.Valid;

import org.springframework.stereotype.Component;

@Component
public class CreateNoteRequest extends InputModel {

	private static final long serialVersionUID = -1034146104654695965L;

	@Valid
	private NoteDTO noteDTO;

	/**
	 * orderid, collectionid and locale carry no constraints here, so any of them may be null.
	 */
	private String orderid;
	private Long collectionid;
	private String locale;

	/**
	 * Retrieves the attribute value of noteDTO.
	 *
	 * @return the noteDTO
	 */
	public NoteDTO getNoteDTO() {
		return noteDTO;
	}

	/**
	 * Retrieves the attribute value of orderid.
	 *
	 * @return the orderid
	 */
	public String getOrderid() {
		return orderid;
	}

	/**
	 * Retrieves the attribute value of collectionid.
	 *
	 * @return the collectionid
	 */
	public Long getCollectionid() {
		return collectionid;
	}

	public String getLocale() {
		return locale;
	}

	/**
	 * Sets the attribute value of noteDTO.
	 *
	 * @param noteDTO the noteDTO to set
	 */
	public CreateNoteRequest setNoteDTO(NoteDTO noteDTO) {
		this.noteDTO = noteDTO;
		return this;
	}

	/**
	 * Sets the attribute value of orderid.
	 *
	 * @param orderid the orderid to set
	 */
	public CreateNoteRequest setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}

	/**
	 * Sets the attribute value of collectionid.
	 *
	 * @param collectionid the collectionid to set
	 */
	public CreateNoteRequest setCollectionid(Long collectionid) {
		this.collectionid = collectionid;
		return this;
	}

	public CreateNoteRequest setLocale(String locale) {
		this.locale = locale;
		return this;
	}

}
