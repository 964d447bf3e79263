/*
 * A text-field document that accepts an insertion whole or not at all. The result must keep the
 * total length within limit and, when a character set is given, use only those characters, with at
 * most one decimal point for FLOAT and a minus sign only at the start. The constructors choose the
 * set: none, alphanumeric with optional uppercasing, or any given string.
 */
package com.ixvodex.edideditor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JTextFieldLimit extends PlainDocument {
    private static final long serialVersionUID = 1L;
	private int limit;
    private boolean toUppercase = false;
    public static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String ALPHA = LOWERCASE + UPPERCASE;
    public static final String NUMERIC = "0123456789";
    public static final String FLOAT = NUMERIC + ".";
    public static final String ALPHA_NUMERIC = ALPHA + NUMERIC;
    public static final String HEXADECIMAL = "0123456789ABCDEFabcdef";
    public static final String SYMBOLIC = "*";
    
    public static final String ALPHA_NUMERIC_SYMBOLIC = ALPHA + NUMERIC + SYMBOLIC;
    protected String acceptedChars = null;
    protected boolean negativeAccepted = false;

    JTextFieldLimit(int limit) {
       super();
       this.limit = limit;
     }

     JTextFieldLimit(int limit, boolean upper) {
       super();
       this.limit = limit;
       toUppercase = upper;
       acceptedChars = ALPHA_NUMERIC;
     }

     JTextFieldLimit(String chars, int limit) {
       super();
       this.acceptedChars = chars;
       this.limit = limit;
     }

     /**
      * Needs a character set, since acceptedChars is dereferenced. It appends - only for NUMERIC,
      * FLOAT or ALPHA_NUMERIC, and once appended the set no longer equals those, so a second call
      * changes nothing.
      */
     public void setNegativeAccepted(boolean value) {
        if ( acceptedChars.equals( NUMERIC ) || acceptedChars.equals( FLOAT ) ||
        	 acceptedChars.equals( ALPHA_NUMERIC ) ) {
           this.negativeAccepted = value;
           acceptedChars = acceptedChars + "-";
        }
     }
     
     @Override
	 public void insertString
         (int offset, String  str, AttributeSet attr ) throws BadLocationException {
        if (str == null) {
          return;
        }
        else if ((getLength() + str.length()) <= limit) {
        	if ( toUppercase ) str = str.toUpperCase();
        	
           if ( acceptedChars != null )
           {
        	  // Case is forced before the character test, so typing lowercase into an UPPERCASE
        	  // field is accepted as uppercase.
        	  if(acceptedChars.equals(UPPERCASE))
		      {
		          str = str.toUpperCase();
		      }
		      else if(acceptedChars.equals(LOWERCASE))
		      {
		          str = str.toLowerCase();
		      }
        	   
              for(int i = 0; i < str.length(); i++)
              {
                 if(acceptedChars.indexOf(String.valueOf(str.charAt(i))) == -1)
                 {
                    return;
                 }
              }
              
              if ( (acceptedChars.equals( FLOAT )) || 
            	   (acceptedChars.equals( FLOAT + "-" ) && negativeAccepted) )
              {
	              // Rejects a second point: with text "3.1", an inserted "." is dropped.
	              if ( str.indexOf( "." ) != -1 && 
	                   getText(0, getLength()).indexOf(".") != -1 ) 
	              {
	                  return;
	              }
              }              
              
              if ( negativeAccepted )
              {
	              // A minus is kept only as the first character of text inserted at offset 0: "-5"
	              // at 0 passes, while "5-" at 0 or "-" at 2 is dropped.
	              if ( str.indexOf( "-" ) != -1 && 
		               !(str.indexOf( "-" ) == 0 && 
		               offset == 0) ) 
		          {
		              return;
		          }
              }
           }

           super.insertString(offset, str, attr);
        }
     }
}
