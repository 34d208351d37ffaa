/*
 * Three contact channels with no explicit codes, so only name and ordinal identify each.
 */
package com.renvazo.oms.constant;

public enum ContactMethod {
    EMAIL, TEXT, PHONE
}
