package com.lanmedex.doka.ms.excel.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests holding rows in memory.
 */
public class SpreadSheetDataTest {
	private SpreadSheetData data;

	/**
	 * Empty data for the tests' schema.
	 */
	@Before
	public void setUp() throws Exception {
		data = new SpreadSheetData(new SpreadSheetSchemaReader().readSchema("persons.xml"));
	}

	/**
	 * Rows added by array and by map are read by row and column name.
	 */
	@Test
	public void holdsRows() {
		data.addRow(new String[] {"Anna", "31"});
		Map row = new HashMap();
		row.put("age", "42");
		data.addRow(row);
		assertEquals(2, data.getRowCount());
		assertEquals("Anna", data.getField(0, "firstName"));
		assertEquals("42", data.getField(1, "age"));
		assertNull(data.getField(1, "firstName"));
	}

	/**
	 * A row of the wrong length throws.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void wrongRowLengthThrows() {
		data.addRow(new String[] {"Anna"});
	}

	/**
	 * An unknown column name throws.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void unknownColumnThrows() {
		data.addRow(new String[] {"Anna", "31"});
		data.getField(0, "name");
	}
}
