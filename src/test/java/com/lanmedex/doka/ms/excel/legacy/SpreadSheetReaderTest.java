package com.lanmedex.doka.ms.excel.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import jxl.CellView;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests reading a workbook into data.
 */
public class SpreadSheetReaderTest {
	private SpreadSheetSchema schema;

	/**
	 * The tests' schema.
	 */
	@Before
	public void setUp() throws Exception {
		schema = new SpreadSheetSchemaReader().readSchema("persons.xml");
	}

	/**
	 * Two rows written by the writer are read back.
	 */
	@Test
	public void readsWhatWasWritten() throws Exception {
		SpreadSheetData data = new SpreadSheetData(schema);
		data.addRow(new String[] {"Anna", "31"});
		data.addRow(new String[] {"Ben", "42"});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new SpreadSheetWriter(schema).writeSpreadSheet(data, out);

		SpreadSheetData read = new SpreadSheetReader(schema)
				.readSpreadSheet(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(2, read.getRowCount());
		assertEquals("Anna", read.getField(0, "firstName"));
		assertEquals("42", read.getField(1, "age"));
	}

	/**
	 * Captions in another order are read into schema order.
	 */
	@Test
	public void readsCaptionsInAnyOrder() throws Exception {
		SpreadSheetData read = new SpreadSheetReader(schema)
				.readSpreadSheet(sheet(new String[] {"Age", "First name"}, -1));
		assertEquals("Age value", read.getField(0, "age"));
		assertEquals("First name value", read.getField(0, "firstName"));
	}

	/**
	 * A hidden column is skipped.
	 */
	@Test
	public void skipsHiddenColumn() throws Exception {
		SpreadSheetData read = new SpreadSheetReader(schema)
				.readSpreadSheet(sheet(new String[] {"Age", "First name", "x"}, 0));
		assertEquals(1, read.getRowCount());
		assertEquals("First name value", read.getField(0, "firstName"));
		assertNull(read.getField(0, "age"));
	}

	/**
	 * An unknown caption and a stream that is no workbook carry their error codes.
	 */
	@Test
	public void reportsErrorCodes() throws Exception {
		try {
			new SpreadSheetReader(schema).readSpreadSheet(sheet(new String[] {"Age", "Name"}, -1));
			fail("read an unknown caption");
		} catch (SpreadSheetReaderException e) {
			assertEquals(SpreadSheetReaderException.ERR_UNKNOWN_COLUMN, e.getErrorCode());
			assertEquals("Name", e.getColumnName());
		}
		try {
			new SpreadSheetReader(schema).readSpreadSheet(
					new ByteArrayInputStream("no workbook".getBytes()));
			fail("read a stream that is no workbook");
		} catch (SpreadSheetReaderException e) {
			assertEquals(SpreadSheetReaderException.ERR_FILE_NOT_READABLE, e.getErrorCode());
		}
	}

	/**
	 * Makes a workbook with the captions in row 0 and "caption value" under each in row 1.
	 * 
	 * @param captions captions, from the first column on
	 * @param hiddenColumn index of a column to hide, or -1
	 */
	private static InputStream sheet(String[] captions, int hiddenColumn) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		WritableSheet sheet = workbook.createSheet("Persons", 0);
		for (int i = 0; i < captions.length; i++) {
			sheet.addCell(new Label(i, 0, captions[i]));
			sheet.addCell(new Label(i, 1, captions[i] + " value"));
		}
		if (hiddenColumn >= 0) {
			CellView view = new CellView();
			view.setHidden(true);
			sheet.setColumnView(hiddenColumn, view);
		}
		workbook.write();
		workbook.close();
		return new ByteArrayInputStream(out.toByteArray());
	}
}
