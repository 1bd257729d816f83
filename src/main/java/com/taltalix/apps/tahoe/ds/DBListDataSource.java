/*
 * Fills a list component with options fetched from the business web service. The component's
 * where-from attribute selects a config entry under field-definitions/combobox, which supplies the
 * SQL query and the names of the value and text columns. The query goes out as the DBSelect action
 * to the invokeBusinessComponent operation with a page size of 20 and page index 1. Each row of
 * the returned listing becomes one option.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.gui.ListComponent;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.ui.Option;
import org.w3c.dom.Element;

public class DBListDataSource extends DefaultFieldDataSource
{

    public DBListDataSource()
    {
    }

    public void prepare(TComponent component, IRendererContext rendererContext)
    {
        // Calling the base prepare first sets the applicationContext field used below from the
        // renderer context.
        super.prepare(component, rendererContext);
        Service service = new Service();
        try
        {
            Call call = (Call) service.createCall();

            // Both configuration checks throw inside the try, so a missing application config or
            // webservice.root is only printed by the catch at the end and the list stays empty.
            if (applicationContext.getConfig("application") == null)
            {
                throw new RuntimeException("Unable to find config/application.properties file");
            }

            if (applicationContext.getConfig("application").getProperty("webservice.root") == null)
            {
                throw new RuntimeException("Unable to find webservice root in config/application.properties");
            }

            // Plain concatenation with no separator: a root of "ws/" yields
            // "ws/BusinessService.jws", while a root without a trailing slash runs straight into
            // the file name.
            String endpoint = applicationContext.getConfig("application").getProperty("webservice.root") + "BusinessService.jws";
            String businessAction = "DBSelect";

            call.setTargetEndpointAddress(new URL(endpoint));
            call.setOperationName(new QName("invokeBusinessComponent"));

            Map inputMap = getDefaultInputMap();
            Element inputElement = (Element) inputMap.get("input");

            // <param name="query" value="..."/>
            Element queryElement = inputElement.getOwnerDocument().createElement("param");
            queryElement.setAttribute("name", "query");

            // Lower-cased so that where-from="State" reads field-definitions/combobox/state; a
            // missing attribute puts the text null into the path.
            String whereFrom = (String) component.getAttribute("where-from");
            if (whereFrom != null)
            {
                whereFrom = whereFrom.toLowerCase();
            }

            Properties whereFromDetails = applicationContext.getConfig("field-definitions/combobox/" + whereFrom);
            String query = whereFromDetails.getProperty("db.query");
            queryElement.setAttribute("value", query);

            queryElement.setAttribute("isParent", "true");

            Element pageSizeElement = queryElement.getOwnerDocument().createElement("param");
            pageSizeElement.setAttribute("name", "pagesize");
            pageSizeElement.setAttribute("value", "20");
            // pagesize and pageindex are children of the query param, so the request carries page
            // 1 with 20 rows per page.
            queryElement.appendChild(pageSizeElement);

            Element pageIndexElement = queryElement.getOwnerDocument().createElement("param");
            pageIndexElement.setAttribute("name", "pageindex");
            pageIndexElement.setAttribute("value", "1");
            queryElement.appendChild(pageIndexElement);

            inputElement.appendChild(queryElement);
            // Replaces the DOM element with its serialized text, because toArray casts every map
            // value to String.
            inputMap.put("input", toString(inputElement));

            if (businessAction != null)
            {
                Map result = (Map) call.invoke(new Object[]
                        {
                            businessAction, toArray(inputMap)
                        });

                ListingXMLReader reader = new ListingXMLReader();
                String output = (String) result.get("output");
                ByteArrayInputStream listXMLStream = new ByteArrayInputStream(output.getBytes());
                Matrix matrix = reader.parse(listXMLStream);
                ListComponent listComponent = (ListComponent) component;
                Option option = null;
                // These defaults apply when a configured column name matches no header: column 0
                // supplies the value and column 1 the text.
                int valueColumnIndex = 0;
                int textColumnIndex = 1;
                String valueColumnName = whereFromDetails.getProperty("value.column");
                String textColumnName = whereFromDetails.getProperty("text.column");
                String[] headers = matrix.getHeader();

                // Headers match case-insensitively, and because of the else-if a header equal to
                // both names only sets the value index. For headers NAME, ID with value.column id
                // and text.column name, the value index becomes 1 and the text index 0.
                for (int i = 0; i < headers.length; i++)
                {
                    if (headers[i].equalsIgnoreCase(valueColumnName))
                    {
                        valueColumnIndex = i;
                    }
                    else if (headers[i].equalsIgnoreCase(textColumnName))
                    {
                        textColumnIndex = i;
                    }
                }

                for (int i = 0; i < matrix.size(); i++)
                {
                    String[] row = (String[]) matrix.getRowAt(i);
                    // The first Option argument comes from the text column and the second from the
                    // value column; options are added in matrix row order.
                    option = new Option(row[textColumnIndex], row[valueColumnIndex]);
                    listComponent.addOption(option);
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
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
}
