/*
 * Adds, looks up and removes named variables by first checking the interpreter adapter for the
 * name. It keeps a local list of "type,name" text for added variables. Missing or duplicate names
 * are reported on standard output and give false or null.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Vector;

public class VariableManager
{
	Vector varList = new Vector();

	public boolean addVariable(String name, String type)
	{
		InterpreterAdapter myInstance = new InterpreterAdapter();

		if( myInstance.getVariableFromInterpreter(name ) != null )
		{
			System.out.println("Variable already exists. Cannot add duplicate");
			return false;
		}

		// E.g. type "int" and name "count" give "int,count"; removeVariable needs the same type to
		// drop it.
		varList.add(type+","+name);
		myInstance.frameInterpreteraddVar(name,type);

		return true;
	}

	public Object getVariable( String name )
	{
		InterpreterAdapter myInstance = MethodExecutor.getInterpreterInstance();

		Object variable;
		if( (variable=myInstance.getVariableFromInterpreter( name )) != null )
			return variable;

		System.out.println("Variable does not exist");
		return null;
	}

	public boolean removeVariable(String name, String type)
	{
		InterpreterAdapter myInstance = MethodExecutor.getInterpreterInstance();

		if( myInstance.getVariableFromInterpreter(name ) == null )
		{
			System.out.println("Variable does not exist");
			return false;
		}

		varList.remove(type+","+name);

		return true;
	}
}
