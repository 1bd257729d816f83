/*
 * A toolbar whose buttons and separators are always loaded from one fixed relative XML
 * configuration path.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class StandardToolbar extends ToolBar {
	
	public StandardToolbar() throws IOException, SAXException {
		super(new File("config/toolbar/standardtoolbar.xml"));
	}
}
