package com.lanmedex.doka.ms.excel.legacy;

/**
 * Signals errors occurred while reading the spreadsheet
 */
public class SpreadSheetReaderException extends Exception {
	/** Classpath resource does not exist */
	public static final int ERR_FILE_NOT_FOUND = 1;
	
	/** Classpath resource exists, but is not readable */
	public static final int ERR_FILE_NOT_READABLE = 2;
	
	/** Unknown column/invalid column caption in the sheet */
	public static final int ERR_UNKNOWN_COLUMN = 3;
	
	/**
	 * Null unless the three-argument constructor is used. The reader fills it with the unmatched
	 * caption text.
	 */
	private String columnName;
	/**
	 * Holds one of the ERR_ constants above. The same numbers are reused by the other exception
	 * classes, so compare only against this class's constants.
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
	public SpreadSheetReaderException(String msg, int errorCode) {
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
	public SpreadSheetReaderException(String msg, 
			                          int errorCode, 
			                          String columnName) {
		// Message and code are set first, then the column name.
		this(msg, errorCode);
		this.columnName = columnName;
	}

}
