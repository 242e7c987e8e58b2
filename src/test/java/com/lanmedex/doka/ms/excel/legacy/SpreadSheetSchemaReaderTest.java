package com.lanmedex.doka.ms.excel.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tests reading schemas from the classpath and the command-line check.
 */
public class SpreadSheetSchemaReaderTest {

	/**
	 * Reads the tests' schema, which declares spreadsheet.dtd, and one in a folder with a space.
	 */
	@Test
	public void readsSchemaFromClasspath() throws Exception {
		SpreadSheetSchema schema = new SpreadSheetSchemaReader().readSchema("persons.xml");
		assertEquals("Persons", schema.getName());
		assertEquals(1, schema.getRowOffset());
		assertEquals(0, schema.getMappingRow());
		assertEquals(2, schema.getColumnCount());
		SpreadSheetSchemaColumn age = schema.getColumn(1);
		assertEquals("age", age.getName());
		assertEquals("Age", age.getCaption());
		assertEquals("integer", age.getType());
		assertEquals(1, age.getIndex());
		// a folder whose path holds a space
		assertEquals("Spaced", new SpreadSheetSchemaReader().readSchema("with space/spaced.xml").getName());
	}

	/**
	 * Each failure carries its error code.
	 */
	@Test
	public void reportsErrorCodes() {
		assertError("nope.xml", SpreadSheetSchemaReaderException.ERR_FILE_NOT_FOUND);
		assertError("wrong-root.xml", SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		assertError("no-name.xml", SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		assertError("bad-row-offset.xml", SpreadSheetSchemaReaderException.ERR_SCHEMA_INVALID_TYPE);
	}

	/**
	 * The check prints nothing on success and the message on failure.
	 */
	@Test
	public void mainPrintsOnlyFailures() {
		assertEquals("", runMain("persons.xml"));
		assertEquals("Spreadsheet nope.xml does not exist", runMain("nope.xml").trim());
	}

	/**
	 * Reads a schema that must fail with the given code.
	 */
	private void assertError(String path, int errorCode) {
		try {
			new SpreadSheetSchemaReader().readSchema(path);
			fail("read " + path);
		} catch (SpreadSheetSchemaReaderException e) {
			assertEquals(path, errorCode, e.getErrorCode());
		}
	}

	/**
	 * Runs the check and returns what it printed.
	 */
	private String runMain(String path) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			SpreadSheetSchemaReader.main(new String[] {path});
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
