/*
 * Wraps a sorted table of list-of-values entries keyed by Integer sequence number.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import org.dalrorel.util.SortedHashtable;

public class LovDetails {
	private SortedHashtable lovDetails;

	public SortedHashtable getLovTable() {
		return lovDetails;
	}

	public void setLovTable(SortedHashtable lovDetails) {
		this.lovDetails = lovDetails;
	}

	/**
	 * Needs setLovTable called first, since the table starts as null.
	 */
	public Object getLovAtSequence(Integer sequence) {
		return this.lovDetails.get(sequence);
	}

	public void setLovAtSequence(Integer sequence, Object lov) {
		this.lovDetails.put(sequence, lov);
	}
}
