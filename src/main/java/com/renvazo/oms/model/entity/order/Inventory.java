/*
 * Carries a single string naming a block transaction, serializable with the order model that holds
 * it.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

public class Inventory implements Serializable {

    private static final long serialVersionUID = 8843409199645707960L;

    private String blocktransaction;

    public String getBlocktransaction() {
        return blocktransaction;
    }

    public void setBlocktransaction(String blocktransaction) {
        this.blocktransaction = blocktransaction;
    }

}
