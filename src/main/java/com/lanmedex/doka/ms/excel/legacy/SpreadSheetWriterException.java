package com.lanmedex.doka.ms.excel.legacy;

/**
 * Signals errors occurred while writing the spreadsheet
 */
public class SpreadSheetWriterException extends Exception {
	/** Output stream is not writable */
	public static final int ERR_OUTPUTSTREAM_NOT_WRITABLE = 1;
	
	/** Workbook is not writable */
	public static final int ERR_WORKBOOK_NOT_WRITABLE = 2;
	
	/** Unknown column/invalid column caption in the sheet */
	public static final int ERR_UNKNOWN_COLUMN = 3;
	
	/**
	 * Null unless the three-argument constructor is used.
	 */
	private String columnName;
	/**
	 * Holds one of the ERR_ constants above. The same numbers mean different errors in the reader
	 * exceptions, so compare only against this class's constants.
	 */
	private int errorCode;
	
	/**
	 * @return column name where the error occurred
	 *         only applicable  for error code ERR_UNKNOWN_COLUMN
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @return error code
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Default constructor.
	 * 
	 * @param msg exception message
	 * @param errorCode error code
	 */
	public SpreadSheetWriterException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}
	
	/**
	 * An extended constructor, which allows to pass column name
	 * in case of ERR_UNKNOWN_COLUMN error code.
	 * 
	 * @param msg
	 * @param errorCode
	 * @param columnName
	 */
	public SpreadSheetWriterException(String msg, 
			                          int errorCode, 
			                          String columnName) {
		// Message and code are set first, then the column name.
		this(msg, errorCode);
		this.columnName = columnName;
	}

}
