/*
 * Fixed validation codes, each paired with the camel-case string that getValue returns.
 */
package com.renvazo.oms.validator.constraints;

public enum ValidationCode {
    NOT_UPDATABLE("NotUpdatable"),
    READ_ONLY("ReadOnly"),
    CANT_CREATE("CantCreate"),
	CANT_UPDATE("CantUpdate");

    private final String value;

    private ValidationCode(String code){
        this.value = code;
    }

    public String getValue() {
        return value;
    }
}
