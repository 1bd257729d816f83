/*
 * Fills a list component with options from a database query at render time. prepare picks a
 * properties file from the parent form's program code and the component's block-name and
 * where-from attributes, substitutes :GLOBAL. references in its query through the replace
 * callback, and wraps it with paging and column params in an input XML document. That document
 * goes as a DBSelect call to the business service stored in the application context; the returned
 * listing is parsed into a matrix and each row becomes an Option. Problems are reported through
 * applicationContext.alert rather than thrown.
 */
package com.taltalix.apps.tahoe.gui.thick.ds;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.ListComponent;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.ui.Option;
import org.dalrorel.util.IMatchHandler;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.StringUtils;
import org.w3c.dom.Element;

public class RichClientDBListDataSource extends DefaultRichClientDataSource implements
IMatchHandler
{
 
    public RichClientDBListDataSource()
    {
    }

    public void prepare(TComponent component, IRendererContext rendererContext) {
    	// super.prepare must run first so applicationContext is set for the alerts and attribute
    	// lookups below.
    	super.prepare(component, rendererContext);
		try {
                  // Setting the system property datasource.disabled to true skips loading and
                  // leaves the list without options.
                  if("true".equals(ResourceUtils.getSystemProperty("datasource.disabled"))) {
                    return;
                  }
				          System.out.println("RichClientDBListDataSource.prepare() for component [" + component.getIdentifier() + "] -0- at " + new Date()); 
                  String businessAction = "DBSelect";
			      Map      inputmap = getDefaultInputMap();

			      Element input 		   = (Element) inputmap.get("input");
			      Element queryElement 		   = input.getOwnerDocument().createElement("param");

			      queryElement.setAttribute("name", "query");

			      String whereFrom = (String) component.getAttribute("where-from");
			      Form parentForm = null;
			      Block parentBlock = null;
			      // Parent is cast to Block and its parent to Form; with no parent, parentForm
			      // stays null, the path build below throws, and the outer catch alerts.
			      IComponent temp = component.getParentComponent();
			      if (temp != null)
			      {
			      	parentBlock = (Block) temp;
			        if (parentBlock != null)
			        {
			        	parentForm = (Form) parentBlock.getParentComponent();
			        }
			      }
			      String blockName = component.getAttributeAsString( "block-name");


			      // Example: program code P1, block-name B and where-from Q give
			      // /forms/Programs/P1/field-definitions/combobox/B/Q.
			      String propertyFilePath = "/forms/Programs/" + parentForm.getProgramCode() + "/field-definitions/combobox/" + blockName + "/" + whereFrom;
			      Properties whereFromDetails = ResourceUtils.getProperties(propertyFilePath, false);

			      if (whereFromDetails == null)
			      {
			        applicationContext.alert("File not found : " + propertyFilePath);
			        return;
			      }

                  // All three keys must be present; each missing one stops with an alert naming
                  // the file, before the service is called.
                  if (! whereFromDetails.containsKey("db.query")) {
			        applicationContext.alert("Query missing in file : " + propertyFilePath);
			            return;
                  }
                  if (! whereFromDetails.containsKey("value.column")) {
			        applicationContext.alert("Value column name missing in file : " + propertyFilePath);
			            return;
                  }
                  if (! whereFromDetails.containsKey("text.column")) {
			        applicationContext.alert("Text column name missing in file : " + propertyFilePath);
			            return;
                  }
			      String query = whereFromDetails.getProperty("db.query");
			      // Each :GLOBAL.NAME token is handed to replace, so :GLOBAL.USER_ID becomes the
			      // quoted value of attribute $GLOBAL$.USER_ID.
			      query = StringUtils.matchPattern(query, ":GLOBAL.[A-Z_]+", this);
			      queryElement.setAttribute("value", query);
			      queryElement.setAttribute("isParent", "true");

			      // Paging and column params are nested inside the query param, not placed beside
			      // it under input.
			      Element pageSizeEle 	= queryElement.getOwnerDocument().createElement("param");
			      pageSizeEle.setAttribute("name", "pagesize");
			      pageSizeEle.setAttribute("value", "20");
			      queryElement.appendChild(pageSizeEle);

			      Element pageIndexEle = queryElement.getOwnerDocument().createElement("param");
			      pageIndexEle.setAttribute("name", "pageindex");
			      pageIndexEle.setAttribute("value", "1");      
			      queryElement.appendChild(pageIndexEle);

			      Element value_Column_Name = queryElement.getOwnerDocument().createElement("param");
			      value_Column_Name.setAttribute("name", "metadata-column." + "1");      
			      value_Column_Name.setAttribute("value", whereFromDetails.getProperty("value.column"));      
			      queryElement.appendChild(value_Column_Name);

			      Element text_Column_Name = queryElement.getOwnerDocument().createElement("param");
			      text_Column_Name.setAttribute("name", "metadata-column." + "2");      
			      text_Column_Name.setAttribute("value", whereFromDetails.getProperty("text.column"));      
			      queryElement.appendChild(text_Column_Name);

			      // Service Name and Action Name
			      input.appendChild(queryElement);
			      // The input entry is swapped from a DOM element to the serialised text of the
			      // whole document.
			      inputmap.put("input", toString(input));
			      inputmap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
			      // Invocation ..
			      if (businessAction != null)
			      {
				        System.out.println("RichClientDBListDataSource.prepare() for component [" + component.getIdentifier() + "] -1- at " + new Date()); 
				        // The service must already be stored under current.business.service; if it
				        // is absent the call throws into the outer catch.
				        IBusinessService service = (IBusinessService)applicationContext.getAttribute("current.business.service");
				        Map result = service.execute(businessAction, inputmap, applicationContext);
				        ListingXMLReader reader = new ListingXMLReader();
				        String  output = (String)result.get("output");
				        // checkError only alerts and does not return early, so a FAILURE result
				        // still reaches the parse step.
				        checkError(result);
						System.out.println("RichClientDBListDataSource.prepare() output:>" + output );
						ByteArrayInputStream bais = new ByteArrayInputStream(output.getBytes());
							
						Matrix matrix = reader.parse(bais);
						ListComponent listComponent = (ListComponent)component;
						// Defaults are text in column 0 and value in column 1; header [CODE, DESC]
						// with value.column code and text.column desc gives valueCol 0, textCol 1,
						// matched case-insensitively.
						int valueCol = 1, textCol = 0;
				        String valueColName = whereFromDetails.getProperty("value.column");
				        String textColName = whereFromDetails.getProperty("text.column");
						String hdr[] = matrix.getHeader();
						for (int i = 0; i < hdr.length; i++) {
                          if (hdr[i].equalsIgnoreCase(valueColName)) {
                            valueCol = i;
                          } else if (hdr[i].equalsIgnoreCase(textColName)) {
                            textCol = i;
                          }
						}
					    // Each matrix row adds one Option, text first and value second, in row
					    // order.
					    for (int i = 0; i < matrix.size();i++){

						  String[] row = matrix.getRowAt(i);
						  Option option = new Option(row[textCol], row[valueCol]);
						  listComponent.addOption(option);
					    }
			      }
				
			     System.out.println("RichClientDBListDataSource.prepare() for component [" + component.getIdentifier() + "] -2- at " + new Date());
			    }
			    catch (Exception e)
			    {
			      // Any exception, including a null output or parse failure, ends here as an alert
			      // with its message.
			      applicationContext.alert(e.getMessage());
			      e.printStackTrace();
			    }
		
    }

    // utility
    String[] toArray(Map map)
    {
    	// Flattens a map into alternating key and value slots, so {a=1, b=2} becomes [a, 1, b, 2]
    	// in key-set order; non-String keys or values fail the casts.
    	String[] array = new String[map.size() * 2];
    	Iterator iterator = map.keySet().iterator();
    	int i=0;
    	while(iterator.hasNext())
    	{
    		array[i] = (String)iterator.next();
    		array[i+1] = (String)map.get(array[i]);
    		i += 2;
    	}
    	return array;
    }

	/**
	 * Each call builds a fresh document whose root input element carries the session client-id, so
	 * every prepare sends only its own params.
	 */
	Map getDefaultInputMap()
	{
		HashMap  map = new HashMap();
		DocumentImpl doc = new DocumentImpl();
	   	Element input = doc.createElement("input");
	   	input.setAttribute("client-id", (String) applicationContext.
								      getAttribute("$SESSION$.client-id"));
	   	doc.appendChild(input);
	   	map.put("input", input);
	   	return map;
	}

	// Substitutes a :GLOBAL.X reference with the quoted value of the matching global attribute
	public String replace(String str)
	{
		// Example: :GLOBAL.X becomes key $GLOBAL$.X; value it's returns 'it''s', and an absent
		// attribute returns 'null' as quoted text.
		str = str.replace(":GLOBAL.", "$GLOBAL$.");
		String value = (String)applicationContext.getAttribute(str);
		return   "'" + (value == null ? null : value.replace("'", "''")) + "'";
	}

	
	public  void  checkError(Map allOutput){
		// Alerts only when result is FAILURE and an error entry exists; any other combination
		// passes without alert and nothing is thrown.
		if ("FAILURE".equals(allOutput.get("result")) &&  allOutput.get("error")!=null)
		{
			System.out.println("Alloutput----------------------"+allOutput.get("error"));
			System.out.println("+6+6+6+6+6+6+6+6+6++++6+6+6+6+6+6++6+6+6");
			this.applicationContext.alert("Error:   "+allOutput.get("error"));
			
	     
		}
	}

  
}
