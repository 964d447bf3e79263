package com.ixvodex.edideditor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.junit.testcase.AssertJSwingJUnitTestCase;

/**
 * Starts the editor as the applet start does, EdidEditor.init, and drives its window.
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
  }

  protected void menu(String... path)
  {
    window.menuItemWithPath(path).click();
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
