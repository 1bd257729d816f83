package com.taltalix.apps.tahoe.gui.thick;

import java.util.EventObject;

public class FrameSetEvent extends EventObject {
    
	protected TahoeFrameSet frameSet = null;
	protected ITahoePanel tahoePanel = null;

	/**
	 * Constructs a FrameSetEvent object.
	 *
	 * @param source the Object on which the Event initially occurred.
	 * @param frameSet the frameset the event belongs to.
	 */
	public FrameSetEvent(Object source, TahoeFrameSet frameSet) {
		// The panel is left null until setTahoePanel is called.
		super(source);
		this.frameSet = frameSet;
	}

	/**
	 * Returns the ITahoePanel reference that belongs to the fired event.
	 * @return the ITahoePanel object.
	 */
	public ITahoePanel getTahoePanel() {
		return tahoePanel;
	}
	
    /**
     * This method sets the ITahoePanel instance in the context
     * of the event that is now being published.
     */
    public void setTahoePanel(ITahoePanel tp) {
    	this.tahoePanel = tp;
    }	
}
