/*
 * Event that carries the IProgram it concerns, which is also its source.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventObject;

public class ProgramEvent extends EventObject
{
	IProgram program = null;

	public ProgramEvent(IProgram program)
	{
		super(program);
		this.program = program;
	}


	public IProgram getProgram()
	{
		return this.program;
	}

}
