/*
 * Builds an XML menu tree for one user group from the Oracle menu tables and saves it to a file.
 * generateMenu reads each menu row the group may see, attaches twenty parameter values and up to
 * four permission flags to it, and stores it by ID in hash. It then calls printXml, even when
 * reading failed. printXml walks that map from the '*' top level down through printChildren and
 * keypair. The fields carry state between these calls: fileName must be set by generateMenu before
 * printXml runs, and doc receives the root element.
 */
package com.taltalix.apps.tahoe.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.tools.db.ConnectionWrapper;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class MenuGenerator {

	/**
	 * Menu items keyed by ID. The TreeMap keeps keys sorted, so iteration runs in ascending ID
	 * string order, and a repeated ID replaces the earlier item.
	 */
	Map hash = new TreeMap();
	String fileName = null;
	DocumentImpl doc = new DocumentImpl();

	/**
	 * Returns the items whose parent ID, taken through toString, equals strTemp, by scanning all
	 * of hash on every call. The order follows the map's key order, not MENU_SEQ_NO: for IDs "10"
	 * and "9" under the same parent, "10" comes first. If nothing matches, the result is an empty
	 * array.
	 */
	protected MenuStruct[] keypair(String strTemp) {
		Vector vector = new Vector();
		Iterator iter = hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			MenuStruct temp = (MenuStruct) e.getValue();
			if (strTemp.equals(temp.getParent().toString()))
				vector.add(temp);
		}
		MenuStruct[] objArray = new MenuStruct[vector.size()];
		return (MenuStruct[]) (MenuStruct[]) vector.toArray(objArray);
	}

	public void generateMenu(Properties databaseProps, String file,
			String groupId) throws Exception {
		Connection connection = ConnectionWrapper
				.getDefaultConnection(databaseProps);
		generateMenu(connection, file, groupId);
	}

	public void generateMenu(Connection connection, String file, String groupId)
			throws Exception {
		try {
			fileName = file;
			// Looks up one group's insert, update, delete and query flags for one menu. NVL makes
			// a null flag count as 'Y', so it comes back as 'true'.
			PreparedStatement userPermissionsStatement = connection
					.prepareStatement("SELECT DECODE(NVL(UM_PI,'Y'),'Y','true','false') UM_PI, DECODE(NVL(UM_PU,'Y'),'Y','true','false') UM_PU, DECODE(NVL(UM_PD,'Y'),'Y','true','false') UM_PD, DECODE(NVL(UM_PQ,'Y'),'Y','true','false') UM_PQ FROM MENU_USER_MENUS WHERE UM_GROUP_ID=?"
							+ " AND UM_MENU_ID=?");
			// Walks the menu hierarchy from the rows whose parent is '*', keeping only menus that
			// have a MENU_USER_MENUS row for the group. OPTION is padded with spaces by tree
			// depth. The constant 'ENG' test always picks the non-BL description and help columns,
			// and a null parameter becomes a single space.
			PreparedStatement statement = connection
					.prepareStatement("SELECT DECODE(LEVEL,1,'',2,'  ',3,'     ',4,'       ',5,'         ', '           ') || DECODE('ENG','ENG',MENU_OPTION_DESC,MENU_OPTION_DESC_BL) \"OPTION\", MENU_PARENT_ID \"PARENT\", MENU_ACTION_TYPE \"TYPE\", MENU_ACTION \"ACTION\", DECODE(LEVEL,1,'',2,' ',3,'  ',4,'   ',5,'    ', '     ') ||DECODE(MENU_ACTION_TYPE, 'M', '+', 'O') \"PLUS\", DECODE(MENU_PARENT_ID,'*','Y','N') \"VIEW_YN\", LEVEL, MENU_ID \"ID\", DECODE('ENG','ENG',MENU_HELP_TEXT1,MENU_HELP_TEXT1_BL) \"HELP_1\", DECODE('ENG','ENG',MENU_HELP_TEXT2,MENU_HELP_TEXT2_BL) \"HELP_2\", ROWNUM \"ROWNO\", MENU_SEQ_NO \"SEQ_NO\", NVL(MENU_PARAMETER_1,' ') MENU_PARAMETER_1, NVL(MENU_PARAMETER_2,' ') MENU_PARAMETER_2, NVL(MENU_PARAMETER_3,' ') MENU_PARAMETER_3, NVL(MENU_PARAMETER_4,' ') MENU_PARAMETER_4, NVL(MENU_PARAMETER_5,' ') MENU_PARAMETER_5, NVL(MENU_PARAMETER_6,' ') MENU_PARAMETER_6, NVL(MENU_PARAMETER_7,' ') MENU_PARAMETER_7, NVL(MENU_PARAMETER_8,' ') MENU_PARAMETER_8, NVL(MENU_PARAMETER_9,' ') MENU_PARAMETER_9, NVL(MENU_PARAMETER_10,' ') MENU_PARAMETER_10, NVL(MENU_PARAMETER_11,' ') MENU_PARAMETER_11, NVL(MENU_PARAMETER_12,' ') MENU_PARAMETER_12, NVL(MENU_PARAMETER_13,' ') MENU_PARAMETER_13, NVL(MENU_PARAMETER_14,' ') MENU_PARAMETER_14, NVL(MENU_PARAMETER_15,' ') MENU_PARAMETER_15, NVL(MENU_PARAMETER_16,' ') MENU_PARAMETER_16, NVL(MENU_PARAMETER_17,' ') MENU_PARAMETER_17, NVL(MENU_PARAMETER_18,' ') MENU_PARAMETER_18, NVL(MENU_PARAMETER_19,' ') MENU_PARAMETER_19, NVL(MENU_PARAMETER_20,' ') MENU_PARAMETER_20 FROM MENU_MENUS WHERE EXISTS (SELECT 'X' FROM MENU_USER_MENUS WHERE UM_GROUP_ID = ?"
							+ " AND UM_MENU_ID = MENU_ID) "
							+ "START WITH MENU_PARENT_ID = '*' CONNECT BY PRIOR MENU_ID = MENU_PARENT_ID ORDER BY MENU_SEQ_NO");
			statement.setString(1, groupId);
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				// Columns 1, 2, 3 and 8 are OPTION, PARENT, TYPE and ID in the select list.
				MenuStruct obj = new MenuStruct(resultSet.getString(1),
						resultSet.getString(2), resultSet.getString(3),
						resultSet.getString(8), resultSet.getString("ACTION"));

				for (int i = 1; i <= 20; i++)
					obj.setParameter("MENU_PARAMETER_" + i,
							resultSet.getString("MENU_PARAMETER_" + i));

				// The permission statement is reused for every menu row, so its parameters are set
				// here and cleared afterwards. If no permission row exists, the four flags are
				// left unset.
				userPermissionsStatement.setString(1, groupId);
				userPermissionsStatement.setString(2, obj.getId());
				ResultSet userPermissionsResultSet = userPermissionsStatement
						.executeQuery();

				if (userPermissionsResultSet.next()) {
					obj.setParameter("insert-allowed",
							userPermissionsResultSet.getString("UM_PI"));
					obj.setParameter("update-allowed",
							userPermissionsResultSet.getString("UM_PU"));
					obj.setParameter("delete-allowed",
							userPermissionsResultSet.getString("UM_PD"));
					obj.setParameter("query-allowed",
							userPermissionsResultSet.getString("UM_PQ"));
				}

				userPermissionsResultSet.close();
				userPermissionsStatement.clearParameters();

				hash.put(obj.getId(), obj);
			}
			resultSet.close();
			userPermissionsStatement.close();
			statement.close();
			// Closes the connection it was given, including one supplied by the caller.
			connection.close();
		} catch (SQLException sql) {
			sql.printStackTrace();
		} catch (Exception excp) {
			excp.printStackTrace();
		}
		// Runs after any caught exception too, writing whatever items were read before it.
		printXml();
	}

	/**
	 * args[0] is passed to DProperties for the database settings, args[1] is the output file and
	 * args[2] the group ID. Fewer than three arguments throws.
	 */
	public static void main(String[] args) throws Exception {
		MenuGenerator generator = new MenuGenerator();
		Properties props = new DProperties(args[0]);
		generator.generateMenu(props, args[1], args[2]);
	}

	/**
	 * Builds a fixed "Main Menu" root, fills it from the top-level items, then appends it to doc
	 * and saves it. An IOException is printed, not thrown.
	 */
	void printXml() {

		try {
			FileOutputStream out = new FileOutputStream(fileName);
			Element root = doc.createElement("root");
			root.setAttribute("identity", "Main Menu");
			root.setAttribute("name", "Main Menu");
			root.setAttribute("desc", "Main Menu");
			printChildren("*", root);
			doc.appendChild(root);
			XUtils.save(doc, out);
			out.flush();
			out.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
	}

	/**
	 * Depth-first build. Items of type "U" become leaf child elements; any other type becomes a
	 * parent element whose own items are added before it is attached. trim strips leading spaces
	 * from the option text. Parameters are read as name, value pairs: with five entries the loop
	 * sets pairs 0-1 and 2-3 and ignores the last one.
	 */
	void printChildren(String parentId, Element parent) {
		Element child = null;
		MenuStruct[] menuItems = keypair(parentId);
		for (int i = 0; i < menuItems.length; i++) {
			String[] paramArray = menuItems[i].getParametersAsArray();
			if ("U".equals(menuItems[i].getType())) {
				child = parent.getOwnerDocument().createElement("child");
				child.setAttribute("identity", menuItems[i].getId());
				child.setAttribute("name", menuItems[i].getOption().trim());
				child.setAttribute("desc", menuItems[i].getOption().trim());
				child.setAttribute("action", menuItems[i].getAction());
				for (int j = 0; j < paramArray.length - 1; j += 2) {
					child.setAttribute(paramArray[j], paramArray[j + 1]);
				}
				parent.appendChild(child);
			} else {
				child = parent.getOwnerDocument().createElement("parent");
				child.setAttribute("identity", menuItems[i].getId());
				child.setAttribute("name", menuItems[i].getOption().trim());
				child.setAttribute("desc", menuItems[i].getOption().trim());
				child.setAttribute("action", menuItems[i].getAction());
				for (int j = 0; j < paramArray.length - 1; j += 2) {
					child.setAttribute(paramArray[j], paramArray[j + 1]);
				}
				printChildren(menuItems[i].getId(), child);
				parent.appendChild(child);
			}
		}
	}
}
