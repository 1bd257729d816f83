package com.taltalix.apps.tahoe.business.standalone;

import com.taltalix.apps.tahoe.gui.thick.RichClientFormDataBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Carries out the business actions of the clients over JDBC. The request map holds the request
 * xml under "input"; the reply map holds the answer xml under "output" and result=SUCCESS, or
 * result=FAILURE with the error text under "error". Each client id keeps its own connection, with
 * auto-commit off, until DBConnectionHandler commits, rolls back or closes it.
 *
 * The database is named by the settings business.database.url, business.database.user and
 * business.database.password, read as system properties or from the classpath file
 * /config/business-service.properties; without them it is the H2 stand-in of stubs/.
 */
public class BusinessContextRouter {

	/**
	 * In-memory H2 in Oracle mode. DB_CLOSE_DELAY=-1 keeps the database alive while no connection
	 * is open, and INIT runs the script on each new connection.
	 */
	public static final String DEFAULT_DATABASE_URL =
		"jdbc:h2:mem:tahoe;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/db/tahoe.sql'";

	/** Marks a NULL column value in a reply, as the clients expect it. */
	static final String NULL_VALUE = "$NULL$";

	/**
	 * Maps each client id to its open connection and is shared by all router instances. An entry
	 * stays until a DBConnectionHandler close.
	 */
	static Hashtable connections = new Hashtable();
	static Properties settings = null;

	public Map route(String module, String action, Map input) {
		Map reply = new HashMap();
		try {
			String clientId = getClientId(input);
			String output;
			// DBSelect with a level param goes to the form builder instead of a plain query, and
			// the builder calls back into this router for each block.
			if ("DBSelect2".equals(action) || ("DBSelect".equals(action) && input.get("level") != null)) {
				output = buildForm(clientId, input);
				if (output == null && "DBSelect2".equals(action)) {
					// no matching row: the client reads an empty reply
					return reply;
				}
			} else if ("DBConnectionHandler".equals(action)) {
				output = handleConnection(clientId, getMainParam(input).getAttribute("value"));
			} else {
				Connection connection = getConnection(clientId);
				Element param = getMainParam(input);
				if ("DBSelect".equals(action)) {
					output = select(connection, param);
				} else if ("CursorHandler".equals(action)) {
					output = fetchFirstRow(connection, param);
				} else if ("DBInsert".equals(action)) {
					output = insert(connection, param);
				} else if ("DBUpdate".equals(action) || "DBDelete".equals(action)) {
					output = update(connection, param);
				} else if ("DBProcedure".equals(action) || "DBProc".equals(action) || "DBFunction".equals(action) || "DBCursor".equals(action)) {
					output = call(connection, param);
				} else {
					throw new IllegalArgumentException("Unknown business action: " + action);
				}
			}
			// Only the builder path can give null here, since its failures are turned into null.
			// For DBSelect that becomes a FAILURE reply.
			if (output == null) {
				throw new IllegalStateException("No data found");
			}
			reply.put("output", output);
			reply.put("result", "SUCCESS");
		} catch (Exception e) {
			e.printStackTrace();
			reply.put("result", "FAILURE");
			// getMessage can be null, for example on a NullPointerException, and then the
			// exception's own text is used.
			reply.put("error", (e.getMessage() != null) ? e.getMessage() : e.toString());
		}
		return reply;
	}

