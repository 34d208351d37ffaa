/*
 * Carries a single free-text field recording the inventory block transaction of an order item,
 * with a getter and setter for serialization and API documentation; nothing here validates or
 * interprets the text.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "Inventory", description = "This model describes about the inventory details of the order item.")
public class InventoryDTO implements Serializable {

    private static final long serialVersionUID = 8843409199645707960L;

    @ApiModelProperty(value = "${InventoryDTO.blocktransaction.ApiModelProperty.value}", name = "blocktransaction", dataType = "String", required = false, example = "Inventory blocked", readOnly = false, allowEmptyValue = false)
    private String blocktransaction;

    /**
     * @return the blocktransaction
     */
    public String getBlocktransaction() {
        return blocktransaction;
    }

    /**
     * @param blocktransaction the blocktransaction to set
     */
    public void setBlocktransaction(String blocktransaction) {
        this.blocktransaction = blocktransaction;
    }

}
