package com.lanmedex.doka.ms.excel.legacy;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads spreadsheet schema, which contains information
 * about captions, names and types of columns in the spreadsheet
 * Schema looks like the following:
 * 
 * <?xml version="1.0"?>
 * <!DOCTYPE spreadsheet SYSTEM "spreadsheet.dtd">
 * <spreadsheet name="Sheet" rowOffset="1" mappingRow="0">
 * 	 <columns>
 * 	   <column caption="Some column" name="fieldName" type="string"></column>
 *    ...     
 * 	 </columns>
 * </spreadsheet>
 *  
 */
public class SpreadSheetSchemaReader {
	
	/**
	 * Holds no state, so one instance can read any number of schemas.
	 */
	public SpreadSheetSchemaReader() {		
	}
	
	/**
	 * Reads spreadsheet schema using DOM.
	 * 
	 * @param path path to the schema file
	 * @return SpreadSheetSchema object
	 */
	public SpreadSheetSchema readSchema(String path) 
	    throws SpreadSheetSchemaReaderException {
		
		try {	    
			// get file by classpath
			File file = findFile(path);
			
			// A null result means the path was not found on the classpath.
			if (file == null || !file.exists()) 
				throw new SpreadSheetSchemaReaderException(
					"Spreadsheet " + path + " does not exist",
					SpreadSheetSchemaReaderException.ERR_FILE_NOT_FOUND);
	
		    // If the parser does not support either feature, setFeature throws
		    // ParserConfigurationException, which is reported as ERR_SCHEMA_MALFORMED.
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // do not resolve external entities
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    // With both features off, entity references are not resolved from outside files or
		    // URLs.
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    // Malformed XML surfaces as SAXException and read failures as IOException. Both are
		    // mapped to error codes below.
		    Node root = factory.newDocumentBuilder().parse(file)
		    		.getDocumentElement();
		    
		    // The root element name is compared case-sensitively.
		    if (root.getNodeType() != Node.ELEMENT_NODE || 
		    	!"spreadsheet".equals(root.getNodeName()))
		    	throw new SpreadSheetSchemaReaderException(
		    			"Expected spreadsheet node, found " + 
		    			root.getNodeName(), 
						SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
	
		    return getSpreadSheet(root);
		} catch (ParserConfigurationException e) {
			throw new SpreadSheetSchemaReaderException(
					"ParserConfigurationException reading spreadsheet schema: " + e, 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		} catch (SAXException e) {
			throw new SpreadSheetSchemaReaderException(
					"SAXException reading spreadsheet schema: " + e, 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		} catch (IOException e) {
			// The error code separates read failures from content errors.
			throw new SpreadSheetSchemaReaderException(
					"IOException reading spreadsheet schema: " + e, 
					SpreadSheetSchemaReaderException.ERR_FILE_NOT_READABLE);			
		}
	}
	
	/**
	 * Builds SpreadSheetSchema structure  based on a
	 * node.
	 * 
	 * @param node spreadsheet schema
	 * @return spreadsheet schema
	 */
	private SpreadSheetSchema getSpreadSheet(Node node) 
		throws SpreadSheetSchemaReaderException {
		
		SpreadSheetSchema spreadSheet = null;
		
		NamedNodeMap attributes = node.getAttributes();
		// All three attributes are required. A missing one is ERR_SCHEMA_MALFORMED, while a
		// non-integer value is ERR_SCHEMA_INVALID_TYPE.
		Node nameNode = attributes.getNamedItem("name");
		Node rowOffsetNode = attributes.getNamedItem("rowOffset");
		Node mappingRowNode = attributes.getNamedItem("mappingRow");
		
		// name attribute
		if (nameNode == null)
			throw new SpreadSheetSchemaReaderException("Expected name attribute!", 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		
		if (rowOffsetNode == null)
			throw new SpreadSheetSchemaReaderException("Expected rowOffset attribute!", 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		
		if (mappingRowNode == null)
			throw new SpreadSheetSchemaReaderException("Expected mappingRow attribute!", 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		
		String name = nameNode.getNodeValue();
			
		int rowOffset = 0;
		try {
			// Surrounding whitespace or values outside the int range fail here. Negative numbers
			// are accepted.
			rowOffset = Integer.parseInt(rowOffsetNode.getNodeValue());
		} catch (NumberFormatException e) {
			throw new SpreadSheetSchemaReaderException(
					"Invalid value for rowOffset attribute: " + rowOffsetNode.getNodeValue(), 
			        SpreadSheetSchemaReaderException.ERR_SCHEMA_INVALID_TYPE);
		}
		
		int mappingRow = 0;
		try {
			mappingRow = Integer.parseInt(mappingRowNode.getNodeValue());
		} catch (NumberFormatException e) {
			throw new SpreadSheetSchemaReaderException(
					"Invalid value for mappingRow attribute: " + mappingRowNode.getNodeValue(), 
			        SpreadSheetSchemaReaderException.ERR_SCHEMA_INVALID_TYPE);
		}
			
		// now it's time for columns
		Node columnsNode = null;
		NodeList childNodes = node.getChildNodes();
		// Text and comment nodes fail the type check. Only the first "columns" element is used,
		// and later ones are ignored.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE &&
				"columns".equals(childNode.getNodeName())) {
				
				columnsNode = childNode;
				break;
			}
		}
		
		// no columns section?
		if (columnsNode == null)
			throw new SpreadSheetSchemaReaderException("Expected columns node!", 
					SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
		
		// Built only after every check has passed, so no partly filled schema is returned.
		spreadSheet = new SpreadSheetSchema(name, rowOffset, mappingRow);
		spreadSheet.setColumns(getColumns(columnsNode));
		
		return spreadSheet;
	}
	
	/**
	 * Reads column info such as column name, caption and type
	 * from a columns section. Builds a list of SpreadSheetSchemaColumn objects.
	 * 
	 * @param node
	 * @return list of SpreadSheetSchemaColumn objects
	 */
	private List getColumns(Node node) 
		throws SpreadSheetSchemaReaderException {
		List columns = new ArrayList();
		
		// looking for column nodes
		NodeList childNodes = node.getChildNodes();
		// This counts only column elements, not DOM children, so indices stay consecutive. For
		// example, the children text, column, text, column give indices 0 and 1.
		int index = 0;
		// Only direct "column" children are read. Other elements are ignored.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node columnNode = childNodes.item(i);
			if (columnNode.getNodeType() == Node.ELEMENT_NODE &&
				"column".equals(columnNode.getNodeName())) {
				
				
				// read column attributes
				NamedNodeMap attributes = columnNode.getAttributes();
				
				Node nameNode = attributes.getNamedItem("name");
				Node captionNode = attributes.getNamedItem("caption");
				Node typeNode = attributes.getNamedItem("type");
				
				// All three attributes must be present. Empty values are accepted, and the type
				// text is stored without checking.
				if (nameNode == null || 
						captionNode == null ||
						typeNode == null)
					throw new SpreadSheetSchemaReaderException("Invalid column node!",
							SpreadSheetSchemaReaderException.ERR_SCHEMA_MALFORMED);
				
				String name = nameNode.getNodeValue();
				String caption = captionNode.getNodeValue();
				String type = typeNode.getNodeValue();
				
				// create column object
				SpreadSheetSchemaColumn column = 
					new SpreadSheetSchemaColumn(name);
				column.setCaption(caption);
				column.setType(type);
				column.setIndex(index);
				
				columns.add(column);
				index++;
			}
		}
		
		return columns;
	}
	
	/**
	 * Finds a file in classpath.
	 * 
	 * @param fileName path to file
	 * @return File object, or null if the resource is not found or is no file of its own
	 */
	private File findFile(String fileName) {		
		// The name is resolved relative to the classpath root by the class loader.
		URL url = getClass().getClassLoader().getResource(fileName);
		if (url == null)
			return null;
		// build instance; the URI turns escapes such as %20 back into characters
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// an entry inside a jar is no file
			return null;
		}
	}
	
	/**
	 * Expects the schema path as the first argument. Failures print only the message, and success
	 * prints nothing.
	 */
	public static void main(String[] args) {
		SpreadSheetSchemaReader reader = new SpreadSheetSchemaReader();
		try {
			reader.readSchema(args[0]);
		} catch (SpreadSheetSchemaReaderException e) {
			System.out.println(e.getMessage());
		}
	}

}
