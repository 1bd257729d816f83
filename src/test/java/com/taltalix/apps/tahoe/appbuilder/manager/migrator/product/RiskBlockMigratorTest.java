/*
 * Fires the product-migrator command and acknowledges its closing message, then checks a risk
 * block form and its relationship file under Product-Setup/5001/01/1.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import org.junit.Rule;
import org.junit.Test;

/** The designer's product-migrator command against the legacy-database stand-in. */
public class RiskBlockMigratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	@Test
	public void writesEachRiskBlockAndTheLevelRelationship() throws Exception {
		// This command is fired with run rather than migrate, so no confirmation is answered
		// before the closing message is acknowledged.
		designer.open().run("product-migrator");
		assertEquals("Successfully Migrated Product Setup.", AppBuilderDriver.acknowledge());

		String block = LegacyDesigner.read(designer.forms("Product-Setup/5001/01/1/RISK_BLOCK1.xml"));
		assertTrue(block, block.contains("id=\"PRAI_DATA_01\""));
		String relationship = LegacyDesigner.read(designer.forms("Product-Setup/5001/01/1/relationship.xml"));
		assertTrue(relationship, relationship.contains("table=\"PT_RISK\""));
	}
}
