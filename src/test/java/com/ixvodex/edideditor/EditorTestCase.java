package com.ixvodex.edideditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.junit.testcase.AssertJSwingJUnitTestCase;

/**
 * Starts the editor as the applet start does, EdidEditor.init, and drives its window. Dialogs are
 * answered through their own buttons' actions: under Xvfb a mouse click on a dialog that has just
 * appeared is now and then lost.
 */
public abstract class EditorTestCase extends AssertJSwingJUnitTestCase
{
  protected FrameFixture window;

  @Override
  protected void onSetUp()
  {
    EDIDEditorUI frame = GuiActionRunner.execute(() -> {
      new EdidEditor().init();
      return EdidEditor.theApp;
    });
    window = new FrameFixture(robot(), frame);
    window.focus();
  }

  protected void menu(String... path)
  {
    window.menuItemWithPath(path).click();
  }

  /** Presses OK in an option pane, then waits until what it started is done. */
  protected void ok(JOptionPaneFixture pane)
  {
    JButton ok = pane.okButton().target();
    GuiActionRunner.execute(() -> ok.doClick());
    robot().waitForIdle();
  }

  /** Picks a file in the file chooser that is open and approves it. */
  protected void choose(File file)
  {
    JFileChooser chooser = window.fileChooser().target();
    GuiActionRunner.execute(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    robot().waitForIdle();
  }

  protected void select(String path)
  {
    window.tree("edidTree").selectPath(path);
  }

  /** The labels of the tree's nodes, depth first from the root. */
  protected List<String> treeLabels()
  {
    JTree tree = window.tree("edidTree").target();
    return GuiActionRunner.execute(() -> {
      List<String> labels = new ArrayList<>();
      for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration(); e.hasMoreElements();)
      {
        labels.add(e.nextElement().toString());
      }
      return labels;
    });
  }

  /** The hex view's bytes without spaces and line breaks. */
  protected String hexBytes()
  {
    return window.textBox("hexView").text().replaceAll("\\s", "");
  }
}
