/*
 * Turns an XML command element into a Windows 'cmd /c' argument list and runs it through
 * ProcessHandler with the current environment in working directory '.'.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.Vector;

import org.dalrorel.util.ProcessHandler;
import org.dalrorel.util.ProcessResult;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Command {

	Vector  argsVector = null;


	/**
	 * Builds the list as 'cmd', '/c', the 'string' attribute, then the text of each descendant
	 * 'arg' in document order. For example, string 'copy' with args 'a' and 'b' runs cmd /c copy a
	 * b.
	 */
	public void loadCommandElement(Element commandElement){
			argsVector = new Vector<String>();

			argsVector.add("cmd");
			argsVector.add("/c");

			argsVector.add(commandElement.getAttribute("string"));
			NodeList argElements = commandElement.getElementsByTagName("arg");

			for(int k = 0; k < argElements.getLength(); k++) {
				Element argElement = (Element) argElements.item(k);
				String argValue  = argElement.getTextContent();
				argsVector.add(argValue);
		}

	}

	public void execute(){
		 // loadCommandElement must run first to fill argsVector; only the error stream is printed.
		 String[] argsArray =  (String[]) argsVector.toArray(new String[0]);

		 ProcessHandler handler = new ProcessHandler(argsArray, System.getenv(), ".");
		 ProcessResult result = handler.execute();
		 System.out.println(result.getErrStreamContents());
	}

}
