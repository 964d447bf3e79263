/*
 * Builds a panel that shows a web page in a read-only HTML pane, after first checking that the URL
 * answers with HTTP 200; if that check fails, the panel stays empty. Activated links load in the
 * same pane, and frame targets are handed to the HTML document.
 */
package com.ixvodex.edideditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * HTML Panel class
 */
public class HTMLPanel extends JPanel {

    private static final long serialVersionUID = 1L;
	private JEditorPane html;
    public static HTMLPanel startUpApp;
    public static JFrame frame = new JFrame("report");

    /**
     * Constructor
     * @param file
     */
    public HTMLPanel(String file, String location)
    {
        init(file);
    }
    
    /** Initialization */
    private void init(
        String file
    ) {
    	URLConnection urlc = null;
    	URL url = null;
    	try
    	{
    		url = new URL(file);
    		urlc = url.openConnection();
            urlc.setDoOutput(true);
            // The cast assumes an http or https URL; any status other than 200, or an IO error,
            // leaves urlc null so no pane is added.
            if ( ((HttpURLConnection) urlc).getResponseCode() != HttpURLConnection.HTTP_OK ) {
                urlc = null;
            }
    	} catch (IOException e) {
    		urlc = null;
    	}
    	
        if(urlc != null)
        {
        	html = new JEditorPane();
            html.setContentType("text/html");
            try 
            {
            	// A load failure here only prints the trace, and the empty pane is still added.
            	html.setPage(url);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
            html.setEditable(false);

            html.addHyperlinkListener(createHyperLinkListener());

            // Preferred size is fixed at 800 by 600, so the enclosing window packs to that size
            // regardless of page content.
            JScrollPane pane = new JScrollPane(html)
            	{
					private static final long serialVersionUID = 1L;

					@Override
	                public Dimension getPreferredSize() {
	                    return new Dimension(800, 600);
	                }
            	}; 
            setLayout(new BorderLayout());
            add(pane, BorderLayout.CENTER);
        }
    }

    /** Cause a hyperlink event to cause the display of the new URL in the JEditorPane. */
    public HyperlinkListener createHyperLinkListener() {
        return new HyperlinkListener() {
            public void hyperlinkUpdate(
                    HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // Points html at the pane that fired the event before loading into it.
                    html = (JEditorPane) e.getSource();
                    // Links inside frames are resolved by the document so only the target frame
                    // changes; other links replace the whole page, and a failed load just prints
                    // the error.
                    if (e instanceof HTMLFrameHyperlinkEvent) {
                        HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
                        HTMLDocument doc = (HTMLDocument)html.getDocument();
                        doc.processHTMLFrameHyperlinkEvent(evt);
                    } else {
                        try {
                        	html.setPage(e.getURL());
                        } catch (IOException ioe) {
                            System.out.println("IOE: " + ioe);
                        }
                    }
                }
            }
        };
    }
}
