package com.lanmedex.doka.ms.excel.legacy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * Reads spreadsheet from a stream. Parsing is performed according to 
 * a spreadsheet schema, which contains column name-caption-type mapping.
 * 
 * Spreadsheet is expected to have a header. Columns captions in that header
 * are used to match the column positions of caption to field name.
 * Column captions may be in any order. 
 * Hidden columns will be skipped.
 * 
 */
public class SpreadSheetReader {
	private SpreadSheetSchema schema;
	/**
	 * Entry i is the schema column for sheet column i, or null where sheet column i is hidden.
	 * It is rebuilt on every read, so it reflects only the last sheet read.
	 */
	private List columnMapping;

	/**
	 * Default constructor.
	 * 
	 * @param schema spreadsheet schema
	 */
	public SpreadSheetReader(SpreadSheetSchema schema) {
		this.schema = schema;
	}

	/**
	 * Reads spreadsheet from an input stream
	 * 
	 * @param stream input stream containing the data 
	 * @return SpreadSheetData containing the spreadsheet data and column info
	 * @throws SpreadSheetReaderException signals errors when reading from
	 *         stream or parsing the data
	 */
	public SpreadSheetData readSpreadSheet(InputStream stream) 
		throws SpreadSheetReaderException {
			
		SpreadSheetData data = new SpreadSheetData(schema);
		Workbook inputWorkbook = null;
		try {
			inputWorkbook = Workbook.getWorkbook(stream);			
			// Only the first sheet of the workbook is read.
			Sheet inputSheet = inputWorkbook.getSheet(0);
			// read column mapping: title to field name
			readColumnMapping(inputSheet);
			// read spreadsheet row by row
			readRows(inputSheet, data);
			// close opened objects
			inputWorkbook.close();
		} catch (IOException e) {			
			// The underlying exception is not attached. Callers get only the message and
			// ERR_FILE_NOT_READABLE.
			throw new SpreadSheetReaderException(
					"Unable to open workbook!", 
					SpreadSheetReaderException.ERR_FILE_NOT_READABLE);
		} catch (BiffException e) {
			throw new SpreadSheetReaderException(
					"Unable to open workbook!", 
					SpreadSheetReaderException.ERR_FILE_NOT_READABLE);
		} finally {
			// Runs on failure as well, so the workbook is released even when parsing throws.
			if (inputWorkbook != null) {
				inputWorkbook.close();
			}			
		}
		
		return data;
	}
	
	/**
	 * Parses the mapping row of the spreadsheet and builds a mapping between
	 * columns titles and corresponding field names. Mapping info is taken 
	 * from a schema file.
	 * 
	 * @param spreadSheet
	 * @throws SpreadSheetReaderException caption mapping is invalid or
	 *                                    file is malformed 
	 */
	private void readColumnMapping(Sheet spreadSheet) 
		throws SpreadSheetReaderException {
			
		// new list
		columnMapping = new ArrayList();
		
		// Only the first getColumnCount() sheet columns are examined. Anything to their right is
		// ignored, so every caption must sit within that range.
		for (int columnIndex = 0; 
		     columnIndex < schema.getColumnCount();
		     columnIndex++) {
			// reads cell
			Cell cell = spreadSheet.getCell(
					columnIndex,
					schema.getMappingRow());
			boolean hidden = cell.isHidden();
			// a hidden column keeps its place, with no schema column
			columnMapping.add(null);
			// non-hidden columns only
			if (!hidden) {
				String caption = cell.getContents();
				
				try {
					// Captions match case-insensitively. An unknown caption is reported with
					// ERR_UNKNOWN_COLUMN and carries the caption text.
					SpreadSheetSchemaColumn column = schema.getColumnByCaption(caption);
					columnMapping.set(columnIndex, column);
				} catch (IllegalArgumentException e) {
					throw new SpreadSheetReaderException(
						"Unable to read column mapping from row "
						+ schema.getMappingRow() + ", column "
						+ columnIndex + ", caption: " + caption, 
						SpreadSheetReaderException.ERR_UNKNOWN_COLUMN,
						caption);
				}
			}
		}
	}
	
	/**
	 * Reads all rows in the spreadsheet starting from the row offset
	 * 
	 * @param spreadSheet
	 */
	private void readRows(Sheet spreadSheet,
			SpreadSheetData data) {

		// Rows before rowOffset, including the mapping row, are skipped. If rowOffset is at least
		// the sheet's row count, the data has no rows.
		for (int i = schema.getRowOffset(); i < spreadSheet.getRows(); i++) {
			readRow(spreadSheet, i, data);
		}
	}

	/**
	 * Reads a single row of the spreadsheet
	 * 
	 * @param spreadSheet
	 * @param rowIndex
	 * @param data
	 */
	private void readRow(Sheet spreadSheet, int rowIndex, SpreadSheetData data) {
		// actual storage
		String[] rowData = new String[schema.getColumnCount()];

		for (int columnIndex = 0; 
		     columnIndex < schema.getColumnCount();
		     columnIndex++) {			
			Cell cell = spreadSheet.getCell(columnIndex, rowIndex);
			// get column schema from mapping
			SpreadSheetSchemaColumn column = 
				(SpreadSheetSchemaColumn)columnMapping.get(columnIndex);
			// hidden columns are skipped
			if (column == null)
				continue;
			// This reorders sheet columns into schema order. For example, if the sheet has
			// captions "B","A" and the schema lists A then B, sheet column 0 goes to rowData[1].
			int mappedIndex = column.getIndex();
			rowData[mappedIndex] = cell.getContents();
		}
		
		data.addRow(rowData);
	}
	

}
