package com.lanmedex.doka.ms.excel.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Tests column lookups of a schema.
 */
public class SpreadSheetSchemaTest {

	/**
	 * Index, caption and name lead to the same column, ignoring case.
	 */
	@Test
	public void looksColumnsUp() throws Exception {
		SpreadSheetSchema schema = new SpreadSheetSchemaReader().readSchema("persons.xml");
		SpreadSheetSchemaColumn column = schema.getColumn(0);
		assertEquals("firstName", column.getName());
		assertSame(column, schema.getColumnByCaption("FIRST NAME"));
		assertSame(column, schema.getColumnByName("firstname"));
	}

	/**
	 * An unknown caption throws.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void unknownCaptionThrows() throws Exception {
		new SpreadSheetSchemaReader().readSchema("persons.xml").getColumnByCaption("Name");
	}

	/**
	 * An unknown name throws.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void unknownNameThrows() throws Exception {
		new SpreadSheetSchemaReader().readSchema("persons.xml").getColumnByName("name");
	}
}
