/*
 * Carries an AccountBudget inside a Response, so a budget travels with the shared response data;
 * budgets stays null until set.
 */
package com.renvazo.oms.adapter.payload;

import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.delegate.model.Response;

public class PreProcessAccountPayload extends Response {

	private AccountBudget budgets;

	public AccountBudget getBudgets() {
		return budgets;
	}

	public PreProcessAccountPayload setBudgets(AccountBudget budgets) {
		this.budgets = budgets;
		return this;
	}

}
