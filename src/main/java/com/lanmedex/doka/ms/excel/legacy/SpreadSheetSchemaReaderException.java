package com.lanmedex.doka.ms.excel.legacy;

/**
 * Signals errors occurred while reading the spreadsheet schema
 */
public class SpreadSheetSchemaReaderException extends Exception {
	/** Classpath resource does not exist */
	public static final int ERR_FILE_NOT_FOUND = 1;
	
	/** Classpath resource exists, but is not readable */
	public static final int ERR_FILE_NOT_READABLE = 2;
	
	/** Schema has invalid format */
	public static final int ERR_SCHEMA_MALFORMED = 3;
	
	/** Schema contains invalid type info */
	public static final int ERR_SCHEMA_INVALID_TYPE = 4;
	
	/**
	 * Holds one of the ERR_ constants above. The other exception classes reuse the same numbers.
	 */
	private int errorCode;
	
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * No cause is attached. The parser's message is folded into msg instead.
	 */
	public SpreadSheetSchemaReaderException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

}
