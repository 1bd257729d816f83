/*
 * Rewrites the SQL text of a list of values in two separate steps. processQuery swaps each
 * :PARAMETER.P_PARA_n placeholder for a quoted SQL literal. It reads the matching parameter column
 * of the LovDetail and resolves that value through replaceVariables, which looks up globals, menu
 * parameters and system values in static context fields set at the start of the call.
 * appendedQuery adds one LIKE filter per entered column value, either case-insensitive through
 * LOWER or case-sensitive. It puts them ahead of any GROUP BY or ORDER BY, and can add an ORDER BY
 * on a chosen column position through sortDirection and orderedQuery.
 */
package com.taltalix.apps.tahoe.gui.thin.lov;

import com.taltalix.apps.tahoe.gui.thick.lov.LovDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dalrorel.common.application.ApplicationContext;

/**
 * All members are static. The four fields hold the context of the latest processQuery call for
 * replaceVariables to read.
 */
public class LovQueryUtil {

	/**
	 * replaceVariables uses this as the value of every block.field variable, quoted by finalValue.
	 */
	static String currentField;
	static String currentBlock;
	static String currentForm;
	/**
	 * Source for GLOBAL, menu parameter and SYSTEM lookups in replaceVariables.
	 */
	static ApplicationContext applicationContext;

	
	
