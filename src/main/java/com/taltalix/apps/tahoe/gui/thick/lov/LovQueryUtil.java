/*
 * Turns an LOV's stored SQL into the query that is actually sent. processQuery replaces each
 * :PARAMETER.P_PARA_n placeholder with a SQL literal resolved from the matching ld-para-col
 * attribute of the LOV detail. appendedQuery adds per-column LIKE filters and, when asked, an
 * ORDER BY on a column position. processQuery stores form, block, field and context in static
 * fields that replaceVariables reads, so that state is shared by every caller and the last call
 * wins. Filters go before any GROUP BY or ORDER BY section, joined with WHERE or AND depending on
 * whether WHERE already appears.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dalrorel.common.application.ApplicationContext;

public class LovQueryUtil {

    /**
     * Set by processQuery or the setters below, and read by replaceVariables during replacement.
     */
    static IRichClientField currentField;
    static IRichClientBlock currentBlock;
    static IRichClientForm currentForm;
    static ApplicationContext applicationContext;

    public static String processQuery(LovDetail lovDetail, String oldQuery, ApplicationContext context, IRichClientForm form, IRichClientBlock block, IRichClientField field) {
        currentForm = form;
        currentBlock = block;
        currentField = field;
        applicationContext = context;
        // \d+ takes all the digits, so P_PARA_10 is matched whole rather than as P_PARA_1 followed
        // by "0".
        String regex = ":PARAMETER.P_PARA_\\d+";
        StringBuffer result = new StringBuffer();
        boolean found = false;

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(oldQuery);
        // A match with no branch below, such as P_PARA_11, is never appended as a replacement, so
        // appendTail or the next appendReplacement copies it through unchanged.
        while (found = matcher.find()) {
            System.out.println("Pattern " + matcher.group());
            if (matcher.group().equals(":PARAMETER.P_PARA_10")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-10")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_1")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-01")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_2")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-02")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_3")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-03")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_4")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-04")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_5")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-05")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_6")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-06")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_7")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-07")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_8")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-08")));
            } else if (matcher.group().equals(":PARAMETER.P_PARA_9")) {
                matcher.appendReplacement(result, replaceVariables(lovDetail.getAttributeAsString("ld-para-col-09")));
            }
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Null becomes the unquoted SQL NULL; any other value is quoted, with inner quotes doubled, so
     * O'Brien becomes 'O''Brien'.
     */
    private static String finalValue(String value) {
        if (value == null) {
            return "NULL";
        } else if (value.contains("'")) {
            return "'" + escapeQuotes(value) + "'";
        } else {
            return "'" + value + "'";
        }
    }

    /**
     * Resolves one reference to a SQL literal, made safe for use as a regex replacement. The
     * reference can be "null", a GLOBAL, PARAMETER or SYSTEM name, or a BLOCK.FIELD pair, each
     * with or without a leading colon.
     */
    private static String replaceVariables(String variable) {

        System.out.println("variable : " + variable);

        // These logs dereference the form, block and field, so all three must be set even for
        // references that do not use them.
        System.out.println("CurrentForm : " + currentForm.getIdentifier());
        System.out.println("CurrentBlock : " + currentBlock.getIdentifier());
        System.out.println("CurrentField : " + currentField.getIdentifier());
        String value = null;
        // "null" in any case becomes the bare SQL NULL, with no quotes.
        if (variable.equalsIgnoreCase("null")) {
            value = "NULL";
        } else if (variable.startsWith("GLOBAL.") || variable.startsWith(":GLOBAL")) {
            // The text after the first dot names the global, so ":GLOBAL.USER_ID" reads
            // "$GLOBAL$.USER_ID" from the context.
            String[] splitArray = variable.split("[\\.]");
            String globalVariable = splitArray[1];
            value = (String) applicationContext.getAttribute("$GLOBAL$." + globalVariable);
            value = finalValue(value);
        } else if (variable.startsWith("PARAMETER.") || variable.startsWith(":PARAMETER.")) {
            String[] splitArray = variable.split("[\\.]");
            String parameterVariable = splitArray[1];
            variable = parameterVariable;
            // For example, P_MENU_PARA_3 reads "$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_3"; any
            // other parameter name is looked up on the current form.
            if (variable.startsWith("P_MENU_PARA_")) {
                variable = variable.substring("P_MENU_PARA_".length());
                variable = "$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_" + variable;
                value = (String) applicationContext.getAttribute(variable);
                value = finalValue(value);
            } else {
                value = currentForm.getParameter(variable);
                value = finalValue(value);
            }

        } else if (variable.startsWith("M_") || variable.startsWith(":M_")) {
        } else if (variable.startsWith("SYSTEM.") || variable.startsWith(":SYSTEM.")) {
            String[] splitArray = variable.split("[\\.]");
            String systemVariable = splitArray[1].trim();

            // Mode statuses are mapped to upper-case names, so "insert" ends up as 'INSERT'; any
            // status not listed passes through unchanged before quoting.
            if (systemVariable.equals("MODE")) {
                value = (String) applicationContext.getAttribute("current.modstatus");
                if (value.equals("enterquery")) {
                    value = "ENTER-QUERY";
                } else if (value.equals("insert")) {
                    value = "INSERT";
                } else if (value.equals("query")) {
                    value = "QUERY";
                }
            } else {
                // Other SYSTEM names are read from "$SYSTEM$.<name>" and trimmed.
                value = (String) applicationContext.getAttribute("$SYSTEM$." + systemVariable);
                value = value.trim();
            }
            value = finalValue(value);
        } else {
            // BLOCK.FIELD reference: take the value of that field on the current form
            String[] block_field = variable.split("[\\.]");
            if (block_field != null && block_field.length < 2) {
                System.out.println("LovQueryUtil.replaceVariables() -- " + variable);
            }
            // The colon is removed from the block name, so ":EMP.DEPTNO" looks up field DEPTNO in
            // block EMP; the field's value is then quoted by literalValue.
            String blockName = block_field[0].replaceAll(":", "").trim();
            String fieldName = block_field[1].trim();
            IRichClientBlock block = currentForm.findBlockByName(blockName);
            IRichClientComponent field = block.findComponentByName(fieldName);
            value = literalValue(field.getValue());
        }
        System.out.println("REPLACED VALUE [" + value + "]");
        // quoteReplacement makes any $ or \ in the value literal when appendReplacement inserts
        // it.
        return Matcher.quoteReplacement(value);
    }

    // Doubles single quotes so an entry stays inside its SQL string literal
    private static String escapeQuotes(String entry) {
        return entry.replace("'", "''");
    }

    /**
     * Same result as finalValue: NULL for null, otherwise the value quoted with inner quotes
     * doubled.
     */
    private static String literalValue(String value) {
        return value == null ? "NULL" : "'" + escapeQuotes(value) + "'";
    }

    /**
     * Only "DESC", in any case and with surrounding spaces trimmed, gives DESC; anything else,
     * such as "up", gives ASC.
     */
    private static String sortDirection(String sort) {
        return "DESC".equalsIgnoreCase(sort.trim()) ? "DESC" : "ASC";
    }

    // The chosen column leads the order; the query's own ORDER BY columns, if any, follow it.
    private static String orderedQuery(String filteredQ, String ownOrderByClause, boolean rowid, String orderString, String sortString) {
        // The existing clause must begin exactly with "ORDER BY", because that many characters are
        // cut off. Example: filteredQ "SELECT ROWID, NAME, CODE FROM T", clause "ORDER BY CODE",
        // rowid true, order "2", sort "DESC" gives "... FROM T ORDER BY 3 DESC, CODE".
        String ownOrder = ownOrderByClause.isEmpty() ? "" : ", " + ownOrderByClause.substring("ORDER BY".length()).trim();
        return filteredQ + " ORDER BY " + (Integer.parseInt(orderString) + (rowid ? 1 : 0)) + " " + sortString + ownOrder;
    }

    /**
     * For each entry that is neither null nor "%", appends "AND ( LOWER(col) LIKE
     * LOWER('entry'))", using the column at the same index; the entry is lower-cased and its
     * quotes doubled. Entries ["ab%", null] with columns [NAME, CODE] add only the NAME test.
     */
    private static String caseInsensitiveWithWhereClause(String[] queriedColEntries, String[] usefulColNames, String query) {
        String appendedQ = query;
        if (queriedColEntries[0] != null && !queriedColEntries[0].equals("%")) {
            appendedQ = query + " AND ( LOWER(" + usefulColNames[0] + ") LIKE " + "LOWER('" + (queriedColEntries[0] == null ? "%')" : escapeQuotes(queriedColEntries[0].toLowerCase()) + "')") + ")";
        }

        for (int i = 1; i < queriedColEntries.length; i++) {
            if (queriedColEntries[i] != null && !queriedColEntries[i].equals("%")) {
                appendedQ = appendedQ + " AND ( LOWER(" + usefulColNames[i] + ") LIKE LOWER('" + (queriedColEntries[i] == null ? "%')" : escapeQuotes(queriedColEntries[i].toLowerCase()) + "')") + ")";
            }
        }
        return appendedQ;
    }

    private static String caseInsensitiveWithoutWhereClause(String[] queriedColEntries, String[] usefulColNames, String query) {
        String appendedQ = query;
        if (queriedColEntries[0] != null && !queriedColEntries[0].equals("%")) {
            appendedQ = query + " WHERE ( LOWER(" + usefulColNames[0] + ") LIKE LOWER('" + (queriedColEntries[0] == null ? "%')" : escapeQuotes(queriedColEntries[0].toLowerCase()) + "')") + ")";
        }

        for (int i = 1; i < queriedColEntries.length; i++) {
            if (queriedColEntries[i] != null && !queriedColEntries[i].equals("%")) {
                // A result still equal to the input means no filter has been added yet, so the
                // first applied filter gets WHERE and later ones get AND; entries [null, "x"] give
                // " WHERE ( LOWER(CODE) LIKE LOWER('x'))".
                appendedQ = appendedQ + (appendedQ.equals(query) ? " WHERE" : " AND") + " ( LOWER(" + usefulColNames[i] + ") LIKE LOWER('" + (queriedColEntries[i] == null ? "%')" : escapeQuotes(queriedColEntries[i].toLowerCase()) + "')") + ")";
            }
        }
        return appendedQ;
    }

    /**
     * Same as the case-insensitive form but with a plain LIKE, so entries keep their case, apart
     * from doubled quotes.
     */
    private static String caseSensitiveWithWhereClause(String[] queriedColEntries, String[] usefulColNames, String query) {
        String appendedQ = query;
        if (queriedColEntries[0] != null && !queriedColEntries[0].equals("%")) {
            appendedQ = query + " AND " + usefulColNames[0] + " LIKE '" + (queriedColEntries[0] == null ? "%'" : escapeQuotes(queriedColEntries[0]) + "'");
        }

        for (int i = 1; i < queriedColEntries.length; i++) {
            if (queriedColEntries[i] != null && !queriedColEntries[i].equals("%")) {
                appendedQ = appendedQ + " AND " + usefulColNames[i] + " LIKE '" + (queriedColEntries[i] == null ? "%'" : escapeQuotes(queriedColEntries[i]) + "'");
            }
        }
        return appendedQ;
    }

    private static String caseSensitiveWithoutWhereClause(String[] queriedColEntries, String[] usefulColNames, String query) {
        String appendedQ = query;
        if (queriedColEntries[0] != null && !queriedColEntries[0].equals("%")) {
            appendedQ = query + " WHERE " + usefulColNames[0] + " LIKE '" + (queriedColEntries[0] == null ? "%'" : escapeQuotes(queriedColEntries[0]) + "'");
        }

        for (int i = 1; i < queriedColEntries.length; i++) {
            if (queriedColEntries[i] != null && !queriedColEntries[i].equals("%")) {
                // As in the case-insensitive form, WHERE is used only while nothing has been
                // appended yet.
                appendedQ = appendedQ + (appendedQ.equals(query) ? " WHERE " : " AND ") + usefulColNames[i] + " LIKE '" + (queriedColEntries[i] == null ? "%'" : escapeQuotes(queriedColEntries[i]) + "'");
            }
        }
        return appendedQ;
    }

    /**
     * Builds the query with filters and optional ordering. Returns the query unchanged when there
     * are no entries; otherwise it splits at GROUP BY or ORDER BY, applies the case-sensitive or
     * case-insensitive filter, and reattaches the tail, adding an ORDER BY when order or sort is
     * given.
     */
    public static String appendedQuery(String[] queriedColEntries, String[] tableColNames, String sortString, String orderString, String caseString, String query) {

        System.out.println("Table Column : " + tableColNames.length);
        System.out.println("sort : " + sortString);
        System.out.println("order : " + orderString);
        System.out.println("case : " + caseString);
        System.out.println("Query : " + query);

        if (sortString != null) {
            sortString = sortDirection(sortString);
        }

        String appendedQuery = null;
        // With no filter entries the query is returned as it is, and no ORDER BY is added even
        // when order and sort are set.
        if (queriedColEntries == null) {
            appendedQuery = query;
        } else {
            // Keeps only names without ROWID and not equal to NULL, in order, so [ROWID, NAME,
            // NULL, CODE] with two entries gives [NAME, CODE], lining the names up with the entry
            // indexes.
            String[] usefulColNames = new String[queriedColEntries.length];
            int usefulCounter = 0;
            for (int i = 0; i < tableColNames.length; i++) {
                System.out.println("Column Name : " + tableColNames[i]);
                if (!(tableColNames[i].contains("ROWID") | tableColNames[i].trim().equalsIgnoreCase("NULL"))) {
                    usefulColNames[usefulCounter] = tableColNames[i];
                    usefulCounter++;
                }
            }
            // Both null: only filters are added. Either one set takes the ordering branch below.
            if (orderString == null && sortString == null) {
                // "0" selects case-insensitive matching; any other value selects case-sensitive
                // matching.
                if (caseString.equals("0")) {
                    System.out.println("queried Col length : " + queriedColEntries.length);
                    String appendedQ = query;
                    // These keyword tests are case-sensitive substring checks on the whole text.
                    // GROUP BY is checked first, so a query holding both keeps its ORDER BY inside
                    // the GROUP BY tail.
                    if (query.contains("GROUP BY")) {
                        String preGroupByClause = query.substring(0, query.indexOf("GROUP BY"));
                        String groupByClause = query.substring(query.indexOf("GROUP BY"));
                        System.out.println("GROUP BY CLAUSE[" + groupByClause + "]");
                        if (preGroupByClause.contains("WHERE")) {
                            appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        } else {
                            appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        }
                        appendedQ = appendedQ + " " + groupByClause;
                        appendedQuery = appendedQ;

                    } else if (query.contains("ORDER BY")) {
                        String preOrderByClause = query.substring(0, query.indexOf("ORDER BY"));
                        String orderByClause = query.substring(query.indexOf("ORDER BY"));
                        System.out.println("ORDER BY CLAUSE[" + orderByClause + "]");
                        if (preOrderByClause.contains("WHERE")) {
                            appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        } else {
                            appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        }
                        appendedQ = appendedQ + " " + orderByClause;
                        appendedQuery = appendedQ;
                    } else if (query.contains("WHERE")) {
                        appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, query);
                        appendedQuery = appendedQ;
                    } else {
                        appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, query);
                        appendedQuery = appendedQ;
                    }
                } else {
                    String appendedQ = query;
                    if (query.contains("GROUP BY")) {
                        String preGroupByClause = query.substring(0, query.indexOf("GROUP BY"));
                        String groupByClause = query.substring(query.indexOf("GROUP BY"));
                        System.out.println("GROUP BY CLAUSE[" + groupByClause + "]");
                        if (preGroupByClause.contains("WHERE")) {
                            appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        } else {
                            appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        }
                        appendedQ = appendedQ + " " + groupByClause;
                        appendedQuery = appendedQ;
                    } else if (query.contains("ORDER BY")) {
                        String preOrderByClause = query.substring(0, query.indexOf("ORDER BY"));
                        String orderByClause = query.substring(query.indexOf("ORDER BY"));
                        System.out.println("ORDER BY CLAUSE[" + orderByClause + "]");
                        if (preOrderByClause.contains("WHERE")) {
                            appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        } else {
                            appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        }
                        appendedQ = appendedQ + " " + orderByClause;
                        appendedQuery = appendedQ;
                    } else if (query.contains("WHERE")) {
                        appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, query);
                        appendedQuery = appendedQ;
                    } else {
                        appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, query);
                        appendedQuery = appendedQ;
                    }
                }
            } else {
                if (caseString.equals("0")) {
                    String appendedQ = query;
                    if (query.contains("GROUP BY")) {
                        String preGroupByClause = query.substring(0, query.indexOf("GROUP BY"));
                        String groupByClause = query.substring(query.indexOf("GROUP BY"));
                        System.out.println("GROUP BY CLAUSE[" + groupByClause + "]");
                        if (preGroupByClause.contains("WHERE")) {
                            appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        } else {
                            appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        }
                        // Splits the tail, so "GROUP BY A ORDER BY A" gives the clause "ORDER BY
                        // A" and filteredQ ending " GROUP BY A"; orderedQuery then gives "...
                        // GROUP BY A ORDER BY n dir, A".
                        String orderByClause = groupByClause.contains("ORDER BY") ? groupByClause.substring(groupByClause.indexOf("ORDER BY")) : "";
                        String filteredQ = appendedQ + " " + groupByClause.substring(0, groupByClause.length() - orderByClause.length()).trim();
                        // Rebuilt here only so that the ROWID test on the next line sees the full
                        // text.
                        appendedQ = appendedQ + " " + groupByClause;
                        appendedQuery = orderedQuery(filteredQ, orderByClause, appendedQ.contains("ROWID"), orderString, sortString);
                    } else if (query.contains("ORDER BY")) {
                        String preOrderByClause = query.substring(0, query.indexOf("ORDER BY"));
                        String orderByClause = query.substring(query.indexOf("ORDER BY"));
                        System.out.println("ORDER BY CLAUSE[" + orderByClause + "]");
                        if (preOrderByClause.contains("WHERE")) {
                            appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        } else {
                            appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        }
                        String filteredQ = appendedQ;
                        appendedQ = appendedQ + " " + orderByClause;
                        appendedQuery = orderedQuery(filteredQ, orderByClause, appendedQ.contains("ROWID"), orderString, sortString);
                    } else if (query.contains("WHERE")) {
                        appendedQ = caseInsensitiveWithWhereClause(queriedColEntries, usefulColNames, query);
                        // orderString must be numeric text for parseInt. With "1", ROWID present
                        // and ASC, this adds " ORDER BY 2 ASC"; without ROWID it would be " ORDER
                        // BY 1 ASC".
                        if (appendedQ.contains("ROWID")) {
                            appendedQuery = appendedQ + " ORDER BY " + (Integer.parseInt(orderString) + 1) + " " + sortString;
                        } else {
                            appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt(orderString) + " " + sortString;
                        }

                    } else {
                        appendedQ = caseInsensitiveWithoutWhereClause(queriedColEntries, usefulColNames, query);
                        if (appendedQ.contains("ROWID")) {
                            appendedQuery = appendedQ + " ORDER BY " + (Integer.parseInt(orderString) + 1) + " " + sortString;
                        } else {
                            appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt(orderString) + " " + sortString;
                        }
                    }
                } else {
                    // Case-sensitive counterpart of the ordering branch above, with the same
                    // splitting and position rules.
                    String appendedQ = query;
                    if (query.contains("GROUP BY")) {
                        String preGroupByClause = query.substring(0, query.indexOf("GROUP BY"));
                        String groupByClause = query.substring(query.indexOf("GROUP BY"));
                        System.out.println("GROUP BY CLAUSE[" + groupByClause + "]");
                        if (preGroupByClause.contains("WHERE")) {
                            appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        } else {
                            appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preGroupByClause);
                        }
                        String orderByClause = groupByClause.contains("ORDER BY") ? groupByClause.substring(groupByClause.indexOf("ORDER BY")) : "";
                        String filteredQ = appendedQ + " " + groupByClause.substring(0, groupByClause.length() - orderByClause.length()).trim();
                        appendedQ = appendedQ + " " + groupByClause;
                        appendedQuery = orderedQuery(filteredQ, orderByClause, appendedQ.contains("ROWID"), orderString, sortString);
                    } else if (query.contains("ORDER BY")) {
                        String preOrderByClause = query.substring(0, query.indexOf("ORDER BY"));
                        String orderByClause = query.substring(query.indexOf("ORDER BY"));
                        System.out.println("ORDER BY CLAUSE[" + orderByClause + "]");
                        if (preOrderByClause.contains("WHERE")) {
                            appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        } else {
                            appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, preOrderByClause);
                        }
                        String filteredQ = appendedQ;
                        appendedQ = appendedQ + " " + orderByClause;
                        appendedQuery = orderedQuery(filteredQ, orderByClause, appendedQ.contains("ROWID"), orderString, sortString);
                    } else if (query.contains("WHERE")) {
                        appendedQ = caseSensitiveWithWhereClause(queriedColEntries, usefulColNames, query);
                        if (appendedQ.contains("ROWID")) {
                            appendedQuery = appendedQ + " ORDER BY " + (Integer.parseInt(orderString) + 1) + " " + sortString;
                        } else {
                            appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt(orderString) + " " + sortString;
                        }
                    } else {
                        appendedQ = caseSensitiveWithoutWhereClause(queriedColEntries, usefulColNames, query);
                        if (appendedQ.contains("ROWID")) {
                            appendedQuery = appendedQ + " ORDER BY " + (Integer.parseInt(orderString) + 1) + " " + sortString;
                        } else {
                            appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt(orderString) + " " + sortString;
                        }
                    }
                }
            }
        }
        return appendedQuery;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * These setters change the shared static state outside processQuery; the next processQuery
     * call overwrites all four fields.
     */
    public static void setApplicationContext(ApplicationContext applicationContext) {
        LovQueryUtil.applicationContext = applicationContext;
    }

    public static IRichClientBlock getCurrentBlock() {
        return currentBlock;
    }

    public static void setCurrentBlock(IRichClientBlock currentBlock) {
        LovQueryUtil.currentBlock = currentBlock;
    }

    public static IRichClientField getCurrentField() {
        return currentField;
    }

    public static void setCurrentField(IRichClientField currentField) {
        LovQueryUtil.currentField = currentField;
    }

    public static IRichClientForm getCurrentForm() {
        return currentForm;
    }

    public static void setCurrentForm(IRichClientForm currentForm) {
        LovQueryUtil.currentForm = currentForm;
    }
}
