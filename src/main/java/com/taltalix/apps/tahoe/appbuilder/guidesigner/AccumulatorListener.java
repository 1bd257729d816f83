/*
 * Callbacks that AccumulatorDialog invokes after Save (saved) or Cancel (cancelled).
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

public interface AccumulatorListener {

	public abstract void saved(AccumulatorEvent ae);

	public abstract void cancelled(AccumulatorEvent ae);

}
