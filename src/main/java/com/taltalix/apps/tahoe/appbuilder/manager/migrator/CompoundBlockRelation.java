/*
 * Extends BlockRelation to hold a list of simple relations joined all by AND or all by OR. The
 * constructor splits the text on the connector chosen by type and parses each part as a
 * BlockRelation, and toString joins the parts again with that connector.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class CompoundBlockRelation extends BlockRelation {
	protected Vector<BlockRelation> blockRelations = new Vector<BlockRelation>();
	static public final int AND = 1000;
	static public final int OR = 1001;
	protected int type = AND;
	
	public CompoundBlockRelation(String relation, int type) {
		// The superclass needs a relation it can parse, so its inherited sides hold this
		// placeholder, not the parsed parts.
		super("1.2 = 3.4");
		setType(type);
		String[] relations = null;
		// A type other than AND or OR leaves relations null, and the loop below then throws
		// NullPointerException.
		switch (type) {
			case AND:
				relations = relation.split(" AND ");
				break;
			case OR:
				relations = relation.split(" OR ");
				break;
		}
		for (int i=0;i<relations.length;i++) {
			BlockRelation blockRelation = new BlockRelation(relations[i]);
			blockRelations.addElement(blockRelation);
		}
	}
	
	public void addRelation(BlockRelation relation) {
		blockRelations.addElement(relation);
	}
	
	public Enumeration getBlockRelations() {
		return blockRelations.elements();
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		Iterator<BlockRelation> iterator = blockRelations.iterator();
		BlockRelation blockRelation = null;
		while (iterator.hasNext()) {
			blockRelation = (BlockRelation)iterator.next();
			buffer.append(blockRelation);
			if (type == AND) {
				buffer.append(" AND ");
			} else if (type == OR) {
				buffer.append(" OR ");
			}
		}
		String result = buffer.toString();
		// strip the trailing connector
		if (result.endsWith(" AND ")) {
			result = result.substring(0, result.length() - 5);
		} else if (result.endsWith(" OR ")) {
			result = result.substring(0,result.length() - 4);
		}
		return result;
	}
	
	public static void main(String[] args) {
		CompoundBlockRelation compoundBlockRelation = new CompoundBlockRelation(args[0], AND);
		compoundBlockRelation.setType(AND);
		
	}
}
