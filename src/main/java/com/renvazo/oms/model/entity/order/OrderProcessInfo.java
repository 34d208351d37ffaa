package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks which users' tasks are working on the same order, plus the lock on it.
 */
public class OrderProcessInfo implements Serializable{

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderProcessInfo.class);
	private static final long serialVersionUID = -8291461613143420674L;

	/*
	 * This array Contains information for users which are currently working on
	 * the same order. Example. ABC and XYZ both work on the same order and hence
	 * both have task id in this array.
	 */
	private UserTaskInfo[] usertaskinfo;
	private OrderLock orderlock;

	/**
	 * If an existing entry has the same set of next statuses in any order, the incoming task ids
	 * are merged into that entry and ui itself is dropped. Otherwise ui is appended as a new
	 * entry.
	 */
	public void addUserTaskInfo(UserTaskInfo ui) {

		LOGGER.debug("-- >> addUserTaskInfo()");

		if (usertaskinfo == null) { // case when no user is working on this order
			UserTaskInfo[] items = new UserTaskInfo[1];
			items[0] = ui;
			usertaskinfo = items;
		} else {

			// updateUserTaskInfo returns false when the next status information of
			// incoming user is not being processed by any other user.
			if (!updateUserTaskInfo(ui)) {
				UserTaskInfo[] items = new UserTaskInfo[usertaskinfo.length + 1];
				System.arraycopy(usertaskinfo, 0, items, 0, usertaskinfo.length);
				items[items.length - 1] = ui;
				usertaskinfo = items;
			}

		}

		LOGGER.debug("-- << addUserTaskInfo()");
	}

	private boolean updateUserTaskInfo(UserTaskInfo ui) {
		LOGGER.debug("-- >> updateUserTaskInfo()");

		for (UserTaskInfo uti : usertaskinfo) {
			if (verifyTwoArray(uti.getNextstatus(), ui.getNextstatus())) {
				// Incoming ids come first, followed by the existing ones, and duplicates are kept.
				List<String> list = new ArrayList<String>(Arrays.asList(ui.getTaskid()));
				list.addAll(Arrays.asList(uti.getTaskid()));
				uti.setTaskid(list.toArray(new String[0]));
				LOGGER.debug("-- << updateUserTaskInfo()");
				return true;
			}
		}
		LOGGER.debug("-- << updateUserTaskInfo()");
		return false;
	}

	/**
	 * Two nulls or the same array match, and a single null never does. Otherwise the lengths must
	 * be equal and every element of s2 must appear in s1, so {"A","B"} matches {"B","A"}.
	 */
	private static boolean verifyTwoArray(String[] s1, String[] s2) {
		LOGGER.debug("-- >> verifyTwoArray()");

		if (s1 == s2) {
			return true;
		}
		if (s1 == null || s2 == null || s1.length != s2.length) {
			LOGGER.debug("-- << verifyTwoArray()");
			return false;
		}

		boolean toRet = true;

		
		Set<String> s1Set = new HashSet<>(Arrays.asList(s1));

		for (String str : s2) {
			if (!s1Set.contains(str)) {
				toRet = false;
				break;
			}
		}

		LOGGER.debug("-- << verifyTwoArray()");
		return toRet;

	}

	public UserTaskInfo[] getUsertaskinfo() {
		return usertaskinfo;
	}

	public OrderLock getOrderlock() {
		return orderlock;
	}

	public void setUsertaskinfo(UserTaskInfo[] usertaskinfo) {
		this.usertaskinfo = usertaskinfo;
	}

	public void setOrderlock(OrderLock orderlock) {
		this.orderlock = orderlock;
	}

}
