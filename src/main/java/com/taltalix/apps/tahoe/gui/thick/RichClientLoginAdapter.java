/*
 * Builds procedure requests as XML: an input root wrapping one param that names the procedure,
 * with child params that carry name, direction, value and datatype. Each builder serializes the
 * whole document through toString and returns it in a fresh map under the key "input".
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

	/**
	 * Builds the XML requests for the procedure calls made at login: the password check and
	 * P_GLOBAL_PARAMETER.
	 */
	public class RichClientLoginAdapter
	{
		/**
		 * Replaced on every builder call, so a map already returned is not changed by later calls.
		 */
		HashMap map = null;
		public RichClientLoginAdapter()
		{
				map = new HashMap();
		}
		
		/**
		 * The request has one IN param, in1, holding the user name, followed by OUT params out1 to
		 * out18, all with empty values and datatype STRING.
		 */
		public HashMap getInputMap(String userName)
		{
			map = new HashMap();	

			DocumentImpl doc = new DocumentImpl();
			Element inputElement = doc.createElement("input");
			
			Element parentParam = doc.createElement("param");
			parentParam.setAttribute("name","proc");
			parentParam.setAttribute("value","P_GLOBAL_PARAMETER");
			parentParam.setAttribute("isParent","true");
			
			//Input param
			Element childParam = doc.createElement("param");
			
				childParam.setAttribute("name","in1");
				childParam.setAttribute("type","IN");
				childParam.setAttribute("value",userName);	
				childParam.setAttribute("datatype","STRING");	
			parentParam.appendChild(childParam);
			
			//Output param
			for(int i=1; i<=18;i++){
				Element childParam1 = doc.createElement("param");
				
					childParam1.setAttribute("name","out"+i);
					childParam1.setAttribute("type","OUT");
					childParam1.setAttribute("value","");
					childParam1.setAttribute("datatype","STRING");
				parentParam.appendChild(childParam1);
			}
			
			// The input element becomes the document root. This must happen before serialization,
			// because toString saves the owner document.
			doc.appendChild(inputElement);
			
				inputElement.appendChild(parentParam);
			map.put("input",toString(inputElement));
			return map;
		}
		/**
		 * Builds the XML request for the PROC_ENCRYPT_N_COMPARE call that checks the user's
		 * password: the user and password in, "true" or "false" out.
		 */
		public HashMap getPasswordInputMap(String userName, String password)
		{
			map = new HashMap();
			DocumentImpl doc = new DocumentImpl();
			Element inputElement = doc.createElement("input");
			Element parentParam = doc.createElement("param");
			parentParam.setAttribute("name","proc");
			parentParam.setAttribute("value","PROC_ENCRYPT_N_COMPARE");
			parentParam.setAttribute("isParent","true");
			// Each entry is name, direction and value, and the params are appended in this order.
			String[][] params = {{"in1","IN",userName},{"in2","IN",password},{"out1","OUT",""}};
			for (String[] param : params) {
				Element childParam = doc.createElement("param");
				childParam.setAttribute("name",param[0]);
				childParam.setAttribute("type",param[1]);
				childParam.setAttribute("value",param[2]);
				childParam.setAttribute("datatype","STRING");
				parentParam.appendChild(childParam);
			}
			doc.appendChild(inputElement);
			inputElement.appendChild(parentParam);
			map.put("input",toString(inputElement));
			return map;
		}
		/**
		 * Saves the element's whole owner document, not just the element, and decodes the bytes
		 * with the platform default charset. On IOException the stack trace is printed and a
		 * single space is returned.
		 */
		public String toString(Element element)	{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			String output = " " ;
			try{
				
				XUtils.save(element.getOwnerDocument(),out);
				output =  new String(out.toByteArray());
			}
			catch(IOException io){
				io.printStackTrace();
			}
			return output;
		}
	}
