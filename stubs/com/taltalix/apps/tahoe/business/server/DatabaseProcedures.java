package com.taltalix.apps.tahoe.business.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the Oracle PL/SQL procedures and functions that the clients call, as H2 Java
 * aliases (created in /db/tahoe.sql). H2 hands OUT and IN OUT values back through the row that
 * a procedure returns: column i of that row is the value of parameter i, so each procedure
 * returns one row holding all its parameters.
 */
public class DatabaseProcedures {

	static final Pattern FROM = Pattern.compile("\\sFROM\\s");

	/** PROC_ENCRYPT_N_COMPARE(user IN, password IN, result OUT): "true" when the password is the user's. */
	public static ResultSet encryptAndCompare(Connection con, String user, String password, String result) throws SQLException {
		if (isColumnList(con)) {
			return row(user, password, result);
		}
		String stored = lookup(con, "SELECT USER_PASSWORD FROM MENU_USER WHERE USER_ID = ?", user);
		return row(user, password, String.valueOf(stored != null && stored.equals(password)));
	}

	/** O_VAL_USER(user IN, name IN OUT, error type IN): the user's name; an unknown user is an error. */
	public static ResultSet validateUser(Connection con, String user, String name, String errorType) throws SQLException {
		if (isColumnList(con)) {
			return row(user, name, errorType);
		}
		name = required(lookup(con, "SELECT USER_NAME FROM MENU_USER WHERE USER_ID = ?", user), "Invalid user " + user);
		return row(user, name, errorType);
	}

	/** F_VAL_COMP(company IN, frozen flag IN, name IN OUT, error type IN): the company's name. */
	public static ResultSet validateCompany(Connection con, String company, String frozen, String name, String errorType) throws SQLException {
		if (isColumnList(con)) {
			return row(company, frozen, name, errorType);
		}
		name = required(lookup(con, "SELECT COMP_NAME FROM FM_COMPANY WHERE COMP_CODE = ?", company), "Invalid company " + company);
		return row(company, frozen, name, errorType);
	}

	/** O_VAL_USER_COMP(user IN, company IN, error type IN): an error unless the user may work in the company. */
	public static void validateUserCompany(Connection con, String user, String company, String errorType) throws SQLException {
		required(lookup(con, "SELECT MUC_COMP_CODE FROM MENU_USER_COMP WHERE MUC_USER_ID = ? AND MUC_COMP_CODE = ?", user, company),
				"User " + user + " is not allowed in company " + company);
	}

	/** F_VAL_DEPT(company, division, department, frozen flag, language IN, name IN OUT, error type IN): the department's name. */
	public static ResultSet validateDepartment(Connection con, String company, String division, String department, String frozen,
			String language, String name, String errorType) throws SQLException {
		if (isColumnList(con)) {
			return row(company, division, department, frozen, language, name, errorType);
		}
		name = required(lookup(con, "SELECT DEPT_NAME FROM FM_DEPARTMENT WHERE DEPT_COMP_CODE = ? AND DEPT_DIVN_CODE = ? AND DEPT_CODE = ?",
				company, division, department), "Invalid department " + department);
		return row(company, division, department, frozen, language, name, errorType);
	}