	/**
	 * The form-level query (level=form) and the block query of DBSelect2 (level=block), which the
	 * builder runs block by block through DBSelect on this router.
	 */
	String buildForm(String clientId, Map input) {
		RichClientFormDataBuilder builder = new RichClientFormDataBuilder();
		builder.setBusinesContextRouter(this);
		builder.setClientId(clientId);
		try {
			// The builder gets a copy of the map, so entries it adds or replaces stay out of the
			// caller's map.
			return builder.build(new HashMap(input));
		} catch (RuntimeException e) {
			// the builder stops on a block query that failed or found no row
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Runs the query with the values of its paramN children; pagesize and pageindex (1-based, -1
	 * for the last page) choose the rows, a missing or zero page size takes them all.
	 */
	String select(Connection connection, Element query) throws SQLException {
		int pageSize = getInt(query, "pagesize");
		int pageIndex = getInt(query, "pageindex");
		List rows = new ArrayList();
		// All rows are read and paged in memory, so total-records counts every row of the query.
		String[] columns = runQuery(connection, query, rows, Integer.MAX_VALUE);

		int total = rows.size();
		int pages = 1;
		int index = 1;
		if (pageSize > 0) {
			// This is ceiling division: 45 rows at 20 a page give 3 pages. No rows still count as
			// one page.
			pages = Math.max(1, (total + pageSize - 1) / pageSize);
			// Any negative pageindex picks the last page, and 0 is treated as 1. An index past the
			// last page is kept and yields no rows.
			index = (pageIndex < 0) ? pages : Math.max(1, pageIndex);
		} else {
			// Without paging all rows form one page. The max keeps the size at least 1 when there
			// are no rows.
			pageSize = Math.max(1, total);
		}
		int first = Math.min(total, (index - 1) * pageSize);
		int last = Math.min(total, first + pageSize);
		// A single page is reported as last, not first.
		String position = (index >= pages) ? "last" : (index == 1) ? "first" : "middle";

		StringBuffer out = new StringBuffer("<output><param><param name=\"metadata\">");
		for (int i = 0; i < columns.length; i++) {
			appendParam(out, null, columns[i]);
		}
		out.append("</param><param name=\"data\" page-position=\"").append(position)
			.append("\" page-index=\"").append(index)
			.append("\" total-records=\"").append(total).append("\">");
		for (int r = first; r < last; r++) {
			String[] row = (String[]) rows.get(r);
			// Row names carry the absolute 1-based row number, so page 2 at 20 a page starts at
			// row21.
			out.append("<param name=\"row").append(r + 1).append("\">");
			for (int i = 0; i < row.length; i++) {
				appendParam(out, null, row[i]);
			}
			out.append("</param>");
		}
		return out.append("</param></param></output>").toString();
	}

	/** The first row of the query, one param per column named by its label. */
	String fetchFirstRow(Connection connection, Element query) throws SQLException {
		List rows = new ArrayList();
		// Stops after one row. With no row the reply is an empty output, not a failure.
		String[] columns = runQuery(connection, query, rows, 1);
		StringBuffer out = new StringBuffer("<output>");
		for (int i = 0; i < columns.length && !rows.isEmpty(); i++) {
			appendParam(out, columns[i], ((String[]) rows.get(0))[i]);
		}
		return out.append("</output>").toString();
	}

	/** Inserts the child params (column name and value) into the table; answers the row count and the ROWID. */
	String insert(Connection connection, Element table) throws SQLException {
		Map values = new LinkedHashMap();
		List children = getChildParams(table);
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			String column = getName(child.getAttribute("name"));
			// A repeated column keeps its first value.
			if (!values.containsKey(column)) {
				values.put(column, child.getAttribute("value"));
			}
		}
		StringBuffer columns = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		for (Iterator it = values.keySet().iterator(); it.hasNext();) {
			columns.append(columns.length() == 0 ? "" : ", ").append(it.next());
			marks.append(marks.length() == 0 ? "?" : ", ?");
		}
		// Table and column names go into the SQL text, so each must pass getName. Only the values
		// are bound.
		String sql = "INSERT INTO " + getName(table.getAttribute("value")) + " (" + columns + ") VALUES (" + marks + ")";
		// The generated key depends on the driver. rowid is empty when it returns none.
		PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		try {
			int index = 1;
			for (Iterator it = values.values().iterator(); it.hasNext();) {
				statement.setString(index++, (String) it.next());
			}
			int count = statement.executeUpdate();
			ResultSet keys = statement.getGeneratedKeys();
			String rowId = keys.next() ? keys.getString(1) : "";
			StringBuffer out = new StringBuffer("<output>");
			appendParam(out, "count", String.valueOf(count));
			appendParam(out, "rowid", rowId);
			return out.append("</output>").toString();
		} finally {
			statement.close();
		}
	}

	/** Runs the given update or delete statement with the values of its paramN children; answers the row count. */
	String update(Connection connection, Element stmt) throws SQLException {
		// The statement text is taken as is from the request. Only the paramN values are bound.
		PreparedStatement statement = connection.prepareStatement(stmt.getAttribute("value"));
		try {
			setValues(statement, stmt);
			StringBuffer out = new StringBuffer("<output>");
			appendParam(out, "count", String.valueOf(statement.executeUpdate()));
			return out.append("</output>").toString();
		} finally {
			statement.close();
		}
	}

	/**
	 * Calls the procedure with its child params in order: IN and IN OUT ones pass their value, OUT
	 * and IN OUT ones come back as params of the answer, under their own names.
	 */
	String call(Connection connection, Element proc) throws SQLException {
		List params = getChildParams(proc);
		StringBuffer sql = new StringBuffer("{call ").append(getName(proc.getAttribute("value"))).append("(");
		for (int i = 0; i < params.size(); i++) {
			sql.append(i == 0 ? "?" : ", ?");
		}
		CallableStatement statement = connection.prepareCall(sql.append(")}").toString());
		try {
			for (int i = 0; i < params.size(); i++) {
				Element param = (Element) params.get(i);
				String type = param.getAttribute("type").trim().toUpperCase();
				// OUT params bind no input, while IN OUT ones are both set and registered. Any
				// other type, including an empty one, is bound as input only.
				if (!"OUT".equals(type)) {
					statement.setString(i + 1, param.getAttribute("value"));
				}
				if (type.endsWith("OUT")) {
					statement.registerOutParameter(i + 1,
						"CLOB".equalsIgnoreCase(param.getAttribute("datatype")) ? Types.CLOB : Types.VARCHAR);
				}
			}
			statement.execute();
			StringBuffer out = new StringBuffer("<output>");
			for (int i = 0; i < params.size(); i++) {
				Element param = (Element) params.get(i);
				if (param.getAttribute("type").trim().toUpperCase().endsWith("OUT")) {
					String value = statement.getString(i + 1);
					// A NULL out value comes back as an empty string, unlike query columns, which
					// use NULL_VALUE.
					appendParam(out, param.getAttribute("name"), (value == null) ? "" : value);
				}
			}
			return out.append("</output>").toString();
		} finally {
			statement.close();
		}
	}

	/** commit, rollback or close of the client's connection. */
	String handleConnection(String clientId, String operation) throws SQLException {
		// An unknown client id is no error: commit, rollback and close all do nothing and answer
		// normally.
		Connection connection = (Connection) connections.get(clientId);
		if ("commit".equals(operation)) {
			if (connection != null) {
				connection.commit();
			}
		} else if ("rollback".equals(operation)) {
			if (connection != null) {
				connection.rollback();
			}
		} else if ("close".equals(operation)) {
			if (connection != null) {
				// Removed before closing, so a close that throws still drops the entry.
				connections.remove(clientId);
				connection.close();
			}
		} else {
			throw new IllegalArgumentException("Unknown connection operation: " + operation);
		}
		return "<output/>";
	}

	/** Runs the query; fills rows (at most max) with the column values as text and answers the column labels. */
	String[] runQuery(Connection connection, Element query, List rows, int max) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(query.getAttribute("value"));
		try {
			setValues(statement, query);
			ResultSet resultSet = statement.executeQuery();
			String[] columns = new String[resultSet.getMetaData().getColumnCount()];
			for (int i = 0; i < columns.length; i++) {
				// Labels rather than names, so the query's column aliases show in the reply.
				columns[i] = resultSet.getMetaData().getColumnLabel(i + 1);
			}
			// The size check comes first, so no further row is fetched once max is reached.
			while (rows.size() < max && resultSet.next()) {
				String[] row = new String[columns.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = resultSet.getString(i + 1);
					if (row[i] == null) {
						row[i] = NULL_VALUE;
					}
				}
				rows.add(row);
			}
			return columns;
		} finally {
			statement.close();
		}
	}

