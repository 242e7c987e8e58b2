package com.lanmedex.doka.ms.excel.legacy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents data, read from a spreadsheet or to be written into a spreadsheet.
 */
public class SpreadSheetData {
	// column names in the order of the schema columns.
	// see getSchema()
	private String[] columnNames;
	// contains mapping between column names and indices in the columnNames[]
	private Map columnNamesMap = new HashMap();
	// list of String[]
	private List rows = new ArrayList();
	/**
	 * Must be non-null, since the constructor reads the column count from it straight away.
	 */
	private SpreadSheetSchema schema;
	
	/**
	 * Default constructor.
	 * 
	 * @param schema spreadsheet schema
	 */
	public SpreadSheetData(SpreadSheetSchema schema) {
		this.schema = schema;
		// Sized once from the schema's column count. Columns set on the schema afterwards are not
		// reflected here.
		columnNames = new String[schema.getColumnCount()];
		// fill in the columnNames array
		setColumnNames();
	}
	
	/**
	 * Sets columns names.
	 */
	public void setColumnNames() {
		List columns = schema.getColumns();
		Iterator it = columns.iterator();
		int i = 0;
		while (it.hasNext()) {
			SpreadSheetSchemaColumn column = (SpreadSheetSchemaColumn)it.next();
			// Positions follow the order of the schema's column list, so names[i] is the i-th
			// column in that list.
			setColumnName(i++, column.getName());
		}
	}

	/**
	 * Sets column name for a column at the specified index.
	 * Also updates the map name-to-index
	 * 
	 * @param index index0based column index
	 * @param name column name
	 */
	public void setColumnName(int index, String name) {
		columnNames[index] = name;
		// A repeated name replaces the earlier entry, so lookups by that name reach the later
		// index. Lookups in this map are case-sensitive.
		columnNamesMap.put(name, new Integer(index));
	}
	
	/**
	 * Gets row count.
	 * 
	 * @return number of rows contained in this data structure
	 */
	public int getRowCount() {
		return rows.size();
	}
	
	/**
	 * @return column count
	 */
	public int getColumnCount() {
		return schema.getColumnCount();
	}
	
	/**
	 * Gets a spreadsheet schema for this data.
	 * 
	 * @return spreadsheet schema
	 */
	public SpreadSheetSchema getSchema() {
		return schema;
	}

	/**
	 * Adds a single row into this data.
	 * 
	 * @param data row data
	 */
	public void addRow(String[] data) {
		// Only the length is checked. Null entries are accepted, and the array itself is stored
		// rather than copied, so later changes by the caller show up here.
		if (data.length != schema.getColumnCount()) 
			throw new IllegalArgumentException(
					"Size of data array doesn't match column count!");		
		rows.add(data);
	}
	
	/**
	 * Adds a single row into this data.
	 * 
	 * @param data map of column name-value pairs
	 */
	public void addRow(Map data) {
		// Columns missing from the map stay null in the row.
		String[] dataArray = new String[schema.getColumnCount()];
		Iterator iter = data.keySet().iterator();
		while (iter.hasNext()) {
			String columnName = (String)iter.next();
			// get index in the data array for this colunm name
			int index = schema.getColumnByName(columnName).getIndex();			
			dataArray[index] = (String)data.get(columnName);
		}
		addRow(dataArray);
	}

	/**
	 * Gets column name based on the column index.
	 * 
	 * @param columnIndex index0based column index
	 * @return column name for this index
	 */
	public String getColumnName(int columnIndex) {
		if (columnIndex < 0 || columnIndex >= schema.getColumnCount()) 
			throw new IllegalArgumentException("Column index out of bounds: " 
					+ columnIndex);
		return columnNames[columnIndex];
	}
	
	/**
	 * Gets field value based on the row index and column name.
	 * 
	 * @param rowIndex index0based row index
	 * @param columnName column name
	 * @return field value as a string
	 */
	public String getField(int rowIndex, String columnName) {		
		// Unlike the schema lookup, the column name must match exactly, including case.
		if (rowIndex < 0 || rowIndex >= rows.size())
			throw new IllegalArgumentException("Row index out of bounds: " 
					+ rowIndex);		
		// check if columnName is known
		if (!columnNamesMap.containsKey(columnName))
			throw new IllegalArgumentException("Unknown column name: "
					+ columnName);
		// row 
		String[] rowData = (String[])rows.get(rowIndex);
		// get column index0based index
		int columnIndex = ((Integer)columnNamesMap.get(columnName)).intValue();
		// return value
		return rowData[columnIndex];
	}				

}
