/*
 * Contract for the shared context the application's parts talk to: a named attribute store with
 * listeners and name-filtered dumping, alerts and status text, form navigation, the menu bar and
 * standard menu tree, configuration, the connection pool and database transaction control, and web
 * page launching.
 */
package org.dalrorel.common.application;

import java.awt.Component;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.swing.JMenuBar;

import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.tools.db.ConnectionPool;

public interface ApplicationContext {
	public void setAttribute(String attributeName, Object attributeValue);
	public Object getAttribute(String attributeName);
	public void dumpAttributes(OutputStream out, INameFilter filter);
	public void alert(String message);
	public void alert(Component component, String message);
	public void showForm(String formName, Hashtable data);
	public void back();
	public void quit();
	public ConnectionPool getConnectionPool();
	public void setStandardMenu(TreeNodeSet menuTree);
	public TreeNodeSet getStandardMenu();
	public ConfigTable getConfig();
	public void setAttributeIfNull(String attributeName, Object attributeValue);
	public JMenuBar getJMenuBar();
	public void setStatus(String message);
	public void addAttributeListener(IAttributeListener listener);
	public IDatabaseContext getDatabaseContext();
	public void setRecordNumber(String text);
	public void launchWebPage(String url);
}
