/*
 * Form split into a header, named details and a footer, which can be written as an XML element or
 * saved to a stream. It adds these section accessors and a source-element setter to the field and
 * child-form operations of IForm.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.document.IDetail;
import com.taltalix.apps.tahoe.gui.document.IFooter;
import com.taltalix.apps.tahoe.gui.document.IHeader;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDocument extends IForm {
    
    public IHeader getHeader();
    
    public IDetail[] getDetails();
    
    public IDetail getDetailByName(String name);
    
    public Element toXMLElement(Document document);

    public void save(OutputStream stream) throws IOException;

    /**
     * Returns the footer.
     *
     * @return footer
     */
    public IFooter getFooter();

    /**
     * Sets the source element.
     *
     * @param element source element
     */
    public void source(Element element);
    
}
