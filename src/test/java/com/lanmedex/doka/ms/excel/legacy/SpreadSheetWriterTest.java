package com.lanmedex.doka.ms.excel.legacy;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/**
 * Tests writing data to a workbook.
 */
public class SpreadSheetWriterTest {

	/**
	 * Captions go to the first row, data from the row offset on, and widths fit the longest text.
	 */
	@Test
	public void writesHeaderRowsAndWidths() throws Exception {
		SpreadSheetSchema schema = new SpreadSheetSchemaReader().readSchema("persons.xml");
		SpreadSheetData data = new SpreadSheetData(schema);
		data.addRow(new String[] {"Alexander the Great", "32"});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new SpreadSheetWriter(schema).writeSpreadSheet(data, out);

		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(0);
		assertEquals("Persons", sheet.getName());
		assertEquals("First name", sheet.getCell(0, 0).getContents());
		assertEquals("Age", sheet.getCell(1, 0).getContents());
		assertEquals("Alexander the Great", sheet.getCell(0, 1).getContents());
		assertEquals("32", sheet.getCell(1, 1).getContents());
		assertEquals(19 * 256, sheet.getColumnView(0).getSize());
		assertEquals(3 * 256, sheet.getColumnView(1).getSize());
	}
}
