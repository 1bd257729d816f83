/*
 * Event whose source is an Accumulator, carrying the ValidatorSet that the accumulator held when
 * the event was built.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.util.EventObject;

public class AccumulatorEvent extends EventObject {

	ValidatorSet validatorSet = null;

	public AccumulatorEvent(Accumulator source) {
		super(source);
		validatorSet = source.getValidatorSet();
	}

	public ValidatorSet getValidatorSet() {
		return validatorSet;
	}

}
