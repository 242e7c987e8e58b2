package com.lanmedex.doka.ms.excel.legacy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes spreadsheet to a stream. Writing is performed according to 
 * a spreadsheet schema, which contains column name-caption-type mapping.
 * 
 * First row becomes the spreadsheet header.
 * Columns captions in that header start from the first column. 
 */
public class SpreadSheetWriter {
	/**
	 * Caps the width taken from data values. A longer value leaves the column at its previous
	 * width. For example, with an 8-character caption and a 200-character value, the width stays
	 * 8.
	 */
	private static int MAX_COL_WIDTH = 150;
	
	private SpreadSheetSchema schema;
	private List columnMapping;
	/**
	 * Widths in characters, per column. Kept across calls, so a second write with the same writer
	 * starts from the earlier widths.
	 */
	private int[] colWidths;

	/**
	 * Default constructor.
	 * 
	 * @param schema spreadsheet schema
	 * 
	 * @throws NullPointerException if schema is null
	 */
	public SpreadSheetWriter(SpreadSheetSchema schema) {
		if (schema == null)
			throw new NullPointerException("schema must not be null");
		this.schema = schema;
		// Sized from the column count at construction, so the schema's columns must not change
		// afterwards.
		this.colWidths = new int[schema.getColumnCount()];
	}

	/**
	 * Writes spreadsheet from a data.
	 * 
	 * @param data spreadsheet data
	 * @param stream output stream that will receive the data, written in
	 *        spreadsheet format
	 * @throws SpreadSheetWriterException signals errors when writing to
	 *         stream or formatting the data
	 */
	public void writeSpreadSheet(SpreadSheetData data, OutputStream stream)
			throws SpreadSheetWriterException {

		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(stream);
									
			// sheet, cell to be written
			WritableSheet sheet = workbook.createSheet(schema.getName(), 0);
			
			// write column headers
			writeColumnHeaders(sheet);
			
			// write rows
			writeRows(sheet, data);
			
			// write out workbook
			workbook.write();
			// close() runs after write() has produced the workbook content.
			workbook.close();
		} catch (WriteException e) {
			throw new SpreadSheetWriterException(
					"Unable to write workbook!",
					SpreadSheetWriterException.ERR_WORKBOOK_NOT_WRITABLE);
		} catch (IOException e) {
			throw new SpreadSheetWriterException(
					"Unable to write into output stream!", 
					SpreadSheetWriterException.ERR_OUTPUTSTREAM_NOT_WRITABLE);
		}
	}

	/**
	 * Writes column headers (captions) into a sheet.
	 * 
	 * @param sheet
	 */
	private void writeColumnHeaders(WritableSheet sheet) throws WriteException {
		// get mapping
		List columns = schema.getColumns();

		// write column captions
		
		// define font and format
		WritableFont font = new WritableFont(WritableFont.ARIAL, 10);
		WritableCellFormat format = new WritableCellFormat(font);
		format.setBackground(Colour.GOLD);
		format.setAlignment(Alignment.CENTRE);
		
		for (Iterator iter = columns.iterator(); iter.hasNext();) {
			SpreadSheetSchemaColumn column = (SpreadSheetSchemaColumn) iter
					.next();

			// captions are written into the first row
			Label label = new Label(column.getIndex(), 0, column.getCaption(), format);
			// remember column width
			colWidths[column.getIndex()] = column.getCaption().length();
			// add to worksheet
			sheet.addCell(label);
		}
	}

	/**
	 * Writes rows from a spreadsheet into a sheet.
	 * 
	 * @param sheet
	 */
	private void writeRows(WritableSheet sheet, 
			               SpreadSheetData data) throws WriteException,
			                                            SpreadSheetWriterException {
		// define font and format
		WritableFont font = new WritableFont(WritableFont.ARIAL, 10);
		WritableCellFormat format = new WritableCellFormat(font);
						
		for (int row = 0; row < data.getRowCount(); row++) {	
			for (int col = 0; col < schema.getColumnCount(); col++) {
				try {
					// Values are fetched by column name, which SpreadSheetData matches
					// case-sensitively.
					SpreadSheetSchemaColumn column = schema.getColumn(col);
					String field = data.getField(row, column.getName());
					// row offset
					Label label = new Label(column.getIndex(), 
							                (row + schema.getRowOffset()),
								            field, 
								            format);
					// need to adjust width now?
					int width = field != null? field.length() : 0;
					// Widths only grow, and only up to MAX_COL_WIDTH.
					if (width > colWidths[col] && width <= MAX_COL_WIDTH) {
						colWidths[col] = width;						
					}
					// add to worksheet
					sheet.addCell(label);
				} catch (IllegalArgumentException e) {
					// Unknown column names or out-of-range rows from getField end up here as
					// ERR_WORKBOOK_NOT_WRITABLE.
					throw new SpreadSheetWriterException(
						e.getMessage(), 
						SpreadSheetWriterException.ERR_WORKBOOK_NOT_WRITABLE);
				}
			}
		}
		
		// now adjust width of columns
		for (int col = 0; col < schema.getColumnCount(); col++) {			
			// Applied once after all rows, using the largest width seen per column.
			sheet.setColumnView(col, colWidths[col]);			
		}
	}

}
