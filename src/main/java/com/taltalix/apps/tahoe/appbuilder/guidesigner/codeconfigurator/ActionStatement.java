/*
 * Abstract base for statements that call a business service. loadXML copies the element's
 * attributes into attributes and turns each descendant "parameter" element into an
 * ActionParameter, indexed both by name and by its "internal.name" attribute. execute asks the
 * subclass for an input map, sends it with the "action-type" attribute and the application context
 * to the inherited businessService, and hands the returned map back to the subclass. The remaining
 * helpers let subclasses read and write form fields relative to the event source, session
 * attributes held in the application context, and interpreter variables.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class ActionStatement extends Statement {

	/**
	 * XML attributes of the action element, filled by loadXML; execute reads the "action-type" key
	 * from here.
	 */
	protected Hashtable           attributes         = new Hashtable();
	/**
	 * Parameters keyed by name; adding a second parameter with the same name replaces the first.
	 */
	protected SortedHashtable     parameters         = new SortedHashtable();
	/**
	 * Maps each parameter's "internal.name" attribute to its name, so a lookup by internal name
	 * goes through this map and then through parameters.
	 */
	protected Properties          internalNameMap    = new Properties();
	protected IRichClientForm     currentForm        = null;
	
	// Used to hold any additional information that the subclass may want to hold
	// Please, first use the setter to create the Hashtable.
	protected Hashtable           additionalInfo     = null;
	
      

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public String getAttribute(String name) {
		return (String) attributes.get(name);	
	}

	public void addParameter(ActionParameter parameter) {
		parameters.put(parameter.getName(), parameter);
		if (parameter.getAttribute("internal.name") != null) {
			internalNameMap.setProperty(
				parameter.getAttribute("internal.name"),
				parameter.getName());
		}
	}
	
	public ActionParameter findParameterByName(String name) {
		return (ActionParameter) parameters.get(name);
	}

	public ActionParameter findParameterByInternalName(String internalName) {
		// An internal name that was never registered yields a null key for the parameters lookup.
		return (ActionParameter) parameters.get(internalNameMap.getProperty(internalName));			
	}
	
	/**
	 * Only the name entry is removed; any internal.name mapping that points to it stays in
	 * internalNameMap.
	 */
	public void removeParameter(String name) {
		parameters.remove(name);
	}

	public Enumeration getParameters() {
		return parameters.elements();
	}

	/**
	 * Serialises the element through XUtils.save into an in-memory buffer; on IOException the
	 * stack trace is printed and the empty string is returned.
	 */
	public String toString(Element inputElement) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			org.dalrorel.util.XUtils.save(inputElement, out);
			// Decodes the bytes with the platform default charset.
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputMapXMLString;
	}
	
	public Hashtable getAdditionalInfo () {
		return additionalInfo;
	}

	public void setAdditionalInfo (Hashtable additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
    public IBusinessService getBusinessService() {
        return businessService;
    }

    public void setBusinessService(IBusinessService businessService) {
        this.businessService = businessService;
    }

    public IRichClientForm getCurrentForm() {
        return currentForm;
    } 


    public void setCurrentForm(IRichClientForm currentForm) {
        this.currentForm = currentForm;
    }


	public void loadXML(Element xmlFragment) {

		org.dalrorel.util.XUtils.transferAttributes(xmlFragment, attributes);
		// getElementsByTagName matches every descendant in document order, so nested parameter
		// elements are loaded too.
		NodeList paramList = xmlFragment.getElementsByTagName("parameter");
		ActionParameter actionParameter;
		Element parameterElement;
		
		for (int i = 0; i < paramList.getLength(); i++) {
			parameterElement = (Element) paramList.item(i);
			actionParameter = new ActionParameter();
			actionParameter.load(parameterElement);
			addParameter(actionParameter);
		}
	}	

	/**
	 * The order matters: the subclass builds the input before the service call and reads the
	 * output after it. Exceptions from either step propagate, and true is the only value returned.
	 */
	public boolean execute() {
		
		Map input  = prepareInput();
		Map output = businessService.execute(getAttribute("action-type"), input, applicationContext);
		processOutput(output); 	
		return true;
	}

	public abstract Map  prepareInput();
	public abstract void processOutput(Map o);

	/**
	 * The target block is found from the event source in one of three ways: a form searches
	 * itself, a block uses its parent form, and any other component uses its parent block's parent
	 * form. For example, a field in block A asking for ("B", "qty") climbs to A's form, finds B,
	 * and returns B's "qty" value. A missing field throws a RuntimeException.
	 */
	public String getFieldValue(String blockName, String fieldName) {
		if (eventSource instanceof IRichClientForm) {
			IRichClientBlock block =
				(IRichClientBlock) ((IRichClientForm) eventSource).findComponentByName(blockName);
			IRichClientComponent component = block.findComponentByName(fieldName);
			if (component != null) {
				return component.getValue();
			} else {
				throw new RuntimeException(
					"Field by name " + fieldName + " not found in block " + block.getIdentifier());
			}
		} else if (eventSource instanceof IRichClientBlock) {
			IRichClientForm form = (IRichClientForm) eventSource.getParent();
			IRichClientBlock targetBlock =
				(IRichClientBlock) form.findComponentByName(blockName);
			IRichClientComponent component = targetBlock.findComponentByName(fieldName);
			if (component != null) {
				return component.getValue();
			} else {
				throw new RuntimeException("Field by name " + fieldName + " not found in block " + blockName);
			}
		} else {
			// Assumes the component's parent is a block and the block's parent is a form; any
			// other shape fails with ClassCastException.
			IRichClientBlock block = (IRichClientBlock) eventSource.getParent();
			IRichClientForm form = (IRichClientForm) block.getParent();
			IRichClientBlock targetBlock =
				(IRichClientBlock) form.findComponentByName(blockName);
			IRichClientComponent component = targetBlock.findComponentByName(fieldName);
			if (component != null) {
				return component.getValue();
			} else {
				throw new RuntimeException(
					"Field by name " + fieldName + " not found in block " + block.getIdentifier());
			}
		}
	}


	/**
	 * Blocks are found with findBlockByName, and a missing block or field throws a
	 * RuntimeException. Only a non-form event source falls back to its own block when blockName is
	 * null or empty.
	 */
	public void setFieldValue(String blockName, String fieldName, String fieldValue) {
		if (eventSource instanceof IRichClientForm) {
			IRichClientForm eventSourceForm = (IRichClientForm) eventSource;
			IRichClientBlock whereToBlock = eventSourceForm.findBlockByName(blockName);
			if (whereToBlock == null) {
				throw new RuntimeException("ActionStatement.setFieldValue() - Block by name " + blockName + " not found.");
			}
			IRichClientComponent targetComponent = whereToBlock.findComponentByName(fieldName);
			if (targetComponent == null) {
				throw new RuntimeException("Field by name " + fieldName + " not found in block " + blockName);
			} else {
				targetComponent.setValue(fieldValue);
			}
		}
		else {
	        // A block event source is used as is; any other component uses its parent.
	        IRichClientBlock eventSourceBlock = (IRichClientBlock) (eventSource instanceof IRichClientBlock ? eventSource : eventSource.getParent());
	        IRichClientForm eventSourceForm = (IRichClientForm) eventSourceBlock.getParent();
			if (blockName == null || "".equals(blockName)) {
				blockName = eventSourceBlock.getIdentifier();
			}
	        IRichClientBlock whereToBlock = eventSourceForm.findBlockByName(blockName);
			if (whereToBlock == null) {
				throw new RuntimeException("ActionStatement.setFieldValue() - Block by name " + blockName + " not found.");
			}
			IRichClientComponent targetComponent = whereToBlock.findComponentByName(fieldName);
			if (targetComponent == null) {
				throw new RuntimeException("Field by name " + fieldName + " not found in block " + blockName);
			} else {
				targetComponent.setValue(fieldValue);
			}		
		}
	}

	/**
	 * No prefix is added here, so a value stored by setSessionAttribute("user", …) must be read
	 * back as "$SESSION$.user".
	 */
	public String getSessionAttribute(String attributeName) {
		return (String) applicationContext.getAttribute(attributeName);
	}

	public void setSessionAttribute(String attributeName, String attributeValue) {
		//check whether it is starting with $SESSION$ or not ?
		if (!attributeName.startsWith("$SESSION$")){
			//if not add $SESSION$. at the begining of the attributeName
			attributeName = "$SESSION$"+"."+attributeName;
		}
		applicationContext.setAttribute(attributeName, attributeValue);
	}

	public String getInterpreterVariable(String name) {
		InterpreterAdapter adapter = new InterpreterAdapter();
		// If the interpreter returns null, calling toString throws NullPointerException.
		return (adapter.getVariableFromInterpreter(name)).toString();
	}

	public void setInterpreterVariable(String name, String value) {
		InterpreterAdapter adapter = new InterpreterAdapter();
		Hashtable table = new Hashtable();
		// The single pair is wrapped in a table because frameInterpreterAssign takes a map of
		// assignments.
		table.put(name, value);
		adapter.frameInterpreterAssign(table);
	}

}
