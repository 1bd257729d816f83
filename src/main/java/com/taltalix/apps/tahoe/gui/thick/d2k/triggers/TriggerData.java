/*
 * Holds a trigger's data segments, read from XML and written back in the same order. load builds
 * one segment for each child element through DataSegmentFactory. store writes each segment into a
 * new data element. TriggerInput and TriggerOutput work over this same list.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TriggerData implements ITriggerData {

	/** Vector to store the data segments*/
	protected Vector<IDataSegment> segments = new Vector<IDataSegment>();

	@Override
	public void load(ApplicationContext context, Element element) throws InvalidInputException {
		/* Load the segments */
		if(context == null) throw new RuntimeException("ApplicationContext is null");
		// The factory is set up again from configuration on every load call, before any segment
		// lookup.
		DataSegmentFactory.initialize(context.getConfig().getProperties("d2ktriggers/datasegments"),
										context.getConfig().getProperties("d2ktriggers/datasegment-handlers"));
		
		NodeList segmentList = element.getChildNodes();
		int segmentListLength = segmentList.getLength();
		for(int i=0; i<segmentListLength; i++) {
				// This if statement is needed to prevent whitespaces to be counted into the list of nodes
				if(! (segmentList.item(i) instanceof Element)) continue;
			    Element segmentElement = (Element)segmentList.item(i);
			    String segmentName = segmentElement.getTagName();
			    if(DataSegmentFactory.getDefaultInstance() == null ) throw new RuntimeException("Unable to load segments. Reason: DataSegmentFactory not available.");
			    // The child's tag name picks the segment type. An unknown name throws, and the
			    // segments already loaded stay in the list.
			    IDataSegment segment = DataSegmentFactory.getDefaultInstance().getDataSegment(segmentName);
			    if(segment == null) throw new RuntimeException("No Segment available for name "+segmentName);
			    segment.load(context, segmentElement);
			    // The list is only ever appended to, so a second load on the same object adds to
			    // the earlier segments.
			    segments.addElement(segment);
		}
	}

	@Override
	public Element store(ApplicationContext context, Element parent) {
		// The data element is created in the parent's document, filled in load order, and attached
		// to the parent last.
		Element inputElement = parent.getOwnerDocument().createElement("data");		
		for (IDataSegment dataSegment : segments) 
			dataSegment.store(inputElement);
		parent.appendChild(inputElement);
		return inputElement;
	}
	
}