	/**
	 * Synchronized because the call first writes the shared static fields and then reads them back
	 * through replaceVariables. Only this method holds the class lock, so the plain setters below
	 * can still change the fields while a call runs.
	 */
	public static synchronized String processQuery( LovDetail lovDetail,
			String oldQuery, ApplicationContext context, String form, String blk, String field ) {
		currentForm = form;
		currentBlock = blk;
		currentField = field;
		applicationContext = context;
		
		String regex = ":PARAMETER.P_PARA_\\d+";
		StringBuffer result = new StringBuffer();
		boolean found = false;
		Pattern p = Pattern.compile( regex );
		// Each match is handled in turn. A placeholder that appendReplacement is not called for is
		// not lost: the next appendReplacement or appendTail copies it unchanged as part of the
		// text before the next match.
		Matcher matcher = p.matcher( oldQuery );

		while ( found = matcher.find() ) {
			System.out.println( "Pattern " + matcher.group() );

			// The test is exact string equality, and \d+ is greedy, so ":PARAMETER.P_PARA_10"
			// matches as ten, not as one followed by "0". A number above ten, such as P_PARA_12,
			// fits no branch and stays verbatim in the result.
			if ( matcher.group().equals( ":PARAMETER.P_PARA_10" ) ) {
				String valPara10 = lovDetail.getAttributeAsString( "ld-para-col-10" );
				// Placeholder n reads the LovDetail attribute "ld-para-col-" with n padded to two
				// digits, so 10 reads "ld-para-col-10". replaceVariables returns quoteReplacement
				// output, so '$' or '\' in the value is copied literally.
				matcher.appendReplacement( result, replaceVariables( valPara10 ) );
			} else {
				if ( matcher.group().equals( ":PARAMETER.P_PARA_1" ) ) {
					String valPara1 = lovDetail.getAttributeAsString( "ld-para-col-01" );
					matcher.appendReplacement( result, replaceVariables( valPara1 ) );
				} else {
					if ( matcher.group().equals( ":PARAMETER.P_PARA_2" ) ) {
						String valPara2 = lovDetail.getAttributeAsString( "ld-para-col-02" );
						matcher.appendReplacement( result, replaceVariables( valPara2 ) );
					} else {
						if ( matcher.group().equals( ":PARAMETER.P_PARA_3" ) ) {
							String valPara3 = lovDetail.getAttributeAsString( "ld-para-col-03" );
							matcher.appendReplacement( result, replaceVariables( valPara3 ) );
						} else {
							if ( matcher.group().equals( ":PARAMETER.P_PARA_4" ) ) {
								String valPara4 = lovDetail.getAttributeAsString( "ld-para-col-04" );
								matcher.appendReplacement( result, replaceVariables( valPara4 ) );
							} else {
								if ( matcher.group().equals( ":PARAMETER.P_PARA_5" ) ) {
									String valPara5 = lovDetail.getAttributeAsString( "ld-para-col-05" );
									matcher.appendReplacement( result, replaceVariables( valPara5 ) );
								} else {
									if ( matcher.group().equals( ":PARAMETER.P_PARA_6" ) ) {
										String valPara6 = lovDetail.getAttributeAsString( "ld-para-col-06" );
										matcher.appendReplacement( result, replaceVariables( valPara6 ) );
									} else {
										if ( matcher.group().equals( ":PARAMETER.P_PARA_7" ) ) {
											String valPara7 = lovDetail.getAttributeAsString( "ld-para-col-07" );
											matcher.appendReplacement( result, replaceVariables( valPara7 ) );
										} else {
											if ( matcher.group().equals( ":PARAMETER.P_PARA_8" ) ) {
												String valPara8 = lovDetail.getAttributeAsString( "ld-para-col-08" );
												matcher.appendReplacement( result, replaceVariables( valPara8 ) );
											} else {
												if ( matcher.group().equals( ":PARAMETER.P_PARA_9" ) ) {
													String valPara9 = lovDetail.getAttributeAsString( "ld-para-col-09" );
													matcher.appendReplacement( result, replaceVariables( valPara9 ) );
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Copies everything after the last replaced match, including any placeholders that fit no
		// branch.
		matcher.appendTail( result );
		return result.toString();

	}

	/**
	 * A null value becomes the unquoted keyword NULL. Any other value is wrapped in single quotes
	 * with embedded quotes doubled, so O'Brien becomes 'O''Brien'.
	 */
	private static String finalValue( String value ) {
		if ( value == null )
			return "NULL";
		return ( value.contains( "'" ) ) ? "'" + value.replace( "'", "''" ) + "'" : "'" + value + "'";
	}

	/**
	 * A null sort stays null, which appendedQuery needs when it checks for "no sorting requested".
	 */
	private static String sortDirection( String sort ) {
		if ( sort == null )
			return null;
		String direction = sort.trim();
		// The trimmed text is returned in its own case, so " desc " gives "desc". Any other word,
		// such as "UP", gives an empty direction, which leaves the direction out of the ORDER BY.
		if ( direction.equalsIgnoreCase( "ASC" ) || direction.equalsIgnoreCase( "DESC" ) )
			return direction;
		return "";
	}

	/**
	 * Picks a lookup by the prefix of the parameter value and returns it as a SQL literal escaped
	 * for Matcher.appendReplacement. The variable must be non-null, because its methods are called
	 * directly.
	 */
	private static String replaceVariables( String variable ) {
		System.out.println( "variable : " + variable );
		System.out.println( "CurrentForm : " + currentForm );
		System.out.println( "CurrentBlock : " + currentBlock );
		System.out.println( "CurrentField : " + currentField );
		String value = null;
		// Matches any case, so "Null" also gives the bare keyword NULL.
		if ( variable.equalsIgnoreCase( "null" ) ) {
			value = "NULL";
		} else if ( variable.startsWith( "GLOBAL." ) || variable.startsWith( ":GLOBAL" ) ) {
			// Only the part after the first dot is used: ":GLOBAL.USER_ID" splits into ":GLOBAL"
			// and "USER_ID" and is looked up as "$GLOBAL$.USER_ID". A missing attribute becomes
			// NULL through finalValue.
			String[] splitArray = variable.split( "[\\.]" );
			String globalVariable = splitArray[1];
			value = ( String ) applicationContext.getAttribute( "$GLOBAL$." + globalVariable );
			value = finalValue( value );
		} else if ( variable.startsWith( "PARAMETER." ) || variable.startsWith( ":PARAMETER." ) ) {

			String[] splitArray = variable.split( "[\\.]" );
			String parameterVariable = splitArray[1];
			variable = parameterVariable;
			// Menu parameters map to session attributes: "PARAMETER.P_MENU_PARA_3" is read from
			// "$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_3".
			if ( variable.startsWith( "P_MENU_PARA_" ) ) {
				variable = variable.substring( "P_MENU_PARA_".length() );
				variable = "$SESSION$." + "$MENU_PARAMETERS$." + "MENU_PARAMETER_" + variable;
				value = ( String ) applicationContext.getAttribute( variable );
				value = finalValue( value );
			} else {
				// Any other PARAMETER name resolves to an empty quoted literal, not to NULL.
				value = "";
				value = finalValue( value );
			}
		} else if ( variable.startsWith( "M_" ) || variable.startsWith( ":M_" ) ) {
			// no value is resolved for M_ variables; value stays null
		} else if ( variable.startsWith( "SYSTEM." ) || variable.startsWith( ":SYSTEM." ) ) {
			String[] splitArray = variable.split( "[\\.]" );
			String systemVariable = splitArray[1].trim();

			// Mode values "enterquery", "insert" and "query" become "ENTER-QUERY", "INSERT" and
			// "QUERY". Any other stored value passes through unchanged. The attribute must be
			// present, because equals is called on it.
			if ( systemVariable.equals( "MODE" ) ) {
				value = ( String ) applicationContext.getAttribute( "current.modstatus" );
				if ( value.equals( "enterquery" ) ) {
					value = "ENTER-QUERY";
				} else if ( value.equals( "insert" ) ) {
					value = "INSERT";
				} else if ( value.equals( "query" ) ) {
					value = "QUERY";
				}

			} else {
				// Any other SYSTEM.X is read as "$SYSTEM$.X" and trimmed, so the attribute must
				// exist.
				value = ( String ) applicationContext.getAttribute( "$SYSTEM$." + systemVariable );
				value = value.trim();
			}
			value = finalValue( value );
		} else {
			// Block Field Combination
			String[] block_field = variable.split( "[\\.]" );
			// A name with no dot is only logged. In every case the result below is the quoted
			// currentField, whatever the split yields.
			if ( block_field != null && block_field.length < 2 ) {
				System.out.println( "LovQueryUtil.replaceVariables() -- " + variable );
			} else {
				String blockName = block_field[0].replaceAll( ":", "" ).trim();
				String fieldName = block_field[1].trim();
			}
			value = finalValue( currentField );
		}
		System.out.println( "REPLACED VALUE [" + value + "]" );
		// Escapes '\' and '$' so appendReplacement inserts the value as plain text and does not
		// read them as group references.
		return Matcher.quoteReplacement( value );
	}
	
	
	
	// The chosen column leads the order; the query's own ORDER BY columns, if any, follow it.
	private static String orderedQuery( String filteredQ, String ownOrderByClause, boolean rowid, String orderString, String sortString ) {
		// Strips the ORDER BY keyword from the query's own clause, so "ORDER BY name" becomes ",
		// name". An empty clause adds nothing.
		String ownOrder = ownOrderByClause.isEmpty() ? "" : ", " + ownOrderByClause.substring( "ORDER BY".length() ).trim();
		// The column position goes up by one when rowid is true. For example, orderString "2",
		// rowid true, sortString "DESC" and own clause "ORDER BY code" give "... ORDER BY 3 DESC,
		// code". orderString must parse as an int, or parseInt throws.
		return filteredQ + " ORDER BY " + ( Integer.parseInt( orderString ) + ( rowid ? 1 : 0 ) ) + " " + sortString + ownOrder;
	}

	/**
	 * For the query text before any GROUP BY or ORDER BY that already has a WHERE. Entry i is
	 * paired with usefulColNames[i], and null or exactly "%" entries add nothing. For example,
	 * entries {"ab%", null} with columns {"NAME","CODE"} append " AND ( LOWER(NAME) LIKE
	 * LOWER('ab%'))".
	 */
	private static String caseInsensitiveWithWhereClause( String [] queriedColEntries , String [] usefulColNames , String query ){
		String appendedQ = query;
		
		if ( queriedColEntries[0] != null && ! queriedColEntries[0].equals( "%" ) ) {

			// The entry is lowered in Java and again by LOWER in SQL, and its quotes are doubled
			// so it stays one literal.
			appendedQ = query + " AND ( LOWER("
					+ usefulColNames[0] + ")" + " LIKE LOWER('"
					+ ( ( queriedColEntries[0] == null ) ? "%'))"
							: queriedColEntries[0].toLowerCase().replace( "'", "''" ) + "'))" );
		}
		
		// Starts at 1 because entry 0 was handled above. All entries use the same AND form.
		for ( int i = 1; i < queriedColEntries.length; i++ ) {
			if ( queriedColEntries[i] != null && ! queriedColEntries[i].equals( "%" ) ) {
				appendedQ = appendedQ + " AND ( LOWER("
						+ usefulColNames[i] + ")" + " LIKE LOWER('"
						+ ( ( queriedColEntries[i] == null ) ? "%'))"
								: queriedColEntries[i].toLowerCase().replace( "'", "''" ) + "'))" );
			}
		}
		
		return appendedQ;
	}

	/**
	 * Same filters for a query with no WHERE. The first condition added opens the WHERE and later
	 * ones use AND.
	 */
	private static String caseInsensitiveWithoutWhereClause( String [] queriedColEntries , String [] usefulColNames , String query ){
		String appendedQ = query;
		
		if ( queriedColEntries[0] != null && ! queriedColEntries[0].equals( "%" ) ) {

			appendedQ = query + " WHERE ( LOWER("
					+ usefulColNames[0] + ")" + " LIKE LOWER('"
					+ ( ( queriedColEntries[0] == null ) ? "%'))"
							: queriedColEntries[0].toLowerCase().replace( "'", "''" ) + "'))" );
		}

		for ( int i = 1; i < queriedColEntries.length; i++ ) {
			if ( queriedColEntries[i] != null && ! queriedColEntries[i].equals( "%" ) ) {
				// appendedQ still equal to query means no condition has been added yet, so this
				// one must start the WHERE. Entries {"%", "x"} give " WHERE ( LOWER(CODE) LIKE
				// LOWER('x'))".
				appendedQ = appendedQ + ( appendedQ.equals( query ) ? " WHERE" : " AND" ) + " ( LOWER("
						+ usefulColNames[i] + ")" + " LIKE LOWER('"
						+ ( ( queriedColEntries[i] == null ) ? "%'))"
								: queriedColEntries[i].toLowerCase().replace( "'", "''" ) + "'))" );
			}
		}
		
		return appendedQ;							
	}
	
	/**
	 * Case-sensitive form: a bare "col LIKE 'value'" with no LOWER and no parentheses, each joined
	 * by AND to the existing WHERE.
	 */
	private static String caseSensitiveWithWhereClause( String [] queriedColEntries , String [] usefulColNames , String query ){
		String appendedQ = query;
		if ( queriedColEntries[0] != null  && ! queriedColEntries[0].equals( "%" ) ) {
			appendedQ = query + " AND " + usefulColNames[0]
					+ " LIKE '"
					+ ( ( queriedColEntries[0] == null ) ? "%'"
							: queriedColEntries[0].replace( "'", "''" ) + "'" );
		}
		for ( int i = 1; i < queriedColEntries.length; i++ ) {
			if ( queriedColEntries[i] != null  && ! queriedColEntries[i].equals( "%" ) ) {
				appendedQ = appendedQ + " AND " + usefulColNames[i]
						+ " LIKE '"
						+ ( ( queriedColEntries[i] == null ) ? "%'"
								: queriedColEntries[i].replace( "'", "''" ) + "'" );
			}
		}
		
		return appendedQ;
	}

	/**
	 * Case-sensitive form for a query with no WHERE, using the same WHERE-then-AND choice as the
	 * case-insensitive form.
	 */
	private static String caseSensitiveWithoutWhereClause( String [] queriedColEntries , String [] usefulColNames , String query ){
		String appendedQ = query;
		if ( queriedColEntries[0] != null && ! queriedColEntries[0].equals( "%" ) ) {
			appendedQ = query + " WHERE "
					+ usefulColNames[0] + " LIKE '"
					+ ( ( queriedColEntries[0] == null ) ? "%'"
							: queriedColEntries[0].replace( "'", "''" ) + "'" );
		}
				

		for ( int i = 1; i < queriedColEntries.length; i++ ) {
			if ( queriedColEntries[i] != null  && ! queriedColEntries[i].equals( "%" ) ) {
				appendedQ = appendedQ + ( appendedQ.equals( query ) ? " WHERE " : " AND " ) + usefulColNames[i]
						+ " LIKE '"
						+ ( ( queriedColEntries[i] == null ) ? "%'"
								: queriedColEntries[i].replace( "'", "''" ) + "'" );
			}
		}
		
		return appendedQ;							
	}

	
	/**
	 * Adds filters for each entered column value and, when asked, an ORDER BY on a 1-based column
	 * position. caseString "0" selects case-insensitive matching, and any other non-null value
	 * selects case-sensitive matching.
	 */
	public static String appendedQuery( String [] queriedColEntries ,String [] tableColNames ,
			String sortString , String orderString , String caseString , String query ){

		System.out.println( "Table Column : " + tableColNames.length );
		System.out.println( "sort : " + sortString );
		System.out.println( "order : " + orderString );
		System.out.println( "case : " + caseString );
		System.out.println( "Query : " + query );
		sortString = sortDirection( sortString );
		
		String appendedQuery = null;
		
		// With no entries the query is returned as given, even if sorting was requested.
		if ( queriedColEntries == null ) {
			appendedQuery = query;
		} else {
			String columnNames[] = tableColNames;
			// Sized by the entry count: kept column k goes into slot k. There must not be more
			// kept columns than entries, or the write throws.
			String usefulColNames[] = new String[queriedColEntries.length];

			int usefulCounter = 0;
			for ( int i = 0; i < columnNames.length; i++ ) {
				System.out.println( "Column Name : " + columnNames[i] );
				// Columns whose name contains ROWID, or that are the literal NULL, are skipped, so
				// entries line up only with real data columns.
				if ( ! ( columnNames[i].contains( "ROWID" ) | columnNames[i].trim().equalsIgnoreCase( "NULL" ) ) ) {
					usefulColNames[usefulCounter] = columnNames[i];
					usefulCounter++;
				}
			}

			// Only when both are null is no ORDER BY added. Otherwise orderString must parse as an
			// integer.
			if ( orderString == null && sortString == null ) {

				if ( caseString.equals( "0" ) ) {
					System.out.println( "queried Col length : "
							+ queriedColEntries.length );
					String appendedQ = query;

					// GROUP BY is checked before ORDER BY because filters must go before it. A
					// query with both is split at GROUP BY, and its ORDER BY stays in the tail.
					// Keyword checks are case-sensitive and use the first occurrence, so a WHERE
					// in a subquery also counts.
					if ( query.contains( "GROUP BY" ) ) {

						String preGroupByClause = query.substring( 0,
								query.indexOf( "GROUP BY" ) );
						String groupByClause = query.substring( query
								.indexOf( "GROUP BY" ) );
						System.out.println( "GROUP BY CLAUSE["
								+ groupByClause + "]" );

						if ( preGroupByClause.contains( "WHERE" ) ) {
							appendedQ = caseInsensitiveWithWhereClause(
									queriedColEntries , usefulColNames , preGroupByClause );
						} else {
							appendedQ = caseInsensitiveWithoutWhereClause(
									queriedColEntries, usefulColNames, preGroupByClause );
						}

						// Rejoins the untouched GROUP BY tail after the new conditions.
						appendedQ = appendedQ + " " + groupByClause;
						appendedQuery = appendedQ;

					} else if ( query.contains( "ORDER BY" ) ) {

						String preOrderByClause = query.substring( 0,
								query.indexOf( "ORDER BY" ) );
						String orderByClause = query.substring( query
								.indexOf( "ORDER BY" ) );
						System.out.println( "ORDER BY CLAUSE["
								+ orderByClause + "]" );
						
						if ( preOrderByClause.contains( "WHERE" ) ) {
							appendedQ = caseInsensitiveWithWhereClause(
									queriedColEntries , usefulColNames , preOrderByClause );
						} else {
							appendedQ = caseInsensitiveWithoutWhereClause(
									queriedColEntries, usefulColNames, preOrderByClause );
						}

						// The original ORDER BY is kept as is, because no new ordering was
						// requested.
						appendedQ = appendedQ + " " + orderByClause;
						appendedQuery = appendedQ;
						
					} else if ( query.contains( "WHERE" ) ) {
						appendedQ = caseInsensitiveWithWhereClause(
								queriedColEntries , usefulColNames , query );
						appendedQuery = appendedQ;
						
					} else {
						appendedQ = caseInsensitiveWithoutWhereClause(
								queriedColEntries, usefulColNames, query );
						appendedQuery = appendedQ;
					}
				} else {
					// Case-sensitive twin of the branch above, with the same GROUP BY, ORDER BY
					// and WHERE split.
					String appendedQ = query;
					if ( query.contains( "GROUP BY" ) ) {
						String preGroupByClause = query.substring( 0,
								query.indexOf( "GROUP BY" ) );
						String groupByClause = query.substring( query
								.indexOf( "GROUP BY" ) );
						System.out.println( "GROUP BY CLAUSE["
								+ groupByClause + "]" );
						
						if ( preGroupByClause.contains( "WHERE" ) ) {
							appendedQ = caseSensitiveWithWhereClause(
									queriedColEntries, usefulColNames, preGroupByClause );
						} else {
							appendedQ = caseSensitiveWithoutWhereClause(
									queriedColEntries, usefulColNames, preGroupByClause );
						}

						appendedQ = appendedQ + " " + groupByClause;
						appendedQuery = appendedQ;

					} else if ( query.contains( "ORDER BY" ) ) {
						String preOrderByClause = query.substring( 0,
								query.indexOf( "ORDER BY" ) );
						String orderByClause = query.substring( query
								.indexOf( "ORDER BY" ) );
						System.out.println( "ORDER BY CLAUSE["
								+ orderByClause + "]" );
						
						if ( preOrderByClause.contains( "WHERE" ) ) {
							appendedQ = caseSensitiveWithWhereClause(
									queriedColEntries , usefulColNames , preOrderByClause );
						} else {
							appendedQ = caseSensitiveWithoutWhereClause(
									queriedColEntries, usefulColNames, preOrderByClause );
						}

						appendedQ = appendedQ + " " + orderByClause;
						appendedQuery = appendedQ;

					} else if ( query.contains( "WHERE" ) ) {
						appendedQ = caseSensitiveWithWhereClause(
								queriedColEntries, usefulColNames, query );
						appendedQuery = appendedQ;
						
					} else {
						appendedQ = caseSensitiveWithoutWhereClause(
								queriedColEntries , usefulColNames , query );
						appendedQuery = appendedQ;
					}
				}
			} else {
				
				// Sorting was requested, so the result always ends in an ORDER BY built from
				// orderString.
				if ( caseString.equals( "0" ) ) {
					
					String appendedQ = query;
					if ( query.contains( "GROUP BY" ) ) {
						
						String preGroupByClause = query.substring( 0, query.indexOf( "GROUP BY" ) );
						String groupByClause = query.substring( query.indexOf( "GROUP BY" ) );
						System.out.println( "GROUP BY CLAUSE[" + groupByClause + "]" );
						
						if ( preGroupByClause.contains( "WHERE" ) ) {
							appendedQ = caseInsensitiveWithWhereClause( queriedColEntries , usefulColNames , preGroupByClause );
						} else {
							appendedQ = caseInsensitiveWithoutWhereClause( queriedColEntries , usefulColNames , preGroupByClause );
						}
						
						// Splits any ORDER BY off the GROUP BY tail. For example, "SELECT a,b FROM
						// t GROUP BY a,b ORDER BY b" with order "1", sort "ASC" and no filters
						// ends "GROUP BY a,b ORDER BY 1 ASC, b".
						String orderByClause = groupByClause.contains( "ORDER BY" ) ? groupByClause.substring( groupByClause.indexOf( "ORDER BY" ) ) : "";
						String filteredQ = appendedQ + " " + groupByClause.substring( 0, groupByClause.length() - orderByClause.length() ).trim();
						// The full text is rebuilt only so the ROWID check covers the GROUP BY
						// tail as well.
						appendedQ = appendedQ + " " + groupByClause;
						appendedQuery = orderedQuery( filteredQ, orderByClause, appendedQ.contains( "ROWID" ), orderString, sortString );
						
					} else if ( query.contains( "ORDER BY" ) ) {
						
						String preOrderByClause = query.substring( 0, query.indexOf( "ORDER BY" ) );
						String orderByClause = query.substring( query.indexOf( "ORDER BY" ) );
						System.out.println( "ORDER BY CLAUSE[" + orderByClause + "]" );
						
						if ( preOrderByClause.contains( "WHERE" ) ) {
							appendedQ = caseInsensitiveWithWhereClause( queriedColEntries , usefulColNames , preOrderByClause );
						} else {
							appendedQ = caseInsensitiveWithoutWhereClause( queriedColEntries , usefulColNames , preOrderByClause );
						}
						
						// The filtered text without the original ORDER BY. orderedQuery re-adds
						// that clause after the chosen column.
						String filteredQ = appendedQ;
						appendedQ = appendedQ + " " + orderByClause;
						appendedQuery = orderedQuery( filteredQ, orderByClause, appendedQ.contains( "ROWID" ), orderString, sortString );
						
					} else if ( query.contains( "WHERE" ) ) {
						
						appendedQ = caseInsensitiveWithWhereClause( queriedColEntries , usefulColNames , query );
						// The query has no ORDER BY of its own, so the ordering is added directly.
						// With ROWID in the text, orderString "2" becomes "ORDER BY 3".
						if ( appendedQ.contains( "ROWID" ) ) {
							appendedQuery = appendedQ + " ORDER BY " + ( Integer.parseInt( orderString ) + 1 ) + " " + sortString;
						} else {
							appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt( orderString ) + " " + sortString;
						}
						
					} else {
						
						appendedQ = caseInsensitiveWithoutWhereClause( queriedColEntries , usefulColNames , query );
						if ( appendedQ.contains( "ROWID" ) ) {
							appendedQuery = appendedQ + " ORDER BY " + ( Integer.parseInt( orderString ) + 1 ) + " " + sortString;
						} else {
							appendedQuery = appendedQ + " ORDER BY " + Integer.parseInt( orderString ) + " " + sortString;
						}
					}
					
				} else {
					
					// Case-sensitive twin of the sorted branch, with the same splitting and ROWID
					// shift.
					String appendedQ = query;
					if ( query.contains( "GROUP BY" ) ) {
						
						String preGroupByClause = query.substring( 0, query.indexOf( "GROUP BY" ) );
						String groupByClause = query.substring( query.indexOf( "GROUP BY" ) );
						System.out.println( "GROUP BY CLAUSE["	+ groupByClause + "]" );
						
						if ( preGroupByClause.contains( "WHERE" ) ) {
							appendedQ = caseSensitiveWithWhereClause( queriedColEntries , usefulColNames , preGroupByClause );
						} else {
							appendedQ = caseSensitiveWithoutWhereClause( queriedColEntries , usefulColNames , preGroupByClause );
						}
						
						// As in the case-insensitive branch, the query's own ORDER BY follows the
						// chosen column.
						String orderByClause = groupByClause.contains( "ORDER BY" ) ? groupByClause.substring( groupByClause.indexOf( "ORDER BY" ) ) : "";
						String filteredQ = appendedQ + " " + groupByClause.substring( 0, groupByClause.length() - orderByClause.length() ).trim();
						appendedQ = appendedQ + " " + groupByClause;
						appendedQuery = orderedQuery( filteredQ, orderByClause, appendedQ.contains( "ROWID" ), orderString, sortString );
						
					} else if ( query.contains( "ORDER BY" ) ) {
						
						String preOrderByClause = query.substring( 0, query.indexOf( "ORDER BY" ) );
						String orderByClause = query.substring( query.indexOf( "ORDER BY" ) );
						System.out.println( "ORDER BY CLAUSE[" + orderByClause + "]" );
						
						if ( preOrderByClause.contains( "WHERE" ) ) {
							appendedQ = caseSensitiveWithWhereClause( queriedColEntries , usefulColNames , preOrderByClause );
						} else {
							appendedQ = caseSensitiveWithoutWhereClause( queriedColEntries , usefulColNames , preOrderByClause );
						}
						
						String filteredQ = appendedQ;
						appendedQ = appendedQ + " " + orderByClause;
						appendedQuery = orderedQuery( filteredQ, orderByClause, appendedQ.contains( "ROWID" ), orderString, sortString );
						
					} else if ( query.contains( "WHERE" ) ) {
						
						appendedQ = caseSensitiveWithWhereClause( queriedColEntries , usefulColNames , query );

						// Shifts the position by one when ROWID appears in the filtered text, as
						// in the case-insensitive branch.
						if ( appendedQ.contains( "ROWID" ) ) {
							appendedQuery = appendedQ + " ORDER BY "
									+ ( Integer.parseInt( orderString ) + 1 ) + " " + sortString;
						} else {
							appendedQuery = appendedQ + " ORDER BY "
									+ Integer.parseInt( orderString ) + " " + sortString;
						}

					} else {
						
						appendedQ = caseSensitiveWithoutWhereClause( queriedColEntries , usefulColNames , query );

						if ( appendedQ.contains( "ROWID" ) ) {
							appendedQuery = appendedQ + " ORDER BY "
									+ ( Integer.parseInt( orderString ) + 1 ) + " " + sortString;
						} else {
							appendedQuery = appendedQ + " ORDER BY "
									+ Integer.parseInt( orderString ) + " " + sortString;
						}
					}
					
				}
				
			}
			
		}
		
		return appendedQuery;
	}

	
	
	
	
	
	
	/**
	 * Returns the context last stored by processQuery or by the setter.
	 */
	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	
	/**
	 * processQuery overwrites this field when it starts, so a value set here lasts only until the
	 * next call.
	 */
	public static void setApplicationContext( ApplicationContext applicationContext ) {
		LovQueryUtil.applicationContext = applicationContext;
	}

	
	public static String getCurrentBlock() {
		return currentBlock;
	}

	
	/**
	 * Plain store. processQuery replaces the block on every call.
	 */
	public static void setCurrentBlock( String currentBlock ) {
		LovQueryUtil.currentBlock = currentBlock;
	}

	
	public static String getCurrentField() {
		return currentField;
	}

	
	/**
	 * Plain store. replaceVariables quotes this value for block.field variables, but processQuery
	 * sets it again on each call.
	 */
	public static void setCurrentField( String currentField ) {
		LovQueryUtil.currentField = currentField;
	}

	
	public static String getCurrentForm() {
		return currentForm;
	}

	
	/**
	 * Plain store. The form is only logged by replaceVariables.
	 */
	public static void setCurrentForm( String currentForm ) {
		LovQueryUtil.currentForm = currentForm;
	}

}
