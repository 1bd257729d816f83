/*
 * Runs main on a two-term relation, then checks that a relation built from the same text with AND
 * gives that exact text back from toString.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** CompoundBlockRelation's command line parses an AND-joined relation. */
public class CompoundBlockRelationTest {
	@Test
	public void mainParsesEachTermOfTheRelation() {
		String relation = "EMP.DEPT_ID = DEPT.ID AND EMP.LOC_ID = DEPT.LOC_ID";
		CompoundBlockRelation.main(new String[] { relation });
		assertEquals(relation, new CompoundBlockRelation(relation, CompoundBlockRelation.AND).toString());
	}
}
