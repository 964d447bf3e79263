package com.ixvodex.edideditor;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class EdidEditor extends JApplet 
{
  private static final long serialVersionUID = 1L;

  /**
   * Static, so that model classes such as Edid can parent their dialogs on it.
   */
  public static EDIDEditorUI theApp;
  
  public static EdidEditor startUpApp;
  
  public static void main(String[] args)
  {
    startUpApp = new EdidEditor();
    startUpApp.init();
    
  }
  
  /**
   * Performs initialization of the applet variables and UI.
   */
  @Override
  public void init() 
  {
    // Create an instance of the EDIDEditorUI
    
    theApp = new EDIDEditorUI(this);
    
    // startUpApp is set only by main, so only the standalone application exits when the window
    // closes.
    if (startUpApp != null)
    {
      theApp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    theApp.setVisible(true);
    
  } // end of init
  
  /**
   * Disconnects the UI when the applet is stopped.
   */
  @Override
  public void stop()
  {
    theApp.disconnect();

    super.stop();
  } // end of stop
  
}
