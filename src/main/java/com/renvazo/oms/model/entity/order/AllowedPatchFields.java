package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * Identity is the status alone. Two entries with the same status are equal and collide in sets,
 * whatever their inputs or action.
 */
public class AllowedPatchFields  implements Serializable {
	private static final long serialVersionUID = -42199361209950022L;
	private String status;
	private AllowedInputs[] allowedInputs;
	private String confirmationMessage;
	private String actionName;
	private boolean validationNotRequired;
	@Override
	  public boolean equals(Object other)
	  	{
	  		// Requires a non-null status on both sides, since getStatus() is dereferenced.
	  		if (other == null || getClass() != other.getClass()) return false;
	  		return (((AllowedPatchFields)other).getStatus().equals(this.getStatus()));
	  }
	  
	  @Override
	  public int hashCode()
	  {
	    // Must stay consistent with equals. It hashes the status only and needs it non-null.
	    return this.getStatus().hashCode();
	  }
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return the allowedInputs
	 */
	public AllowedInputs[] getAllowedInputs() {
		return allowedInputs;
	}
	/**
	 * @return the confirmationMessage
	 */
	public String getConfirmationMessage() {
		return confirmationMessage;
	}
	/**
	 * @return the actionName
	 */
	public String getActionName() {
		return actionName;
	}
	/**
	 * @return the validationNotRequired
	 */
	public boolean isValidationNotRequired() {
		return validationNotRequired;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param allowedInputs the allowedInputs to set
	 */
	public void setAllowedInputs(AllowedInputs[] allowedInputs) {
		this.allowedInputs = allowedInputs;
	}
	/**
	 * @param confirmationMessage the confirmationMessage to set
	 */
	public void setConfirmationMessage(String confirmationMessage) {
		this.confirmationMessage = confirmationMessage;
	}
	/**
	 * @param actionName the actionName to set
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	/**
	 * @param validationNotRequired the validationNotRequired to set
	 */
	public void setValidationNotRequired(boolean validationNotRequired) {
		this.validationNotRequired = validationNotRequired;
	}
	
	
}