	/**
	 * P_GLOBAL_PARAMETER(user IN, out1..out18 OUT): the user's id, name, group, data-source group,
	 * default company and its name, then empty values; an unknown user is an error.
	 */
	public static ResultSet globalParameters(Connection con, String user, String... outs) throws SQLException {
		Object[] values = new Object[outs.length + 1];
		values[0] = user;
		for (int i = 1; i < values.length; i++) {
			values[i] = "";
		}
		if (isColumnList(con)) {
			return row(values);
		}
		PreparedStatement ps = con.prepareStatement("SELECT USER_ID, USER_NAME, USER_GROUP_ID, USER_DS_GROUP_ID, MUC_COMP_CODE, COMP_NAME"
				+ " FROM MENU_USER LEFT JOIN MENU_USER_COMP ON MUC_USER_ID = USER_ID AND MUC_DFLT_YN = 'Y'"
				+ " LEFT JOIN FM_COMPANY ON COMP_CODE = MUC_COMP_CODE WHERE USER_ID = ?");
		ps.setString(1, user);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			throw new SQLException("Invalid user " + user);
		}
		for (int i = 1; i <= 6 && i < values.length; i++) {
			values[i] = rs.getString(i);
		}
		ps.close();
		return row(values);
	}

	/** PR_SPLIT_COLUMNS(query IN, columns OUT): the select-list expressions of the query, joined by "~". */
	public static ResultSet splitColumns(Connection con, String query, String columns) throws SQLException {
		if (isColumnList(con)) {
			return row(query, columns);
		}
		String upper = query.toUpperCase();
		int start = upper.indexOf("SELECT") + "SELECT".length();
		List<String> list = new ArrayList<String>();
		int depth = 0;
		boolean quoted = false;
		int from = start;
		for (int i = start; i < query.length(); i++) {
			char c = query.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && (c == '(' || c == ')')) {
				depth += (c == '(') ? 1 : -1;
			} else if (!quoted && depth == 0 && (c == ',' || FROM.matcher(upper).region(i, upper.length()).lookingAt())) {
				list.add(columnOf(query.substring(from, i)));
				from = i + 1;
				if (c != ',') {
					break;
				}
			}
		}
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			joined.append(i == 0 ? "" : "~").append(list.get(i));
		}
		return row(query, joined.toString());
	}

	/** eval_expression(expression IN, result OUT): "Y" when the condition holds, else "N". */
	public static ResultSet evalExpression(Connection con, String expression, String result) throws SQLException {
		if (isColumnList(con)) {
			return row(expression, result);
		}
		String holds = lookup(con, "SELECT CASE WHEN " + expression + " THEN 'Y' ELSE 'N' END FROM DUAL");
		return row(expression, holds);
	}

	/** PCOPK_SYS_VARS.SET_PARA_VALUES(30 values IN): the session values of the login; nothing to keep here. */
	public static void setParaValues(String... values) {
	}

	/** SYS_CONTEXT(namespace, parameter): this machine's address and host name for USERENV. */
	public static String sysContext(String namespace, String parameter) {
		// The namespace is ignored and every parameter but IP_ADDRESS gives "localhost", unlike
		// Oracle's SYS_CONTEXT, which gives each USERENV parameter its own value (SESSION_USER
		// gives the user name, for example).
		return "IP_ADDRESS".equalsIgnoreCase(parameter) ? "127.0.0.1" : "localhost";
	}

	// A select-list item without its alias: "A.CODE CODE" gives "A.CODE", "DISTINCT X" gives "X".
	static String columnOf(String item) {
		String column = item.trim().replaceFirst("(?i)^DISTINCT\\s+", "");
		return column.replaceFirst("(?i)^(.*[\\w)\"])\\s+(AS\\s+)?(?!END$)\"?\\w+\"?$", "$1");
	}

	// H2 first calls a procedure that returns a row with this connection and no values, to learn its columns.
	static boolean isColumnList(Connection con) throws SQLException {
		return con.getMetaData().getURL().startsWith("jdbc:columnlist:");
	}

	static String lookup(Connection con, String sql, String... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		ResultSet rs = ps.executeQuery();
		String value = rs.next() ? rs.getString(1) : null;
		ps.close();
		return value;
	}

	static String required(String value, String error) throws SQLException {
		if (value == null) {
			throw new SQLException(error);
		}
		return value;
	}

	static ResultSet row(Object... values) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < values.length; i++) {
			rs.addColumn("P" + (i + 1), Types.VARCHAR, 4000, 0);
		}
		rs.addRow(values);
		return rs;
	}
}
