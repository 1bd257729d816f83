/*
 * A ToolBar built from the stream for /config/toolbar/componentToolbar.xml; the superclass
 * constructor's exceptions pass through.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.io.IOException;

import org.dalrorel.util.ResourceUtils;
import org.xml.sax.SAXException;

public class ComponentToolBar extends ToolBar {
    public ComponentToolBar() throws IOException, SAXException {
        super(ResourceUtils.getStream("/config/toolbar/componentToolbar.xml"));
    }
}
