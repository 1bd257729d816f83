/*
 * A builder type whose constructor takes a frameset element and stores nothing.
 */
package com.taltalix.apps.tahoe.gui.thick;

import org.w3c.dom.Element;

public class TahoeFrameSetBuilder {
    
    public TahoeFrameSetBuilder(Element frameSetElement){
        
    }
    
}
