package com.taltalix.apps.tahoe.gui;

import java.util.Hashtable;

/**
 * A check that is given a component's attribute table to verify.
 */
public interface Validator
{
	public abstract void verify(Hashtable attributes);
}
