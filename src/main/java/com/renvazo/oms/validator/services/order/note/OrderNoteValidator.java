/*
 * Rejects a note-creation request whose note description is null or empty, recording the error
 * against the noteDTO.description field.
 */
package com.renvazo.oms.validator.services.order.note;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.request.order.note.CreateNoteRequest;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class OrderNoteValidator implements ValidatorComponent {

    @Override
    public void preProcess(InputModel model, BindingResult bindingResult) {

	CreateNoteRequest noterequest = (CreateNoteRequest) model;
	// isEmpty only catches the zero-length string, so a description of spaces passes; the error
	// code comes from getValue() rather than toString().
	if ((noterequest.getNoteDTO().getDescription() == null) || noterequest.getNoteDTO().getDescription().isEmpty()) {
	    bindingResult.rejectValue("noteDTO.description",
		    ResponseCode.ORDER_NOTE_DESCRIPTION_INVALID.getValue(),
		    "The description cannot be empty. Please enter a description.");
	}

    }

}
