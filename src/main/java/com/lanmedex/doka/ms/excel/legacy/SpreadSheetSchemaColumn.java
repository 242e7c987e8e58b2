package com.lanmedex.doka.ms.excel.legacy;

/**
 * Holds information about one column of a spreadsheet schema:
 * its field name, caption, type and index
 */
public class SpreadSheetSchemaColumn {
	// field name
	private String name;
	// caption in the spreadsheet header
	private String caption;
	// type text, as written in the schema
	private String type;
	// column index (0-based)
	private int index;
	
	/**
	 * Constructor for a schema column.
	 * 
	 * @param name field name
	 */
	public SpreadSheetSchemaColumn(String name) {
		this.name = name;
	}
	
	/**
	 * @return field name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return column caption
	 */
	public String getCaption() {
		return caption;
	}
	
	/**
	 * Sets caption.
	 * 
	 * @param caption column caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	/**
	 * @return column type
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Sets type.
	 * 
	 * @param type column type
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @return index0based column index
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * Sets index.
	 * 
	 * @param index index0based column index
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
}
