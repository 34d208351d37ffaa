/*
 * Holds a tax code, its TaxInfo details and a mode string as a serializable bean, with plain
 * getters and setters and no logic of its own.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

public class OrderTaxInfo implements Serializable{

	private static final long serialVersionUID = -3094400876123105657L;
    private String taxcode;
    private TaxInfo taxinfo;
    private String mode;
	public String getTaxcode() {
		return taxcode;
	}
	public TaxInfo getTaxinfo() {
		return taxinfo;
	}
	public String getMode() {
		return mode;
	}
	public void setTaxcode(String taxcode) {
		this.taxcode = taxcode;
	}
	public void setTaxinfo(TaxInfo taxinfo) {
		this.taxinfo = taxinfo;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
    
}
