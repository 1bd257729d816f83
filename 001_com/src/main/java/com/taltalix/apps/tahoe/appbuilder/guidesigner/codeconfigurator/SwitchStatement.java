package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Hashtable;

import org.w3c.dom.Element;

public class SwitchStatement extends Statement
{
  Expression condition;
  Hashtable casestmts=new Hashtable();
  Statement[] defaultcond;

  /**
   * Runs the block registered for value, if there is one. It then runs the default block whenever
   * one is set, whether or not a case matched. It always returns true.
   */
  public boolean execute( String value )
  {
	  Statement execBlock[] = (Statement[])casestmts.get(value);
	  if(execBlock!=null)
	  {
		  for(int i=0;i<execBlock.length;i++)
		  {
			  execBlock[i].execute();
		  }
	  }

	  if(defaultcond!=null)
	  {
		for(int i=0;i<defaultcond.length;i++)
		{
			defaultcond[i].execute();
		}
	  }
	  return true;
  }

  /**
   * A later call with the same value replaces the earlier block.
   */
  void addCaseStatements( String value, Statement[] execBlock )
  {
      casestmts.put(value,execBlock);
  }

  void addDefault( Statement execBlock[] )
  {
      this.defaultcond=execBlock;
  }

public void loadXML(Element element) {
	
}

public boolean execute() {
	return true;
}
  
}
