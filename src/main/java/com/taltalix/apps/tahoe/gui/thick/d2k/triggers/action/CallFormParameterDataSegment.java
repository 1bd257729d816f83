package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ParameterDataSegment;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parameter of a call-form trigger; its value comes from the element's text rather than an
 * attribute.
 */
public class CallFormParameterDataSegment extends ParameterDataSegment{

	@Override
	public String getName() {
		return "parameter";
	}

	
	public String getInternalName()
	   {
	      return "callform-parameter";
	   }
   public void load(ApplicationContext context, Element e)
   {
      super.load(context, e);
      
      // The first text child of the element is the parameter value
      NodeList nodeList=e.getChildNodes();
      // Only the first CDATA or non-blank text child is taken; comments and blank text are skipped.
      for(int i=0;i<nodeList.getLength();i++)
      {
      	Node child=nodeList.item(i);
      	if(child.getNodeType()==Node.CDATA_SECTION_NODE
      			|| (child.getNodeType()==Node.TEXT_NODE && ((CharacterData)child).getData().trim().length()>0))
      	{
      		CharacterData cData=(CharacterData)child;
      		setAttribute("value",cData.getData());
      		break;
      	}
      	
      }
      // An element with no text and status "C" (any case) gets an empty value instead of none;
      // otherwise the value may stay null.
      if( (null==getAttribute("value")) && ("C".equalsIgnoreCase(e.getAttribute("status"))) )
			setAttribute("value","");
      
   }

   
}