	/** Binds the values of the param1, param2, ... children, in the order of their numbers. */
	void setValues(PreparedStatement statement, Element parent) throws SQLException {
		// Keys are Integers, so param10 follows param9 rather than param1. Binding is dense:
		// param1 and param3 bind positions 1 and 2. A repeated number keeps its last value.
		TreeMap values = new TreeMap();
		List children = getChildParams(parent);
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			if (child.getAttribute("name").matches("param\\d+")) {
				// A digit run too long for an int throws NumberFormatException.
				values.put(Integer.valueOf(child.getAttribute("name").substring(5)), child.getAttribute("value"));
			}
		}
		int index = 1;
		for (Iterator it = values.values().iterator(); it.hasNext();) {
			statement.setString(index++, (String) it.next());
		}
	}

	Connection getConnection(String clientId) throws SQLException {
		Connection connection = (Connection) connections.get(clientId);
		// A missing or closed connection is replaced by a new one with auto-commit off. Its work
		// reaches the database only on a DBConnectionHandler commit.
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(getSetting("url", DEFAULT_DATABASE_URL),
				getSetting("user", "sa"), getSetting("password", ""));
			connection.setAutoCommit(false);
			connections.put(clientId, connection);
		}
		return connection;
	}

	/**
	 * Synchronized so the properties file is loaded only once, even when first calls run
	 * concurrently.
	 */
	static synchronized String getSetting(String key, String defaultValue) {
		if (settings == null) {
			settings = new Properties();
			InputStream in = BusinessContextRouter.class.getResourceAsStream("/config/business-service.properties");
			if (in != null) {
				try {
					settings.load(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String name = "business.database." + key;
		// A system property wins over the file, and the file wins over the default.
		return System.getProperty(name, settings.getProperty(name, defaultValue));
	}

	/** The client id of the request map, else the client-id attribute of its input element. */
	String getClientId(Map input) {
		String clientId = (String) input.get("client-id");
		if (clientId == null || clientId.length() == 0) {
			Element root = XUtils.getRootElementFromString((String) input.get("input"));
			// The root may be the input element itself or contain one. Without either, the client
			// id is empty, and all such requests share one connection.
			Element inputElement = "input".equals(root.getTagName()) ? root : (Element) root.getElementsByTagName("input").item(0);
			clientId = (inputElement == null) ? "" : inputElement.getAttribute("client-id");
		}
		return clientId;
	}

	/** The first param of the request xml: the query, table, stmt, proc or operation. */
	Element getMainParam(Map input) {
		Element root = XUtils.getRootElementFromString((String) input.get("input"));
		// The first param in document order, which is the outermost one.
		return "param".equals(root.getTagName()) ? root : (Element) root.getElementsByTagName("param").item(0);
	}

	List getChildParams(Element parent) {
		List children = new ArrayList();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Direct children only. Params nested inside a child are not included.
			if (node instanceof Element && "param".equals(node.getNodeName())) {
				children.add(node);
			}
		}
		return children;
	}

	int getInt(Element parent, String name) {
		List children = getChildParams(parent);
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			if (name.equals(child.getAttribute("name")) && child.getAttribute("value").trim().length() > 0) {
				// A blank value counts as absent and gives 0. A non-number throws
				// NumberFormatException and fails the request.
				return Integer.parseInt(child.getAttribute("value").trim());
			}
		}
		return 0;
	}

	/** A table, column or procedure name as it may stand in SQL text. */
	String getName(String name) {
		// Allows dotted names such as schema.table. Spaces, quotes and other punctuation are
		// refused, since the name goes into the SQL text unbound.
		if (!name.trim().matches("[\\w$#]+(\\.[\\w$#]+)*")) {
			throw new IllegalArgumentException("Invalid name: " + name);
		}
		return name.trim();
	}

	void appendParam(StringBuffer out, String name, String value) {
		out.append("<param");
		if (name != null) {
			out.append(" name=\"").append(escape(name)).append("\"");
		}
		// value must not be null, or escape throws.
		out.append(" value=\"").append(escape(value)).append("\"/>");
	}

	String escape(String text) {
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				// Line breaks and tabs become character references, so attribute-value
				// normalization does not turn them into spaces when the reply is parsed.
				case '\n': escaped.append("&#10;"); break;
				case '\r': escaped.append("&#13;"); break;
				case '\t': escaped.append("&#9;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
