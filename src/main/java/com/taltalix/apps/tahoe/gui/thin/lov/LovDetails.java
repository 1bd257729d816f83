package com.taltalix.apps.tahoe.gui.thin.lov;

import org.dalrorel.util.SortedHashtable;

public class LovDetails {

	/*
	 * This will hold the LovDetail Objects in the order of their sequence no.
	 * Key[Integer (Sequence no)]  Value[LovDetail Object] 
	 */
	private SortedHashtable lovDetails;


	public SortedHashtable getLovTable() {
		return lovDetails;
	}


	public void setLovTable(SortedHashtable lovDetails) {
		this.lovDetails = lovDetails;
	}

	/**
	 * Requires setLovTable first; the table starts null, so calling earlier throws
	 * NullPointerException.
	 */
	public Object getLovAtSequence(Integer sequence) {
		return lovDetails.get(sequence);
	}

	public void setLovAtSequence(Integer sequence, Object lov) {
		lovDetails.put(sequence, lov);
	}
}
