/*
 * Converts strings to and from UTF-8 byte arrays and tests strings for blankness. Each conversion
 * traces an encoding failure at error severity and rethrows it as a SignatureProviderException
 * carrying the cause's localized message.
 */
package com.sap.signature.provider.utils;

import com.sap.signature.provider.SignatureProviderException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.UnsupportedEncodingException;

public class Utils {

	/**
	 * Encoding 'UTF-8'.
	 */
	public static final String ENCODING = "UTF-8";
	
	public static String getString(byte[] bytes)
			throws SignatureProviderException {

        String text = "";
        try {
          // A null array returns an empty string.
          text = (bytes != null ? new String(bytes, ENCODING) : "");
        }
        catch (UnsupportedEncodingException ex) {
            String exMessage = "getString(): caught UnsupportedEncodingException ";
	        TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
	        throw new SignatureProviderException(exMessage +ex.getLocalizedMessage());
        }
        
        return text;
	}
	
	/**
	 * Unlike getString, a null string yields a null array rather than an empty one, so callers
	 * must check the result before using its length.
	 */
	public static byte[] getBytes(String str)
			throws SignatureProviderException {

		byte[] byteStr = null;
        try {
			if (str != null)
			  byteStr = str.getBytes(ENCODING);
        } catch (UnsupportedEncodingException ex) {
            String exMessage = "getString(): caught UnsupportedEncodingException ";
	        TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
	        throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
        }
		
		return byteStr;
	}

	public static boolean isEmpty(String str) {
		// trim() strips every leading and trailing character at or below a space, so a string
		// holding only spaces, tabs or line breaks counts as empty.
		return (str == null) || (str.trim().equals(""));
	}

	//--------------------------------------------< logging >--------------------------------------------//
	private static final Location TRACE = Location.getLocation(Utils.class);

}
