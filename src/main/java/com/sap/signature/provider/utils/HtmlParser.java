package com.sap.signature.provider.utils;

import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class HtmlParser {

	private static String[] newLine_EndTags = new String[] {
			"<p ", "<h1 ", "<h2 ", "<h3 ", "<h4 ", "<h5 ", "<h6 ",
			"<p>", "<h1>", "<h2>", "<h3>", "<h4>", "<h5>", "<h6>", "<br>", 
			"</p>", "</tr>", "</h1>", "</h2>", "</h3>", "</h4>", "</h5>", "</h6>", "</li>", "</dt>", "</dd>"  
		};

	private static String[] newLine_SelfClosingTags = new String[] {
			"<br />", "<hr />", "<p />", "<br/>", "<hr/>", "<p/>"
		};

	private static String[] newLine_EmptyTags = new String[] {
			"<p></p>", "<h1></h1>", "<h2></h2>", "<h3></h3>", "<h4></h4>", "<h5></h5>", "<h6></h6>"
		};

	private static String newLine = System.getProperty("line.separator", "\n");
	private static String newLineIndicator = "__MAIL_SIGNATURE_NEW_LINE_INDICATOR__";
	private static String greaterThanIndicator = "__MAIL_SIGNATURE_GREATER_THAN_INDICATOR__";

	String plainText = "";

	public HtmlParser() {
	}

	public String parse(String html) throws IOException {

		if (TRACE.beDebug())
			TRACE.debugT("parse( html = " + html + ")");

		if (html == null) return "";

		// reset plain text
		plainText = "";

		// anonymous inner callback class defined to retrieve all text within the html string
		HTMLEditorKit.ParserCallback callBack = new HTMLEditorKit.ParserCallback() {
			public void handleText(char[] data, int pos) {
				plainText += new String(data);
			}
		};

		// remove all empty html tags
		for (int i = 0; i < newLine_EmptyTags.length; i++) {
			// Empty tags are removed before any markers are added, so an empty paragraph or
			// heading adds no blank line.
			html = replaceAll(html, newLine_EmptyTags[i], "");
		}

		//make sure new lines will be correctly parsed in html
		for (int i = 0; i < newLine_EndTags.length; i++) {
			// The marker goes in front of the tag as plain text, so the parser hands it to
			// handleText, and it is turned into a line separator after parsing.
			html = replaceAll(html, newLine_EndTags[i], newLineIndicator + newLine_EndTags[i]);
			html = replaceAll(html, (newLine_EndTags[i]).toUpperCase(), newLineIndicator + (newLine_EndTags[i]).toUpperCase());
		}

		//make sure new lines will be correctly parsed in html from self closing tags
		for (int i = 0; i < newLine_SelfClosingTags.length; i++) {
			String tag = newLine_SelfClosingTags[i];
			// Self-closing tags are replaced entirely by the marker, so they add a line break but
			// no tag.
			html = replaceAll(html, tag, newLineIndicator);
			html = replaceAll(html, tag.toUpperCase(), newLineIndicator);
		}

		// an escaped '>' is text, so it is kept apart from the additional '>' removed after parsing
		html = replaceAll(html, "&gt;", greaterThanIndicator);

		// the HTMLEditorKit from the javax.swing.text.html package already has a built in method to parse all the html code
		// giving the right input (String), the parser and the callback anonymous class defined above, we can get all text only
		Reader r = new StringReader(html);
		new ParserDelegator().parse(r, callBack, true);  

		// Reset new lines in string
		plainText = replaceAll(plainText, newLineIndicator, newLine);
		// Remove additional '>'
		plainText = replaceAll(plainText, ">", "");
		// Restore escaped '>'
		plainText = replaceAll(plainText, greaterThanIndicator, ">");

		// return plain text with no text according to the html tags
		return plainText;
	}

	/**
	 * Matches are replaced from the end of the string backwards, so replacing one never shifts the
	 * positions of matches still to be replaced in front of it, even when the replacement has a
	 * different length.
	 */
	private String replaceAll(String source, String toReplace, String replacement) {
		
		if (TRACE.beDebug())
			TRACE.debugT("replaceAll( source = " + source + ", toReplace = " + toReplace + ", replacement = " + replacement + ")");

		int idx = source.lastIndexOf(toReplace);
    	if (idx != -1) {
    		StringBuffer buff = new StringBuffer(source);
    		buff.replace(idx, idx + toReplace.length(), replacement);
    		// Each search runs on the unchanged source, starting just before the last match found,
    		// so text that has just been inserted is never searched again.
    		while ((idx = source.lastIndexOf(toReplace, idx - 1)) != -1) {
    			buff.replace(idx, idx + toReplace.length(), replacement);
    		}
    		source = buff.toString();
    	}
    	return source;
	}


	//--------------------------------------------< logging >--------------------------------------------//
	private static final Location TRACE = Location.getLocation(HtmlParser.class);

}
