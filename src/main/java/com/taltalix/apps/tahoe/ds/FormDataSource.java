/*
 * Loads an existing database row into a form block when the request's mode is "edit". It reads
 * numbered primary-key name/value pairs and a table name from the request, then builds a
 * parameterised select. The select is wrapped in an XML input document and sent through an Axis
 * call to the business web service's invokeBusinessComponent operation with the action "DBSelect".
 * The listing XML in the reply is parsed into a Matrix, and its cells are written as "value"
 * attributes onto the block's fields named table.column. Any other mode leaves the component
 * untouched.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class  FormDataSource extends DefaultFieldDataSource
{

    /**
     * Table named by the request's table parameter; it is also the prefix of the field identifiers
     * looked up in the block.
     */
    String tableName = null;
    //Form mode taken from the request; in "edit" mode the existing values are loaded.
    String mode = null;
    //Names of the primary key fields (taken from the page)
    Vector primaryKeyFieldNames = new Vector();
    //values of primary key fields (values also taken from page)
    Vector primaryKeyFieldValues = new Vector();

    public FormDataSource()
    {
    }

    public void prepare(TComponent component, IRendererContext rendererContext)
    {
        // This local variable shadows the inherited applicationContext field, and the base prepare
        // is not called, so the inherited context fields keep whatever values they had before this
        // call.
        IApplicationContext applicationContext = (IApplicationContext) rendererContext.lookup("IApplicationContext");
        HttpServletRequest request = (HttpServletRequest) rendererContext.lookup("request");
        // A null or any other mode skips all work, since equals is called on the literal "edit".
        mode = (String) request.getParameter("mode");

        String businessAction = "DBSelect";
        Service service = null;

        System.out.println("\n \t FormDataSource.prepare() Called===============================>>>");

        // The primary key fields and their values are passed as request parameters.
        if ("edit".equals(mode))
        {
            service = new Service();

            //-------Fetch the primary keys from the page
            String primaryKeyName = null;
            String primaryKeyValue = null;
            int fieldCounter = 1;
            int counter = 0;

            // Reads the pairs primarykeyfield1.name/.value, primarykeyfield2.name/.value and so
            // on, stopping at the first index where either part is absent. For example, a gap at
            // index 2 means index 3 and beyond are ignored.
            while (true)
            {
                primaryKeyName = request.getParameter("primarykeyfield" + fieldCounter + ".name");
                primaryKeyValue = request.getParameter("primarykeyfield" + fieldCounter + ".value");
                if ((primaryKeyName == null) || (primaryKeyValue == null))
                {
                    break;
                }
                // Names are spliced into the SQL text, so one that fails the identifier check
                // aborts the whole prepare with an exception; values are not checked because they
                // are sent as bound parameters.
                if (!isPlainIdentifier(primaryKeyName))
                {
                    throw new RuntimeException("[FormDataSource prepare()] Invalid primary key field name");
                }
                // counter and fieldCounter advance together, so the two vectors stay
                // index-aligned: name i belongs with value i.
                primaryKeyFieldNames.add(counter, primaryKeyName);
                primaryKeyFieldValues.add(counter, primaryKeyValue);
                fieldCounter++;
                counter++;
            }
            if (counter == 0)
            {
                System.out.println("FormDataSource.prepare() -> PrimaryKey fields appears to be null");
            }

            // The cast happens before the table checks, so a component that is not a Block fails
            // here with a ClassCastException.
            Block block = (Block) component;
            tableName = request.getParameter("table");

            if (tableName == null)
            {
                throw new RuntimeException("[FormDataSource prepare()] No parameter by name tableName");
            }
            if (!isPlainIdentifier(tableName))
            {
                throw new RuntimeException("[FormDataSource prepare()] Invalid table name");
            }

            // For table CUSTOMER with keys ID and REGION this builds "select * from CUSTOMER where
            // ID=? and REGION=?"; " and " goes between terms but not after the last one.
            StringBuffer query = new StringBuffer("select * from " + tableName + " where ");
            for (int i = 0; i < primaryKeyFieldNames.size(); i++)
            {
                query.append(primaryKeyFieldNames.get(i) + "=?");
                if (i < (primaryKeyFieldNames.size() - 1))
                {
                    query.append(" and ");
                }
            }
            Map inputMap = getDefaultInputMap();
            Element inputElement = (Element) inputMap.get("input");

            // The query param carries the SQL in its value attribute and holds one child param per
            // bound value.
            Element queryElement = inputElement.getOwnerDocument().createElement("param");
            queryElement.setAttribute("name", "query");
            queryElement.setAttribute("value", query.toString());
            queryElement.setAttribute("isParent", "true");
            Element selectElement = null;

            // Children are named param1, param2 and onward in key order, matching the order of the
            // ? placeholders; each value is sent as its toString text.
            for (int i = 0; i < primaryKeyFieldNames.size(); i++)
            {
                selectElement = queryElement.getOwnerDocument().createElement("param");
                selectElement.setAttribute("name", "param" + (i + 1));
                selectElement.setAttribute("value", primaryKeyFieldValues.get(i).toString());
                queryElement.appendChild(selectElement);
            }

            inputElement.appendChild(queryElement);
            // The input entry is replaced by the serialized document text, because toArray casts
            // every map value to String.
            inputMap.put("input", toString(inputElement));

            try
            {
                // Failures from here on, including the RuntimeExceptions for missing
                // configuration, are caught below and only printed, so the form is rendered
                // without loaded values.
                Call call = (Call) service.createCall();

                if (applicationContext.getConfig("application") == null)
                {
                    throw new RuntimeException("Unable to find config/application.properties file");
                }

                if (applicationContext.getConfig("application").getProperty("webservice.root") == null)
                {
                    throw new RuntimeException("Unable to find webservice root in config/application.properties");
                }

                // The root is concatenated with no separator: a root of "ws/" gives
                // "ws/BusinessService.jws", while a root without a trailing slash runs straight
                // into the file name.
                String endpoint = applicationContext.getConfig("application").getProperty("webservice.root") + "BusinessService.jws";
                call.setTargetEndpointAddress(new URL(endpoint));
                call.setOperationName(new QName("invokeBusinessComponent"));

                if (businessAction != null)
                {
                    System.out.println("[FormDataSource.prepare()] Business Action -> " + businessAction);
                    Map result = (Map) call.invoke(new Object[]
                            {
                                businessAction, toArray(inputMap)
                            });
                    // The reply map's output entry holds listing XML, which is turned into bytes
                    // with the platform default charset and parsed into a header row and data
                    // rows.
                    ListingXMLReader reader = new ListingXMLReader();
                    String output = (String) result.get("output");
                    ByteArrayInputStream listXMLStream = new ByteArrayInputStream(output.getBytes());
                    Matrix matrix = reader.parse(listXMLStream);
                    String[] headers = matrix.getHeader();

                    // First pass: each column that has a field with the identifier table.column
                    // gets its column name as the value; columns without a matching field are
                    // skipped.
                    for (int i = 0; i < headers.length; i++)
                    {
                        TComponent tComponent = (TComponent) block.findByIdentifier(tableName + "." + headers[i]);
                        if (tComponent != null)
                        {
                            tComponent.setAttribute("value", headers[i]);
                        }
                    }

                    // Every row then writes its cells over those values, so with several rows the
                    // last row's values remain. k is bounded by both the row length and the header
                    // count, so a ragged row neither overruns the headers nor gets padded.
                    for (int i = 0; i < matrix.size(); i++)
                    {
                        String[] rowValues = (String[]) matrix.get(i);
                        for (int k = 0; k < rowValues.length && k < headers.length; k++)
                        {
                            TComponent tComponent = (TComponent) block.findByIdentifier(tableName + "." + headers[k]);
                            if (tComponent != null)
                            {
                                tComponent.setAttribute("value", rowValues[k]);
                            }
                        }
                    }


                }
                else
                {

                    System.out.println("[FormDataSource.prepare()] Business Action IS NULL.");
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }

        }
    }

    // Table and column names cannot be bound as parameters, so only plain identifiers are accepted.
    private static boolean isPlainIdentifier(String name)
    {
        // Accepts only letters, digits, underscore, dot and dollar. The dot allows qualified names
        // such as SALES.ORDERS, while anything with spaces, quotes or semicolons is rejected.
        return name.matches("[A-Za-z0-9_.$]*");
    }

    public void notify(int evt, Object caller)
    {
    }

    /**
     * Builds a fresh DOM document whose root is an empty input element and returns it under the
     * key input, so callers can append param children to it.
     */
    Map getDefaultInputMap()
    {
        HashMap map = new HashMap();
        DocumentImpl doc = new DocumentImpl();
        Element inputElement = doc.createElement("input");
        doc.appendChild(inputElement);
        map.put("input", inputElement);
        return map;
    }

    /**
     * Same behaviour as the inherited helper: it serializes the element's whole owner document
     * with the platform default charset and returns a single space if saving fails.
     */
    public String toString(Element el)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String output = " ";

        try
        {
            XUtils.save(el.getOwnerDocument(), out);
            output = new String(out.toByteArray());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return output;
    }

    String[] toArray(Map map)
    {
        String array[] = new String[map.size() * 2];
        Iterator iterator = map.keySet().iterator();
        int i = 0;
        while (iterator.hasNext())
        {
            array[i] = (String) iterator.next();
            array[i + 1] = (String) map.get(array[i]);
        }
        return array;

    }
}
