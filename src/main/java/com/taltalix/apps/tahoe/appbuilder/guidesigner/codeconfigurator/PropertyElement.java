package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

/**
 * Resolves a &lt;get-property block="..." field="..." name="..."/&gt;: the property "name" of
 * field "field" in block "block" of the event source's form. A missing field means the event
 * source itself, a missing block the event source's own block. The property "value" (the default)
 * is the component's value; any other name is read as a component attribute.
 */
public class PropertyElement implements IResolvable {
	protected ApplicationContext applicationContext = null;
	protected IRichClientComponent eventSource = null;
	protected String block = null;
	protected String field = null;
	protected String name = null;

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setEventSource(IRichClientComponent eventSource) {
		this.eventSource = eventSource;
	}

	public void load(Element element) {
		// DOM getAttribute returns "" for an absent attribute, so an absent block, field or name
		// arrives as an empty string, which is treated the same as null.
		block = element.getAttribute("block");
		field = element.getAttribute("field");
		name = element.getAttribute("name");
	}

	public String getValue() {
		IRichClientComponent component = findComponent(eventSource, block, field);
		// The name is matched case-insensitively, so "Value" and "VALUE" also read the component's
		// value.
		if (name == null || "".equals(name) || "value".equalsIgnoreCase(name)) {
			return component.getValue();
		}
		Object attribute = component.getAttribute(name);
		return attribute == null ? null : attribute.toString();
	}

	/**
	 * Finds a field relative to the event source: the source itself when fieldName is empty,
	 * otherwise the field of that name in the named block (the source's own block when blockName
	 * is empty) of the source's form.
	 */
	static IRichClientComponent findComponent(IRichClientComponent source, String blockName, String fieldName) {
		if (fieldName == null || "".equals(fieldName)) {
			return source;
		}
		IRichClientForm form;
		IRichClientBlock ownBlock = null;
		// A form has no block of its own, so a form source with an empty blockName ends in the
		// "Block by name ... not found" exception.
		if (source instanceof IRichClientForm) {
			form = (IRichClientForm) source;
		} else if (source instanceof IRichClientBlock) {
			ownBlock = (IRichClientBlock) source;
			form = (IRichClientForm) source.getParent();
		} else {
			// Any other component must sit directly in a block that sits directly in a form, or
			// these casts throw ClassCastException.
			ownBlock = (IRichClientBlock) source.getParent();
			form = (IRichClientForm) ownBlock.getParent();
		}
		IRichClientBlock targetBlock = (blockName == null || "".equals(blockName)) ? ownBlock : form.findBlockByName(blockName);
		if (targetBlock == null) {
			throw new RuntimeException("Block by name " + blockName + " not found.");
		}
		IRichClientComponent component = targetBlock.findComponentByName(fieldName);
		if (component == null) {
			throw new RuntimeException("Field by name " + fieldName + " not found in block " + blockName);
		}
		return component;
	}
}
