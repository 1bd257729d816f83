/*
 * Loads a statement tree from XML into one ExecutableBlock and runs it. Setting the application
 * context or event source forwards it to that block immediately, and execute returns the block's
 * own result. The no-argument constructStatements, which main uses, reads a fixed local test file.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.io.File;
import java.io.IOException;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class CodeConfXMLAdapter {

	protected IRichClientComponent  eventSource       = null;
	protected ApplicationContext    applicationContext = null;	
	/**
	 * Created together with the adapter, so the setters can forward to it whether they are called
	 * before or after loading.
	 */
	protected ExecutableBlock 		executableBlock   = new ExecutableBlock();	

    /***
     * This function is to test the xml import and execute the code.
     * It takes the input from a file and saves it in a DOM
     * This DOM element is passed onto the function
     */
    public void constructStatements() 
    {
    	XMLHandler handler = new XMLHandler();
    	File tmp = new File("e:\\temp\\code-conf-test\\SampleXML4Premia.xml");
    	try {
			handler.openXMLFile(tmp);
    		handler.buildComponent();
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (SAXException e) {
        	e.printStackTrace();
        }
        constructStatements(handler.getRootElement());
    }

    public void constructStatements(Element element) {
    	executableBlock.loadXML(element);	
    }

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		executableBlock.setApplicationContext(applicationContext);
	}

	public IRichClientComponent getEventSource() {
		return eventSource;
	}

	public void setEventSource(IRichClientComponent eventSource) {
		this.eventSource = eventSource;
		executableBlock.setEventSource(eventSource);
	}
	
	public boolean execute() {
		return executableBlock.execute();
		
	}
	
	/**
	 * Runs with no application context or event source set, so both are null in the block.
	 */
	public static void main(String[] args) {
		CodeConfXMLAdapter myadapter = new CodeConfXMLAdapter();
		myadapter.constructStatements();
		myadapter.execute();
	}
}
