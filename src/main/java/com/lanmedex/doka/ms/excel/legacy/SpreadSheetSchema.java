package com.lanmedex.doka.ms.excel.legacy;

import java.util.Iterator;
import java.util.List;

/**
 * Holds information about a schema of spreadsheet
 * captions, names and types of the fields in the spreadsheet
 */
public class SpreadSheetSchema {
	// spreadsheet name
	private String name;
	// row offset: index (0-based) of the first data row;
	// the rows before it are skipped when reading
	private int rowOffset = 0;
	// row index (index-0based) where columns mapping (captions) are stored
	private int mappingRow;	
	// a list of SpreadSheetSchemaColumn objects
	private List columns;
	
	/**
	 * Constructor for the root schema element.
	 * 
	 * @param name spreadsheet name
	 * @param rowOffset index of the first data row
	 * @param mappingRow index of the row holding the column captions
	 */
	public SpreadSheetSchema(String name, int rowOffset, int mappingRow) {
		// Columns are not set here. Until setColumns is called, the methods that read columns
		// throw NullPointerException.
		this.name = name;
		this.rowOffset = rowOffset;
		this.mappingRow = mappingRow;		
	}
	
	/**
	 * Gets a column object by its index (0-based).
	 * 
	 * @param index index0based column index
	 * @return SpreadSheetSchemaColumn object which contains column info
	 */
	public SpreadSheetSchemaColumn getColumn(int index) {
		// The valid range is 0 to size-1, the same as index >= size.
		if (index < 0 || index > columns.size()-1)
			throw new IllegalArgumentException("Column index out of bounds: "
					+ index);
		return (SpreadSheetSchemaColumn)columns.get(index);
	}
	
	/**
	 * Gets a column object by its caption.
	 * 
	 * @param caption column caption
	 * @return SpreadSheetSchemaColumn object which contains column info
	 */
	public SpreadSheetSchemaColumn getColumnByCaption(String caption) {
		SpreadSheetSchemaColumn column;
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			column = (SpreadSheetSchemaColumn)iter.next();
			// Matching ignores case, and the first match wins when captions repeat. A null caption
			// argument throws NullPointerException.
			if (caption.equalsIgnoreCase(column.getCaption()))
				return column;
		}
		// SpreadSheetReader turns this into ERR_UNKNOWN_COLUMN.
		throw new IllegalArgumentException("Unknown column caption: "
				+ caption);
	}
	
	/**
	 * Gets a column object by its name.
	 * 
	 * @param name column name
	 * @return SpreadSheetSchemaColumn object which contains column info
	 */
	public SpreadSheetSchemaColumn getColumnByName(String name) {
		SpreadSheetSchemaColumn column;
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			column = (SpreadSheetSchemaColumn)iter.next();
			// Matching ignores case, and the first match wins when names repeat.
			if (name.equalsIgnoreCase(column.getName()))
				return column;
		}
		throw new IllegalArgumentException("Unknown column name: "
				+ name);
	}	
	
	/** 
	 * @return column count
	 */
	public int getColumnCount() {
		return columns.size();
	}	
	
	/**
	 * @return list of columns
	 */
	public List getColumns() {
		// Returns the stored list itself, so changes to it change this schema and its column
		// count.
		return columns;
	}
	
	/**
	 * Sets columns.
	 * 
	 * @param columns a list of SpreadSheetSchemaColumn objects
	 */
	public void setColumns(List columns) {
		// Each column's index must lie between 0 and count-1, because the data, reader and writer
		// classes use it as an array position.
		this.columns = columns;
	}	
	
	/**
	 * @return spreadsheet name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets name.
	 * 
	 * @param name spreadsheet name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return row offset.
	 */
	public int getRowOffset() {
		return rowOffset;
	}
	
	/**
	 * @return mapping row index.
	 */
	public int getMappingRow() {
		return mappingRow;
	}
	
}
