package com.taltalix.apps.tahoe.gui.thin.lov;

import com.taltalix.apps.tahoe.gui.thick.lov.LovDetail;

import java.io.IOException;
import java.io.InputStream;

import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Locates a list-of-values detail XML file and indexes its lov-detail entries by "ld-seq-no".
 */
public class LovLocator {

    private LovDetails lovDetails = new LovDetails();

    Document dom = null;

    Element element = null;

    /**
     * A loadType of "instance" reads from the instance folder keyed by instCode; any other value
     * uses the program folder keyed by progCode. Returns 1 when the resource exists and was
     * parsed, and -1 when it is missing. loadType must not be null.
     */
    public int loadLovDetails(String path, String progCode, String instCode, String blockName, String fieldName,
            String loadType) {
        String lovDetailsFilePath = null;

        if (loadType.equals("instance")) {
            lovDetailsFilePath = "/forms/Instances/" + instCode + "/Lov/" + blockName + "/" + fieldName + ".xml";
        }
        else {
            lovDetailsFilePath = "/forms/Programs/" + progCode + "/Lov/" + blockName + "/" + fieldName + ".xml";
        }

        InputStream in = ResourceUtils.getStream(lovDetailsFilePath);

        if (in != null) {
            // Parse the Given Lov File using the InputStream
            parseXMLFile(in);
            parseDocument();

            try {
                in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            return 1;
        }
        else {
            return -1;
        }
    }

    /**
     * Same result codes as the path-based overload: 1 when an element is given, -1 for null.
     */
    public int loadLovDetails(Element lovDetailsElement) {
        if (lovDetailsElement != null) {
            element = lovDetailsElement;
            parseDocument();

            return 1;
        }
        else {
            return -1;
        }
    }

    public LovDetails getLovDetails() {
        return lovDetails;
    }

    public void parseXMLFile(InputStream in) {
        element = XUtils.getRootElementFromStream(in);
    }

    public void parseDocument() {
        // Matches lov-detail elements at any depth below the root.
        NodeList list = element.getElementsByTagName("lov-detail");

        // Each parse builds a fresh LovDetails, so an object returned earlier by getLovDetails is
        // not changed by later loads.
        lovDetails = new LovDetails();

        SortedHashtable table = new SortedHashtable();

        /*
         * Get the list of values configured to the lov-details
         * For each lov-detail, find whether "ld-seq-no" is valid.
         * If it is valid populate the table with the "ld-seq-no" as key and 
         * lov-detail Object as value.
         * Else  Populate the table with 1 as key and appropriate lov-detail 
         * as value.
         */
        for (int i = 0; i < list.getLength(); i++) {
            LovDetail lovDetail = new LovDetail();
            Element lov = (Element) list.item(i);

            lovDetail.loadAttributes(lov);

            // DOM getAttribute returns an empty string for a missing attribute, so a missing and a
            // blank sequence number both fall to key 1.
            String ldSeqNo = lov.getAttribute("ld-seq-no").trim();

            if ((ldSeqNo != null) && (!"".equals(ldSeqNo))) {
                // A non-numeric sequence number throws NumberFormatException and ends the whole
                // parse.
                table.put(Integer.parseInt(ldSeqNo), lovDetail);
            }
            else {
                table.put(1, lovDetail);
            }
        }

        lovDetails.setLovTable(table);
    }
}
