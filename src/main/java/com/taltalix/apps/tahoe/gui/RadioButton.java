/*
 * Radio button component with a JRadioButton design-time view and run-time events that come from
 * XML files in a per-block events folder. loadEvents works out the folder and the listed file
 * names. loadEvent parses each file into an Event, names it and adds it to this component.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientRadioButtonComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class RadioButton extends TComponent {

	public RadioButton() {
		designTimeComponent = new JRadioButton();
		richClientComponent = new RichClientRadioButtonComponent();
	}

	public String getTypeName() {
		return "radiobutton";
	}

	public void prepareDesignTimeComponent() {
		super.prepareDesignTimeComponent();

		((JRadioButton) designTimeComponent).setSelected(getAttributeAsBoolean("selected"));
		((JRadioButton) designTimeComponent).setText(getAttributeAsString("value"));

		if(getAttributeAsString("align")!=null && getAttributeAsString("align").equals("leading")){
			((JRadioButton) designTimeComponent).setHorizontalTextPosition(SwingConstants.LEADING);
		}

	}

	public void loadEvents(Element node) {

		if(getMode()==RUN_TIME){
			// A blank or absent block-name falls back to the parent component's identifier.
			String bname = node.getAttribute("block-name");
			if((bname == null)|| ("".equals(bname.trim()))){
				bname = getParentComponent().getIdentifier();
			}

			// The name is cut at its first -grid, so orders-grid reads from the orders events
			// folder.
			if(bname.endsWith("-grid")){
				bname = bname.substring(0,bname.indexOf("-grid"));
			}

			String fileName = null;
			String eventFolder = getRootDirectory() + "/" + bname + "-EVENTS";
			Properties types = ResourceUtils.getProperties("d2ktriggers/event-types");
			// The field entry of the event-types resource lists the event types, comma-separated.
			String[] typeArr = types.getProperty("field").split(",");

			Properties props = new Properties();
			InputStream is = ResourceUtils.getStream(eventFolder + "/" + "event-list.properties");
			// Without an event-list.properties file no key matches, so no events load.
			if(is!=null)
			{
				try{
					props.load(is);
					is.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}
			}


			for(int i=0;i<typeArr.length;i++){
				fileName = eventFolder + "/" + getAttributeAsString("grp-name")+ "-" + typeArr[i] + ".xml";

				if(props.containsKey(getAttributeAsString("grp-name")+ "-" + typeArr[i])){
					System.out.println("RadioButton.loadEvents() This event is loaded  [" + fileName + "]");
					loadEvent(fileName);
				}
				int count = 1;
				// For grp-name g and event type t, numbered files g-t-1, g-t-2 and so on load in
				// order until the first unlisted number, so keys g-t-1 and g-t-3 load only g-t-1.
				for(;;count++){
					fileName = eventFolder + "/" + getAttributeAsString("grp-name")+ "-" + typeArr[i] +  "-" + count + ".xml";

					if(!props.containsKey(getAttributeAsString("grp-name")+ "-" + typeArr[i] + "-" + count))
					{
						break;
					}
					System.out.println("RadioButton.loadEvents() This event is loaded  [" + fileName + "]");
					loadEvent(fileName);
				}

			}
		}

	}

	protected  boolean loadEvent(String fileName) {
		InputStream is = ResourceUtils.getStream(fileName);
		if (is == null) {
			return false;
		}
		String file = fileName.substring(fileName.lastIndexOf("/")+1);
		System.out.println("RadioButton.loadEvent() -0- [" + getAttributeAsString("grp-name")+ "]   [" + file + "]");
		// Strips the group prefix and extension, so g-click-1.xml becomes click-1; replaceFirst
		// takes regular expressions, so the dot in .xml matches any character.
		String name = file.replaceFirst(getAttributeAsString("grp-name") + "-", "").replaceFirst(".xml","").replaceFirst(".XML","");
		System.out.println("RadioButton.loadEvent() -1- [" + name + "]");

		Element root = XUtils.getRootElementFromStream(is);

		try{
			is.close();
		}catch(IOException ex){
			ex.printStackTrace();
		}

		Event event = new Event();
		event.setMode(getMode());
		event.setName(name);
		event.setApplicationContext(applicationContext);
		event.load(root);

		if(this.getMode()==RUN_TIME){
			event.setEventSource(richClientComponent);
		}

		addEvent(event);
		return true;
	}

}
