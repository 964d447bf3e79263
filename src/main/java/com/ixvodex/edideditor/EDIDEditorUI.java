/*
 * Edits one Edid model through a window with a tree of its blocks, data blocks and descriptors,
 * where selecting a node shows that item's editable fields above the hex text of the block that
 * holds it. Each field is built with a Setter, and the Apply or OK button runs the setters of
 * changed fields, gathers any refusals and then calls refresh. refresh rebuilds the whole tree
 * from the model and reselects the edited object by identity. The public methods create, replace,
 * delete or move model items and then refresh, or load and save whole EDIDs through files and
 * GeneratorCommunicator. Loading fills a fresh Edid that replaces the current one only on success,
 * and every save or instrument command first checks the hex text through edidText.
 */
package com.ixvodex.edideditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.ixvodex.edideditor.CommandAction.Command;

/**
 * The main window: a menu bar of CommandActions, a tree of the EDID's blocks and descriptors, and
 * beside it the fields of the selected item above the hex bytes of the block that holds it.
 */
public class EDIDEditorUI extends JFrame
{
  private static final long serialVersionUID = 1L;

  /** TimingDescriptor's preset names, the action commands of the preset menu items. */
  private static final String[] TIMING_PRESETS = {"1080i30(60Hz) 16:9", "720p60 16:9", "480p60 4:3", "480p60 16:9"};

  /** Writes the text of one field back through the model; a refused value throws. */
  private interface Setter
  {
    /**
     * Throwing marks the value refused: apply catches any Exception and reports the field's label
     * with its message, or with a not-a-number note for a NumberFormatException.
     */
    void set(String value) throws Exception;
  }

  /** A setter that runs on Apply even when its field still shows what it showed. */
  private static class Always implements Setter
  {
    /**
     * apply skips a setter whose field still shows its first value unless the setter is an Always;
     * the wrapper changes only that test and passes the value on unchanged.
     */
    private final Setter setter;

    Always(Setter setter)
    {
      this.setter = setter;
    }

    @Override
    public void set(String value) throws Exception
    {
      setter.set(value);
    }
  } // end of Always

  /** A tree node that holds a model object and shows a label. */
  private static class Node extends DefaultMutableTreeNode
  {
    private static final long serialVersionUID = 1L;
    /**
     * JTree's default renderer shows toString, so this label is what the user sees, while the user
     * object stays the model item that refresh and owner compare by identity.
     */
    private final String label;

    Node(Object item, String label)
    {
      super(item);
      this.label = label;
    }

    @Override
    public String toString()
    {
      return label;
    }
  } // end of Node

  private final GeneratorCommunicator communicator;
  /**
   * Replaced as a whole by load; every node's user object points into this instance, so the tree
   * has to be rebuilt with refresh after it is replaced or edited.
   */
  private Edid edid;

  /**
   * Placeholder root only; refresh swaps in a newly built root each time.
   */
  private final DefaultTreeModel treeModel = new DefaultTreeModel(new Node(null, "EDID"));
  private final JTree tree = new JTree(treeModel);
  private final JPanel fieldPanel = new JPanel(new BorderLayout());
  /**
   * Nine rows of 48 columns fit one row of hex: 16 bytes times two digits plus a separator each.
   */
  private final JTextArea hexView = new JTextArea(9, 48);
  private final JFileChooser chooser = new JFileChooser();
  /**
   * The three port submenus start empty and are filled, and refilled after an address change, by
   * rebuildPortMenus.
   */
  private final JMenu loadFromPortMenu = new JMenu("Open from Device on 882");
  private final JMenu saveToPortMenu = new JMenu("Save to Device on 882");
  private final JMenu useOnPortMenu = new JMenu("Use on 882 Port");

  /** The field form being built, with the input, setter, label and shown value of each field. */
  private JPanel form;
  /**
   * Parallel lists: the k-th entry of inputs, setters, labels and shown all describe the same
   * field. showFields replaces all four with new lists for each panel.
   */
  private List<JComponent> inputs;
  private List<Setter> setters;
  private List<String> labels;
  private List<String> shown;

  /** Set while refresh rebuilds the tree, which then shows the selection once. */
  private boolean refreshing = false;

  /**
   * The default EDID is loaded before anything is shown, so the first refresh always has a Block 0
   * to select.
   */
  public EDIDEditorUI(EdidEditor edidEditor)
  {
    super("EDID Editor");
    communicator = new GeneratorCommunicator(edidEditor);
    edid = new Edid();
    edid.loadDefaultEdid();

    setJMenuBar(buildMenuBar());
    tree.setName("edidTree");
    // Both setRoot and setSelectionPath inside refresh fire selection events; ignoring them while
    // refreshing lets refresh call showSelection itself exactly once.
    tree.addTreeSelectionListener(e -> {
      if (!refreshing)
      {
        showSelection();
      }
    });
    hexView.setName("hexView");
    hexView.setEditable(false);
    hexView.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    fieldPanel.setPreferredSize(new Dimension(640, 480));
    JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, fieldPanel, new JScrollPane(hexView));
    // A resize weight of 1.0 gives all extra height to the field panel and leaves the hex view at
    // its preferred size.
    right.setResizeWeight(1.0);
    getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right));

    // The port menus need the communicator built above, and refresh needs the tree and hex view
    // already placed in the frame.
    rebuildPortMenus();
    refresh(edid.getBlock0());
    setSize(1000, 720);
  } // end of constructor

  /* ---------------------------------------------------------------- menus */

  private JMenuBar buildMenuBar()
  {
    JMenu file = new JMenu("File");
    item(file, "Open from PC...", Command.LOAD_FROM_PC, KeyEvent.VK_O);
    item(file, "Open from 882...", Command.LOAD_FROM_882, 0);
    file.add(loadFromPortMenu);
    file.addSeparator();
    item(file, "Save to PC...", Command.SAVE_TO_PC, KeyEvent.VK_S);
    item(file, "Save to 882...", Command.SAVE_TO_882, 0);
    file.add(saveToPortMenu);
    file.add(useOnPortMenu);
    file.addSeparator();
    item(file, "Exit", Command.QUIT, KeyEvent.VK_Q);

    JMenu newDescriptor = new JMenu("New Descriptor");
    JMenu changeDescriptor = new JMenu("Change Descriptor To");
    item(newDescriptor, TimingDescriptor.displayName, Command.NEW_DTD_TIME_DESC, 0);
    item(changeDescriptor, TimingDescriptor.displayName, Command.CHANGE_TO_DTD_TIME_DESC, 0);
    for (int i = 0; i < TIMING_PRESETS.length; i++)
    {
      // The Command names are built from the preset's position, so index 0 gives
      // NEW_DTD_TIM_PREDEF1 with the title "1080i30(60Hz) 16:9". Enum.valueOf throws
      // IllegalArgumentException for a missing name, so TIMING_PRESETS must not grow past the
      // numbered constants.
      item(newDescriptor, TIMING_PRESETS[i], Command.valueOf("NEW_DTD_TIM_PREDEF" + (i + 1)), 0);
      item(changeDescriptor, TIMING_PRESETS[i], Command.valueOf("CHANGE_TO_DTD_TIM_PREDEF" + (i + 1)), 0);
    }
    // The Command names after NEW_DTD_ and CHANGE_TO_DTD_ for each monitor descriptor kind.
    String[] kinds = {"MON_SER_DESC", "ASCII_DESC", "MON_RANGE_DESC", "MON_NAME_DESC", "STI_DESC", "MANF_DESC",
        "COLOR_POINT", "COLOR_MANAGE", "CVT3_BYTE", "EST_TIMING_III", "DUMMY"};
    // tags must follow kinds one for one: position 2 pairs MON_RANGE_DESC with
    // MONITOR_RANGE_LIMITS. Each item's title is the tag's block name, the same string that
    // newMonitorDescriptor matches against.
    DESC_TAG[] tags = {DESC_TAG.MONITOR_SERIAL_NUMBER, DESC_TAG.ASCII_DATA_STRING, DESC_TAG.MONITOR_RANGE_LIMITS,
        DESC_TAG.MONITOR_NAME, DESC_TAG.STANDARD_TIMING_IDENTIFICATIONS, DESC_TAG.MANUFACTURER_SPEC,
        DESC_TAG.COLOR_POINT_DATA, DESC_TAG.DISPLAY_COLOR_MANAGEMENT_DATA, DESC_TAG.CVT_3_BYTE_TIMING_CODES,
        DESC_TAG.ESTABLISHED_TIMING_III, DESC_TAG.DUMMY_DESCRIPTOR};
    for (int i = 0; i < kinds.length; i++)
    {
      item(newDescriptor, tags[i].getBlockName(), Command.valueOf("NEW_DTD_" + kinds[i]), 0);
      item(changeDescriptor, tags[i].getBlockName(), Command.valueOf("CHANGE_TO_DTD_" + kinds[i]), 0);
    }

    JMenu newDataBlock = new JMenu("New CEA Data Block");
    // The titles are DescriptorType block names, the same strings that NewCEAExtPanel compares its
    // cmd with to choose the descriptor to build.
    item(newDataBlock, DescriptorType.SHORT_VIDEO_DES.getBlockName(), Command.NEW_CEA_VIDEO_EXT, 0);
    item(newDataBlock, DescriptorType.SHORT_AUDIO_DES.getBlockName(), Command.NEW_CEA_AUDIO_EXT, 0);
    item(newDataBlock, DescriptorType.SPKR_ALLOC_DES.getBlockName(), Command.NEW_CEA_SPEAK_EXT, 0);
    item(newDataBlock, DescriptorType.GENERIC_VSDB_DES.getBlockName(), Command.NEW_CEA_GENERIC_VENDOR_EXT, 0);
    item(newDataBlock, DescriptorType.HDMI_VSDB_DES.getBlockName(), Command.NEW_CEA_HDMI_VENDOR_EXT, 0);
    item(newDataBlock, DescriptorType.COLORIMETRY_DES.getBlockName(), Command.NEW_CEA_COLORIMETRY_EXT, 0);
    item(newDataBlock, DescriptorType.VIDEO_CAP_DES.getBlockName(), Command.NEW_CEA_VIDEO_CAPABILITY_EXT, 0);

    JMenu edit = new JMenu("Edit");
    edit.add(newDescriptor);
    edit.add(changeDescriptor);
    item(edit, "New CEA Extension Block", Command.NEW_CEA_BLOCK, 0);
    edit.add(newDataBlock);
    edit.addSeparator();
    // Built directly rather than through item, because item always adds Ctrl and Delete is meant
    // to work as the bare Delete key.
    edit.add(new CommandAction("Delete Selected Item", Command.DELETE_SEL_ITEM,
        KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), KeyEvent.VK_D));
    item(edit, "Move Extension Block Up", Command.MOVE_UP_BLOCK, 0);
    item(edit, "Move Extension Block Down", Command.MOVE_DOWN_BLOCK, 0);

    JMenu generator = new JMenu("882");
    item(generator, "Configure 882 Address...", Command.CONFIG_882_ADDR, 0);
    item(generator, "Generate EDID Report", Command.GEN_EDID_REPORT, 0);
    item(generator, "Run Compliance Test", Command.RUN_COMP_TEST, 0);
    item(generator, "Save EDID Report...", Command.SAVE_EDID_REPORT, 0);
    item(generator, "Save Compliance Report...", Command.SAVE_EDID_COMP_RPT, 0);

    JMenuBar bar = new JMenuBar();
    bar.add(file);
    bar.add(edit);
    bar.add(generator);
    return bar;
  } // end of buildMenuBar

  /** Adds a CommandAction item; a key other than 0 gets Ctrl+key as accelerator. */
  private static void item(JMenu menu, String title, Command command, int key)
  {
    // A key of 0 selects the two-argument constructor, which gives no accelerator; for example
    // KeyEvent.VK_O gives Open from PC the accelerator Ctrl+O.
    menu.add(key == 0 ? new CommandAction(title, command)
        : new CommandAction(title, command, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK), key));
  } // end of item

  /** Fills the port submenus with "Port 1" .. "Port N" from the counts the 882 reports. */
  private void rebuildPortMenus()
  {
    // The analyzer port count is asked for once and used for both the load and the save submenus;
    // the use submenu takes the emulator port count instead.
    String analyzerPorts = communicator.getNumberOfAnalyzerPorts();
    fillPortMenu(loadFromPortMenu, Command.LOAD_FROM_DEV_ON_882, analyzerPorts);
    fillPortMenu(saveToPortMenu, Command.SAVE_TO_DEV_ON_882, analyzerPorts);
    fillPortMenu(useOnPortMenu, Command.USE_ON_PORT, communicator.getNumberOfEmulatorPorts());
  } // end of rebuildPortMenus

  private static void fillPortMenu(JMenu menu, Command command, String count)
  {
    // The old items are cleared first, so a rebuild after an address change does not append a
    // second set of ports.
    menu.removeAll();
    int ports = 0;
    try
    {
      // Any text that is not a whole number leaves ports at 0, which makes the loop below add no
      // items.
      ports = Integer.parseInt(count.trim());
    }
    catch (NumberFormatException e)
    {
      // no 882 answered, so there are no ports to offer
    }
    // CommandAction reads the port from the last digit of the item text.
    for (int port = 1; port <= Math.min(ports, 9); port++)
    {
      // A reply of " 4 " gives the items Port 1 to Port 4; a reply of "12" is capped at Port 9.
      item(menu, "Port " + port, command, 0);
    }
  } // end of fillPortMenu

  /* ---------------------------------------------------------------- tree and hex view */

  /** Rebuilds the tree from the EDID and selects the node of the given item, if it is there. */
  private void refresh(Object select)
  {
    // The tree is built again from scratch rather than patched, so after any model change the
    // nodes are sure to match the model's current lists and order.
    Node root = new Node(null, "EDID");
    Block0 block0 = edid.getBlock0();
    Node block0Node = add(root, block0, "Block 0");
    for (int i = 0; i < block0.getNumDescriptors(); i++)
    {
      add(block0Node, block0.getDescriptor(i), descriptorLabel(i, block0.getDescriptor(i), block0.getRevision()));
    }
    if (edid.getExtensionMap() != null)
    {
      add(root, edid.getExtensionMap(), "Extension Map");
    }
    // Only extension positions 1 and 2 are examined, and only a CEAExtension gets a node with its
    // contents.
    for (int e = 1; e <= 2; e++)
    {
      if (edid.getExtensionBlock(e) instanceof CEAExtension ext)
      {
        Node extNode = add(root, ext, "Extension Block " + e + " (CEA)");
        for (int i = 0; i < ext.getNumberOfDataBlocks(); i++)
        {
          Node blockNode = add(extNode, ext.getDataBlock(i), ext.getDataBlockName(i));
          List<? extends CEADescriptor> descriptors = descriptorsOf(ext.getDataBlock(i));
          for (int k = 0; k < descriptors.size(); k++)
          {
            CEADescriptor d = descriptors.get(k);
            // Short video descriptors are labelled by their VIC; every other kind is numbered from
            // 1 within its data block.
            add(blockNode, d, d instanceof CEASVD svd ? "VIC " + svd.getVideoIdentificationCode() : "Descriptor " + (k + 1));
          }
        }
        // Detailed descriptors are added after all data blocks under the same extension node;
        // descriptorIndex and DeleteSelectedItem depend on this child order.
        for (int i = 0; i < ext.getNumBlock0Descriptors(); i++)
        {
          // The extension's revision is read as hex text, so "03" becomes 3 before it chooses the
          // monitor descriptors' display names.
          add(extNode, ext.getBlock0Descriptor(i),
              descriptorLabel(i, ext.getBlock0Descriptor(i), Integer.parseInt(ext.getRevision(), 16)));
        }
      }
    }
    // The flag is raised before setRoot so that the selection listener stays quiet during the
    // rebuild.
    refreshing = true;
    treeModel.setRoot(root);
    // getRowCount grows as rows expand, and it is read again on each pass, so nested nodes open
    // all the way down.
    for (int row = 0; row < tree.getRowCount(); row++)
    {
      tree.expandRow(row);
    }
    TreePath path = null;
    // The match uses ==, so only the same object is found, never an equal copy. A null select
    // skips the search and leaves path null, which clears the selection.
    for (Enumeration<TreeNode> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements() && select != null;)
    {
      Node node = (Node) nodes.nextElement();
      if (node.getUserObject() == select)
      {
        path = new TreePath(node.getPath());
      }
    }
    tree.setSelectionPath(path);
    refreshing = false;
    // Called after refreshing is cleared, so the new selection is shown once even when it did not
    // change.
    showSelection();
  } // end of refresh

  private static Node add(Node parent, Object item, String label)
  {
    Node node = new Node(item, label);
    parent.add(node);
    return node;
  } // end of add

  private static String descriptorLabel(int index, Block0Descriptor d, int revision)
  {
    // Monitor descriptors name themselves by the block's revision; other descriptors have a single
    // display name.
    String name = d instanceof MonitorDescriptor m ? m.getDisplayName(revision) : d.getDisplayName();
    return "Descriptor " + (index + 1) + ": " + name;
  } // end of descriptorLabel

  private static List<? extends CEADescriptor> descriptorsOf(DataBlock block)
  {
    List<? extends CEADescriptor> list = null;
    if (block instanceof CEAVideoDataBlock b) list = b.getDescriptors();
    else if (block instanceof CEAAudioDataBlock b) list = b.getDescriptors();
    else if (block instanceof CEASpeakerAllocDataBlock b) list = b.getDescriptors();
    else if (block instanceof CEAGenericVSDBlock b) list = b.getDescriptors();
    else if (block instanceof CEAHdmiVendorSpecDataBlock b) list = b.getDescriptors();
    else if (block instanceof CEAColorimetryDataBlock b) list = b.getDescriptors();
    else if (block instanceof CEAVideoCapabilityDataBlock b) list = b.getDescriptors();
    // An unknown data block type yields an empty list, so callers can iterate without a null
    // check.
    return list == null ? new ArrayList<CEADescriptor>() : list;
  } // end of descriptorsOf

  private Node selectedNode()
  {
    // Every node in the tree is a Node, so the cast holds; the result is null when nothing is
    // selected.
    return (Node) tree.getLastSelectedPathComponent();
  } // end of selectedNode

  /** The nearest item of the given type on the path from the selected node up to the root. */
  private <T> T owner(Class<T> type)
  {
    // The walk starts at the selected node itself. The root's user object is null and
    // isInstance(null) is false, so it never matches.
    for (TreeNode n = selectedNode(); n != null; n = n.getParent())
    {
      if (type.isInstance(((Node) n).getUserObject()))
      {
        return type.cast(((Node) n).getUserObject());
      }
    }
    return null;
  } // end of owner

  /** The CEA extension that holds the selection, or null where the selection belongs to Block 0. */
  private CEAExtension selectedExtension()
  {
    return owner(CEAExtension.class);
  } // end of selectedExtension

  private void showSelection()
  {
    Node node = selectedNode();
    Object item = node == null ? null : node.getUserObject();
    Block0 block0 = owner(Block0.class);
    ExtensionMap map = owner(ExtensionMap.class);
    ExtensionBlock extension = owner(ExtensionBlock.class);
    // The first owner found decides the hex shown: Block 0, then the extension map, then an
    // extension block; the root or no selection shows the whole EDID text.
    String data = block0 != null ? block0.extractBlockData() : map != null ? map.extractBlockData()
        : extension != null ? extension.extractBlockData() : edid.buildTextEDID();
    hexView.setText(hex(data));
    hexView.setCaretPosition(0);
    // The done action rebuilds the tree on the same item, so labels such as a VIC update after
    // Apply and the item stays selected.
    showFields(item, false, () -> refresh(item));
  } // end of showSelection

  /** Hex pairs, 16 bytes a row; an error message that a block gives instead is shown as it is. */
  private static String hex(String data)
  {
    // A block that cannot build its bytes returns text starting with ERROR, which is shown
    // unformatted.
    if (data.startsWith("ERROR"))
    {
      return data;
    }
    StringBuilder rows = new StringBuilder();
    // The condition i + 1 < length drops a lone trailing digit. i % 32 == 30 holds at the 16th
    // byte of each row, so 256 digits make 8 rows of 16 bytes.
    for (int i = 0; i + 1 < data.length(); i += 2)
    {
      rows.append(data, i, i + 2).append(i % 32 == 30 ? "\n" : " ");
    }
    return rows.toString();
  } // end of hex

  /* ---------------------------------------------------------------- field panels */

  /**
   * Shows the fields of an item with an Apply button, or for a new item an OK button that runs
   * done only when every field was taken.
   */
  private void showFields(Object item, boolean isNew, Runnable done)
  {
    form = new JPanel(new GridBagLayout());
    inputs = new ArrayList<>();
    setters = new ArrayList<>();
    labels = new ArrayList<>();
    shown = new ArrayList<>();
    // An item whose type addFields does not handle adds no field, leaving setters empty, and then
    // the panel gets no button.
    addFields(item);

    fieldPanel.removeAll();
    fieldPanel.add(new JScrollPane(form), BorderLayout.CENTER);
    if (!setters.isEmpty())
    {
      // The listener captures these lists rather than the fields, so a later panel replacing the
      // fields cannot change what this button applies.
      List<JComponent> in = inputs;
      List<Setter> set = setters;
      List<String> names = labels;
      List<String> before = shown;
      JButton button = new JButton(isNew ? "OK" : "Apply");
      button.setName("applyButton");
      button.addActionListener(e -> {
        // For Apply, done runs even after a refusal so the accepted values appear. For OK, the new
        // item is inserted only when every field was taken; otherwise the panel stays for
        // correction.
        if (apply(in, set, names, before) || !isNew)
        {
          done.run();
        }
      });
      JPanel buttons = new JPanel();
      buttons.add(button);
      fieldPanel.add(buttons, BorderLayout.SOUTH);
    }
    // Swing needs a revalidate and repaint after children of a visible container are removed and
    // added.
    fieldPanel.revalidate();
    fieldPanel.repaint();
  } // end of showFields

  private static String valueOf(JComponent input)
  {
    // A check box gives "1" or "0", and a combo box gives its selected index as decimal text; any
    // other input must be a JComboBox, or the cast fails.
    return input instanceof JTextField t ? t.getText().trim()
        : input instanceof JCheckBox c ? (c.isSelected() ? "1" : "0")
        : String.valueOf(((JComboBox<?>) input).getSelectedIndex());
  } // end of valueOf

  /**
   * Runs, in field order, the setters of the fields that were changed (the model shows some values
   * rounded, so an unchanged field is not written back) and shows what was refused; true when
   * nothing was.
   */
  private boolean apply(List<JComponent> in, List<Setter> set, List<String> names, List<String> before)
  {
    StringBuilder refused = new StringBuilder();
    for (int i = 0; i < set.size(); i++)
    {
      String value = valueOf(in.get(i));
      // Unchanged values are compared after the same trimming and mapping that produced the shown
      // value, so an untouched field never reaches its setter.
      if (value.equals(before.get(i)) && !(set.get(i) instanceof Always))
      {
        continue;
      }
      try
      {
        // Setters that already ran stay applied when a later one throws; refusals are collected,
        // not rolled back.
        set.get(i).set(value);
      }
      catch (Exception e)
      {
        refused.append(names.get(i)).append(": ")
            .append(e instanceof NumberFormatException ? "\"" + value + "\" is not a number" : e.getMessage()).append('\n');
      }
    }
    if (refused.length() > 0)
    {
      JOptionPane.showMessageDialog(this, refused.toString(), "Values refused", JOptionPane.WARNING_MESSAGE);
    }
    return refused.length() == 0;
  } // end of apply

  /** Lays out one labelled field with the setter that writes it back. */
  private void field(String label, JComponent input, Setter setter)
  {
    // Each row holds two components, a label and an input, so after four components the next field
    // goes on row 2.
    int row = form.getComponentCount() / 2;
    JLabel name = new JLabel(label);
    name.setLabelFor(input);
    // The input is named after its label, in the same way as the tree, the hex view and the apply
    // button.
    input.setName(label);
    Insets gap = new Insets(2, 6, 2, 6);
    form.add(name, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, gap, 0, 0));
    form.add(input, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, gap, 0, 0));
    inputs.add(input);
    setters.add(setter);
    labels.add(label);
    // The shown value is taken through the same valueOf that apply uses later, so the change test
    // compares like with like.
    shown.add(valueOf(input));
  } // end of field

  private void text(String label, Object value, Setter setter)
  {
    // Text fields are 20 columns wide, and the value is shown through String.valueOf.
    field(label, new JTextField(String.valueOf(value), 20), setter);
  } // end of text

  /** A check box; its setter is given "1" or "0". */
  private void check(String label, boolean value, Setter setter)
  {
    field(label, new JCheckBox("", value), setter);
  } // end of check

  /** A drop-down list; its setter is given the index of the chosen option. */
  private void choice(String label, int selected, Setter setter, String... options)
  {
    field(label, combo(selected, options), setter);
  } // end of choice

  private static JComboBox<String> combo(int selected, String... options)
  {
    JComboBox<String> box = new JComboBox<>(options);
    // The selected index must fall within options; JComboBox rejects an index outside them.
    box.setSelectedIndex(selected);
    return box;
  } // end of combo

  /** Turns a setter's answer into a refusal: a String message, or false. */
  private static void ok(Object answer)
  {
    // A String answer is a refusal message, and Boolean.FALSE gives a generic refusal; any other
    // answer, null or true included, passes.
    if (answer instanceof String message)
    {
      throw new IllegalArgumentException(message);
    }
    if (Boolean.FALSE.equals(answer))
    {
      throw new IllegalArgumentException("value refused");
    }
  } // end of ok

  /** Wraps a setter so that it always runs, but not for an empty field. */
  private static Setter optional(Setter setter)
  {
    // Wrapping in Always makes apply run the setter even when its field is unchanged, and the
    // empty check then skips it, so only a filled field is written.
    return new Always(s -> {
      if (!s.isEmpty())
      {
        setter.set(s);
      }
    });
  } // end of optional

  private static int i(String s)
  {
    // Decimal parse; bad text throws NumberFormatException, which apply reports as "is not a
    // number".
    return Integer.parseInt(s);
  }

  private static int h(String s)
  {
    // Hex parse with radix 16, so "1F" gives 31.
    return Integer.parseInt(s, 16);
  }

  private static double d(String s)
  {
    // Parses a decimal fraction, such as "2.2" for gamma.
    return Double.parseDouble(s);
  }

  private static String hex2(int value)
  {
    // Two upper-case hex digits, zero-padded: 10 becomes "0A".
    return String.format("%02X", value);
  }

  /** The text, once it is known to be whole hex bytes, at most the given number, as the hex setters read it. */
  private static String hexPairs(String s, int most)
  {
    // The limit counts characters as two per byte, so a limit of 2 allows up to four hex digits.
    if (s.length() > 2 * most)
    {
      throw new IllegalArgumentException("give at most " + most + " bytes");
    }
    for (int k = 0; k < s.length(); k += 2)
    {
      // Each pair is parsed only to reject non-hex text; the parsed value is thrown away and the
      // text is returned as typed.
      h(s.substring(k, k + 2));
    }
    return s;
  } // end of hexPairs

  /** Splits "a,b,c" into count trimmed values. */
  private static String[] parts(String s, int count)
  {
    // "1920, 1, 60" with a count of 3 gives {"1920", "1", "60"}. String.split drops trailing empty
    // parts, so "1,2," counts as two values and is refused.
    String[] values = s.split(",");
    if (values.length != count)
    {
      throw new IllegalArgumentException("give " + count + " values separated by commas");
    }
    for (int k = 0; k < count; k++)
    {
      values[k] = values[k].trim();
    }
    return values;
  } // end of parts

  private void addFields(Object item)
  {
    // The order of the tests matters: each specific descriptor type is tested before the
    // MonitorDescriptor branch, which edits whatever monitor descriptor is left as raw hex.
    if (item instanceof Block0 b) block0Fields(b);
    else if (item instanceof TimingDescriptor t) timingFields(t);
    else if (item instanceof MonitorRangeLimits r) rangeLimitsFields(r);
    else if (item instanceof MonitorSTI m)
    {
      // This descriptor holds six standard timings, each edited like those of Block 0.
      for (int n = 0; n < 6; n++) sti("Standard timing " + (n + 1), m.getSTI(n));
    }
    else if (item instanceof ColorPointDescriptor c) colorPointFields(c);
    else if (item instanceof ColorManagementData c)
    {
      text("Red a3", c.getRedA3(), c::setRedA3);
      text("Red a2", c.getRedA2(), c::setRedA2);
      text("Green a3", c.getGreenA3(), c::setGreenA3);
      text("Green a2", c.getGreenA2(), c::setGreenA2);
      text("Blue a3", c.getBlueA3(), c::setBlueA3);
      text("Blue a2", c.getBlueA2(), c::setBlueA2);
    }
    else if (item instanceof CVT3ByteCodeDescriptor c) cvtFields(c);
    else if (item instanceof EstablishedTimingsIIIDescriptor e)
    {
      // Bytes 1 to 5 share one setter that takes the byte number; index copies k so each lambda
      // keeps its own byte.
      for (int k = 1; k <= 5; k++)
      {
        int index = k;
        text("Timings byte " + k + " (hex)", hex2(e.getEstablishedTimingIII(k)), s -> e.setEstablishedTimingIII(h(s), index));
      }
      // Byte 6 goes through a setter of its own, which the label ties to the high nibble.
      text("Timings byte 6 (hex, high nibble)", hex2(e.getEstablishedTimingIII(6)), s -> e.setEstablishedTimingIII_Last(h(s)));
    }
    else if (item instanceof MonitorSerialNumber || item instanceof MonitorASCIIData || item instanceof MonitorName)
    {
      MonitorDescriptor m = (MonitorDescriptor) item;
      // Only the first line of the stored text is shown, trimmed, and the setter receives the
      // whole edited line.
      text("Text", m.getASCIIData().split("\n", 2)[0].trim(), m::setASCIIData);
    }
    else if (item instanceof MonitorDescriptor m) text("Data (hex)", m.getHexData(), s -> m.setHexData(hexPairs(s, 13)));
    else if (item instanceof CEAExtension c) extensionFields(c);
    else if (item instanceof CEADescriptor c) ceaDescriptorFields(c);
  } // end of addFields

  private void block0Fields(Block0 b)
  {
    text("Manufacturer name", b.getManufacturerName(), s -> ok(b.setManufacturerName(s)));
    // The product code takes at most two bytes, so "1A2B" passes and "1A2B3C" is refused.
    text("Product code (hex)", b.getProductCode(), s -> ok(b.setProductCode(hexPairs(s, 2))));
    text("Serial number (hex)", b.getSerialNum(), b::setSerialNum);
    text("Week of manufacture", b.getWeekManufacture(), s -> b.setWeekManufacture(i(s)));
    text("Year of manufacture", b.getYearManufacture(), s -> ok(b.setYearManufacture(i(s))));
    // The options map index 0 to revision 3 and index 1 to revision 4, so the setter adds 3; any
    // stored revision other than 4 shows as "3".
    choice("Revision", b.getRevision() == 4 ? 1 : 0, s -> b.setRevision(i(s) + 3), "3", "4");

    // The bits of the input type come before the type itself, so a change of type is applied last.
    if (b.getAnalogDigital() == 0)
    {
      // The stored input type and revision, as they were when the panel was built, decide which
      // bit fields appear; a change of type shows its fields only after the refresh that follows
      // Apply.
      choice("Signal level standard", b.getSignalLevelStandard(), s -> b.setSignalLevelStandard(i(s)),
          "0.700/0.300 V", "0.714/0.286 V", "1.000/0.400 V", "0.700/0.000 V");
      check("Blank-to-black setup", b.getSetup() == 1, s -> b.setSetup(i(s)));
      check("Separate sync", b.getSyncInputsSupported_3() == 1, s -> b.setSyncInputsSupported_3(i(s)));
      check("Composite sync on HSync", b.getSyncInputsSupported_2() == 1, s -> b.setSyncInputsSupported_2(i(s)));
      check("Sync on green", b.getSyncInputsSupported_1() == 1, s -> b.setSyncInputsSupported_1(i(s)));
      check("Serration on VSync", b.getSyncInputsSupported_0() == 1, s -> b.setSyncInputsSupported_0(i(s)));
    }
    else if (b.getRevision() == 3)
    {
      check("DFP 1.x compatible", b.getDFP() == 1, s -> b.setDFP(i(s)));
    }
    else
    {
      // The bit-depth index is shifted into the high nibble: the option "10" is index 3, which
      // gives 0x30.
      choice("Color bit depth", b.getColorBitDepth(), s -> b.setColorBitDepth(i(s) << 4),
          "undefined", "6", "8", "10", "12", "14", "16", "reserved");
      // Only the low nibble is kept, so 5 stays 5 and 17 becomes 1.
      text("Digital interface (0-5)", b.getDigitalVideoInterface(), s -> b.setDigitalVideoInterface(i(s) & 0xF));
    }
    choice("Input type", b.getAnalogDigital(), s -> b.setAnalogDigital(i(s)), "Analog", "Digital");

    // Which of the two stored bytes are non-zero picks the mode: both gives SCREEN_SIZE, width
    // alone ARL, height alone ARP, and neither UNDEFINED.
    int width = b.getHorizontalScreenSizeOrARL();
    int height = b.getVerticalScreenSizeOrARP();
    Block0.TabName mode = width != 0 ? (height != 0 ? Block0.TabName.SCREEN_SIZE : Block0.TabName.ARL)
        : (height != 0 ? Block0.TabName.ARP : Block0.TabName.UNDEFINED);
    JTextField w = new JTextField(b.getHorizontalScreenSize(), 20);
    JTextField v = new JTextField(b.getVerticalScreenSize(), 20);
    JTextField r = new JTextField(mode == Block0.TabName.ARP ? b.getAspectRatioPortrait() : b.getAspectRatioLandscape(), 20);
    // The options must line up with TabName's ordinals, which pick the shown option here and pick
    // the mode back through values() in the setter.
    JComboBox<String> m = combo(mode.ordinal(), "Screen size", "Landscape aspect ratio", "Portrait aspect ratio", "Undefined");
    // The four fields share one setter, which reads them all.
    Setter screen = s -> setScreen(b, Block0.TabName.values()[m.getSelectedIndex()], valueOf(w), valueOf(v), valueOf(r));
    field("Horizontal size (cm)", w, screen);
    field("Vertical size (cm)", v, screen);
    field("Aspect ratio", r, screen);
    field("Screen size or aspect ratio", m, screen);

    text("Gamma", b.getGamma(), b::setGamma);
    check("Standby", b.getFeatureSupport_Standby() == 1, s -> b.setFeatureSupport_Standby(i(s)));
    check("Suspend", b.getFeatureSupport_Suspend() == 1, s -> b.setFeatureSupport_Suspend(i(s)));
    check("Active off", b.getFeatureSupport_ActiveOff() == 1, s -> b.setFeatureSupport_ActiveOff(i(s)));
    choice("Display type", b.getFeatureSupport_DisplayType(), s -> b.setFeatureSupport_DisplayType(i(s)), "0", "1", "2", "3");
    check("Standard color space", b.getFeatureSupport_StandardColorSpace() == 1, s -> b.setFeatureSupport_StandardColorSpace(i(s)));
    check("Preferred timing mode", b.getFeatureSupport_PreferredTimingMode() == 1, s -> b.setFeatureSupport_PreferredTimingMode(i(s)));
    check("Default GTF", b.getFeatureSupport_DefaultGTF() == 1, s -> b.setFeatureSupport_DefaultGTF(i(s)));

    text("Red x", b.getChromaticity_Red_x(), b::setChromaticity_Red_x);
    text("Red y", b.getChromaticity_Red_y(), b::setChromaticity_Red_y);
    text("Green x", b.getChromaticity_Green_x(), b::setChromaticity_Green_x);
    text("Green y", b.getChromaticity_Green_y(), b::setChromaticity_Green_y);
    text("Blue x", b.getChromaticity_Blue_x(), b::setChromaticity_Blue_x);
    text("Blue y", b.getChromaticity_Blue_y(), b::setChromaticity_Blue_y);
    text("White x", b.getChromaticity_White_x(), b::setChromaticity_White_x);
    text("White y", b.getChromaticity_White_y(), b::setChromaticity_White_y);

    text("Established timings I (hex)", hex2(b.getEstablishedTiming_One()), s -> b.setEstablishedTiming_One(h(s)));
    text("Established timings II (hex)", hex2(b.getEstablishedTiming_Two()), s -> b.setEstablishedTiming_Two(h(s)));
    text("Manufacturer timings (hex)", hex2(b.getEstablishedTiming_Manufacturer()), s -> b.setEstablishedTiming_Manufacturer(h(s)));
    for (int n = 0; n < 8; n++)
    {
      sti("Standard timing " + (n + 1), b.getSTI(n));
    }
  } // end of block0Fields

  private static void setScreen(Block0 b, Block0.TabName mode, String width, String height, String ratio)
  {
    switch (mode)
    {
      case SCREEN_SIZE -> {
        // The width is parsed before anything is set, so a bad width or height refuses without
        // changing either size.
        int horizontal = i(width);
        b.setMaxVerticalImage(i(height));
        b.setMaxHorizontalImage(horizontal);
      }
      case ARL -> {
        // A landscape ratio is kept with the vertical byte zeroed, which is how the mode test
        // above reads it back as ARL.
        b.setAspectRatioLandscape(d(ratio));
        b.setMaxVerticalImage(0);
      }
      case ARP -> {
        // A portrait ratio is kept with the horizontal byte zeroed, which reads back as ARP.
        b.setAspectRatioPortrait(d(ratio));
        b.setMaxHorizontalImage(0);
      }
      default -> {
        // Zeroing both bytes reads back as UNDEFINED.
        b.setMaxHorizontalImage(0);
        b.setMaxVerticalImage(0);
      }
    }
  } // end of setScreen

  /** One standard timing as "pixels, aspect ratio code, refresh rate"; empty marks it unused. */
  private void sti(String label, STI sti)
  {
    // A defined timing shows as, for example, "1920, 1, 60"; an unused one shows empty.
    String value = sti.isSTIDefined() ? sti.getStandardTimings_HorizontalActivePixels() + ", "
        + sti.getStandardTimings_ImageAspectRatio() + ", " + sti.getStandardTimings_RefreshRate() : "";
    text(label + " (pixels, aspect 0-3, Hz)", value, s -> {
      if (s.isEmpty())
      {
        sti.setSTIUnused();
        return;
      }
      String[] v = parts(s, 3);
      int pixels = i(v[0]), aspect = i(v[1]), rate = i(v[2]); // all parsed before the first setter runs
      sti.setStandardTimings_HorizontalActivePixels(String.valueOf(pixels));
      // The aspect code is masked to two bits, so 5 is stored as 1.
      sti.setStandardTimings_ImageAspectRatio(aspect & 0x3);
      sti.setStandardTimings_RefreshRate(String.valueOf(rate));
    });
  } // end of sti

  private void timingFields(TimingDescriptor t)
  {
    // Timing values go to the model as typed text; any check is left to the model's setters.
    text("Pixel clock (MHz)", t.getPixelClock(), t::setPixelClock);
    text("Horizontal active", t.getHorizontalActive(), t::setHorizontalActive);
    text("Horizontal blanking", t.getHorizontalBlanking(), t::setHorizontalBlanking);
    text("Vertical active", t.getVerticalActive(), t::setVerticalActive);
    text("Vertical blanking", t.getVerticalBlanking(), t::setVerticalBlanking);
    text("Horizontal sync offset", t.getHorizontalSyncOffset(), t::setHorizontalSyncOffset);
    text("Horizontal sync width", t.getHorizontalSyncPulseWidth(), t::setHorizontalSyncPulseWidth);
    text("Vertical sync offset", t.getVerticalSyncOffset(), t::setVerticalSyncOffset);
    text("Vertical sync width", t.getVerticalSyncPulseWidth(), t::setVerticalSyncPulseWidth);
    text("Horizontal image size (mm)", t.getHorizontalImageSize(), t::setHorizontalImageSize);
    text("Vertical image size (mm)", t.getVerticalImageSize(), t::setVerticalImageSize);
    text("Horizontal border", t.getHorizontalBorder(), t::setHorizontalBorder);
    text("Vertical border", t.getVerticalBorder(), t::setVerticalBorder);
    // setInterlaced receives the check box's "1" or "0" text as it is.
    check("Interlaced", t.getInterlaced().equals("1"), t::setInterlaced);
    // The option index is the stereo code, 0 to 6.
    choice("Stereo", t.getStereo(), s -> t.setStereo(i(s)), "None", "Field sequential, right on sync",
        "Field sequential, left on sync", "2-way interleaved, right on even", "2-way interleaved, left on even",
        "4-way interleaved", "Side-by-side interleaved");
    choice("Sync type", t.getComposite(), s -> t.setComposite(i(s)), "Analog composite", "Bipolar analog composite",
        "Digital composite", "Digital separate");
    check("Sync option 1 (serration / VSync +)", t.getOption_1() == 1, s -> t.setOption_1(i(s)));
    check("Sync option 2 (all lines / HSync +)", t.getOption_2() == 1, s -> t.setOption_2(i(s)));
  } // end of timingFields

  private void rangeLimitsFields(MonitorRangeLimits r)
  {
    // The flag is read once when the panel is built. Flag 2 adds the GTF fields, flag 3 the CVT
    // fields, and every other flag an integer pixel clock.
    int flag = r.getVideoTimingSupportFlagIndex();
    text("Min vertical rate (Hz)", r.getMinVerticalRate(), s -> r.setMinVerticalRate(i(s)));
    text("Max vertical rate (Hz)", r.getMaxVerticalRate(), s -> r.setMaxVerticalRate(i(s)));
    text("Min horizontal rate (kHz)", r.getMinHorizontalRate(), s -> r.setMinHorizontalRate(i(s)));
    text("Max horizontal rate (kHz)", r.getMaxHorizontalRate(), s -> r.setMaxHorizontalRate(i(s)));
    text("Range offset flags (hex)", hex2(r.getRangeOffsetFlag()), s -> r.setRangeOffsetFlag(h(s)));
    if (flag == 2)
    {
      text("GTF start frequency (kHz)", r.getFrequency(), s -> r.setFrequency(i(s)));
      text("GTF C", r.getC(), s -> r.setC(i(s)));
      text("GTF M", r.getM(), s -> r.setM(i(s)));
      text("GTF K", r.getK(), s -> r.setK(i(s)));
      text("GTF J", r.getJ(), s -> r.setJ(i(s)));
    }
    if (flag == 3)
    {
      // In the CVT case the pixel clock is shown and parsed as a fraction; in the other case it is
      // parsed as a whole number.
      text("Max pixel clock (MHz)", r.getMaxSupportedPixelClockInDouble(), s -> r.setMaxSupportedPixelClock(d(s)));
      text("CVT version (hex)", r.getCVTVerNum(), r::setCVTVerNum);
      text("Max active pixels", r.getMaxActivePixels(), s -> r.setMaxActivePixels(i(s)));
      check("4:3", r.getSupportAR4_3(), s -> r.setSupportAR4_3(s.equals("1")));
      check("16:9", r.getSupportAR16_9(), s -> r.setSupportAR16_9(s.equals("1")));
      check("16:10", r.getSupportAR16_10(), s -> r.setSupportAR16_10(s.equals("1")));
      check("5:4", r.getSupportAR5_4(), s -> r.setSupportAR5_4(s.equals("1")));
      check("15:9", r.getSupportAR15_9(), s -> r.setSupportAR15_9(s.equals("1")));
      choice("Preferred aspect ratio", r.getPreferredAR(), s -> r.setPreferredAR(i(s)), "4:3", "16:9", "16:10", "5:4", "15:9");
      check("Standard CVT blanking", r.getStandardCVTBlankingSupported(), s -> r.setStandardCVTBlankingSupported(s.equals("1")));
      check("Reduced CVT blanking", r.getReducedCVTBlankingSupported(), s -> r.setReducedCVTBlankingSupported(s.equals("1")));
      check("Horizontal shrink", r.getHorShrink(), s -> r.setHorShrink(s.equals("1")));
      check("Horizontal stretch", r.getHorStretch(), s -> r.setHorStretch(s.equals("1")));
      check("Vertical shrink", r.getVerShrink(), s -> r.setVerShrink(s.equals("1")));
      check("Vertical stretch", r.getVerStretch(), s -> r.setVerStretch(s.equals("1")));
      text("Preferred refresh rate (Hz)", r.getPreferredVerRefreshRate(), s -> r.setPreferredVerRefreshRate(i(s)));
    }
    else
    {
      text("Max pixel clock (MHz)", r.getMaxSupportedPixelClock(), s -> r.setMaxSupportedPixelClock(i(s)));
    }
    // The mode choice comes last, so the fields of the old mode are written first. Indices 0 and 1
    // also call setLineFeed, the same call newMonitorDescriptor makes for a new descriptor of this
    // kind.
    choice("Video timing support", flag, s -> {
      r.setVideoTimingSupportFlag(i(s));
      if (i(s) < 2)
      {
        r.setLineFeed();
      }
    }, "Default GTF", "Range limits only", "Secondary GTF", "CVT");
  } // end of rangeLimitsFields

  private void colorPointFields(ColorPointDescriptor c)
  {
    text("White point 2 index", c.getSecondWhitePointIndexNumber(), s -> c.setSecondWhitePointIndexNumber(i(s)));
    // The white point coordinates are shown as values and written back as doubles through the
    // bit-definition setters.
    text("White point 2 x", c.getSecondWhitePointXValue(), s -> c.setSecondWhitePointXBitDefinition(d(s)));
    text("White point 2 y", c.getSecondWhitePointYValue(), s -> c.setSecondWhitePointYBitDefinition(d(s)));
    text("White point 2 gamma", c.getSecondGammaValue(), s -> c.setSecondGammaValue(d(s)));
    text("White point 3 index", c.getThirdWhitePointIndexNumber(), s -> c.setThirdWhitePointIndexNumber(i(s)));
    text("White point 3 x", c.getThirdWhitePointXValue(), s -> c.setThirdWhitePointXBitDefinition(d(s)));
    text("White point 3 y", c.getThirdWhitePointYValue(), s -> c.setThirdWhitePointYBitDefinition(d(s)));
    text("White point 3 gamma", c.getThirdGammaValue(), s -> c.setThirdGammaValue(d(s)));
  } // end of colorPointFields

  /** Each priority as "lines, aspect ratio code, preferred rate code, supported rates (hex)". */
  private void cvtFields(CVT3ByteCodeDescriptor c)
  {
    for (int p = 1; p <= 4; p++)
    {
      int priority = p;
      // Priority 1 is always shown. Others are empty when undefined; a defined one reads, for
      // example, "600, 0, 1, 1F".
      String value = p == 1 || c.getPriorityDefined(p) ? c.getAddressableLine(p) + ", " + c.getAspectRatio(p) + ", "
          + c.getPreferredVerticalRate(p) + ", " + hex2(c.getSupportedVerticalRate(p)) : "";
      text("Priority " + p + " (lines, aspect, preferred, rates hex)", value, s -> {
        if (s.isEmpty())
        {
          // Clearing the text marks the priority as not defined instead of refusing it.
          c.setPriorityNotDefined(priority);
          return;
        }
        String[] v = parts(s, 4);
        int lines = i(v[0]), aspect = i(v[1]), preferred = i(v[2]), rates = h(v[3]); // all parsed first
        c.setAddressableLine(String.valueOf(lines), priority);
        c.setAspectRatio(aspect, priority);
        c.setPreferredVerticalRate(preferred, priority);
        c.setSupportedVerticalRate(rates, priority);
      });
    }
  } // end of cvtFields

  private void extensionFields(CEAExtension c)
  {
    check("Underscan", c.getUnderscanSupport() == 1, s -> c.setUnderscanSupport(i(s)));
    check("Basic audio", c.getBasicAudioSupport() == 1, s -> c.setBasicAudioSupport(i(s)));
    check("YCbCr 4:4:4", c.getYCBCR444Support() == 1, s -> c.setYCBCR444Support(i(s)));
    check("YCbCr 4:2:2", c.getYCBCR422Support() == 1, s -> c.setYCBCR422Support(i(s)));
    // Only four bits are kept, so 17 is stored as 1.
    text("Total native timing descriptors", c.getTotalTimingDescriptors(), s -> c.setTotalTimingDescriptors(i(s) & 0xF));
  } // end of extensionFields

  private void ceaDescriptorFields(CEADescriptor item)
  {
    if (item instanceof CEASVD v)
    {
      // The VIC is masked to one byte, so 256 is stored as 0.
      text("VIC", v.getVideoIdentificationCode(), s -> v.setVideoIdentificationCode(i(s) & 0xFF));
    }
    else if (item instanceof CEASAD a)
    {
      // The audio format code is masked to five bits.
      text("Audio format code", a.getAudioFormat(), s -> a.setAudioFormat(i(s) & 0x1F));
      text("Channels (1-8)", a.getMaxNumberChannels(), s -> a.setMaxNumberChannels(i(s)));
      text("Sampling rates (hex bits)", hex2(a.getSamplingRates()), s -> a.setSamplingRates(h(s)));
      // The format at build time picks the last field: 1 gives bit depths, 0 and 2 to 8 a maximum
      // bit rate, and 9 up a format-dependent byte checked through ok.
      if (a.getAudioFormat() == 1) text("Bit depths (hex bits)", hex2(a.getBitRate()), s -> a.setBitRate(h(s)));
      else if (a.getAudioFormat() <= 8) text("Max bit rate (kHz)", a.getMaxBitRate(), s -> a.setMaxBitRate(String.valueOf(i(s))));
      else text("Format dependent byte (hex)", a.getReserved(), s -> ok(a.setReserved(s)));
    }
    else if (item instanceof CEASAB a)
    {
      text("Speakers present (hex bits)", hex2(a.getSpeakersPresent()), s -> a.setSpeakersPresent(h(s)));
    }
    else if (item instanceof CEAGenericVSDB g)
    {
      // setIEEEHeader counts the identifier alone, so the payload is set again behind it.
      text("IEEE identifier (hex)", g.getIEEEHeader(), s -> {
        // Only the first six hex digits, three bytes, form the identifier.
        g.setIEEEHeader(hexPairs(s.substring(0, 6), 3));
        g.setPayload(g.getPayload());
      });
      // The limit is the text length, so it never binds; only the hex pairs are checked.
      text("Payload (hex)", g.getPayload(), s -> g.setPayload(hexPairs(s, s.length())));
    }
    else if (item instanceof CEAHdmiVSB v)
    {
      // Each setter sets the length up to its own field, so they run in field order, and an empty
      // field ends the block there.
      int size = v.getDescriptorLength();
      // The physical address is an Always, so it runs first on every Apply, and the optional
      // setters after it run in field order.
      text("Physical address (hex)", v.getPhysicalAddr(), new Always(s -> v.setPhysicalAddr(hexPairs(s.substring(0, 4), 2))));
      text("Sink settings (hex)", size > 5 ? hex2(v.getSinkSettings()) : "", optional(s -> v.setSinkSettings(h(s))));
      text("Max TMDS clock (5 MHz units)", v.getMaxTMDSClk(), optional(s -> v.setMaxTMDSClk(i(s))));
      text("Latency present (hex)", size > 7 ? hex2(v.getLatencyPresent()) : "", optional(s -> v.setLatencyPresent(h(s))));
      text("Video latency", size > 8 ? v.getVideoLatency() : "", optional(s -> v.setVideoLatency(i(s))));
      text("Audio latency", size > 9 ? v.getAudioLatency() : "", optional(s -> v.setAudioLatency(i(s))));
      text("Interlaced video latency", size > 10 ? v.getIVideoLatency() : "", optional(s -> v.setIVideoLatency(i(s))));
      text("Interlaced audio latency", size > 11 ? v.getIAudioLatency() : "", optional(s -> v.setIAudioLatency(i(s))));
    }
    else if (item instanceof CEACLD c)
    {
      check("xvYCC709", c.get709Colorimetry(), s -> c.set709Colorimetry(s.equals("1")));
      check("xvYCC601", c.get601Colorimetry(), s -> c.set601Colorimetry(s.equals("1")));
      check("Metadata profile 2", c.getMetaData2(), s -> c.setMetaData2(s.equals("1")));
      check("Metadata profile 1", c.getMetaData1(), s -> c.setMetaData1(s.equals("1")));
      check("Metadata profile 0", c.getMetaData0(), s -> c.setMetaData0(s.equals("1")));
    }
    else if (item instanceof CEAVCD v)
    {
      // The three overscan choices share these options; the chosen index is the stored code, 0 to
      // 3.
      String[] overscan = {"Not supported", "Always overscanned", "Always underscanned", "Both"};
      choice("Quantization range selectable", v.getQuantizationRange(), s -> v.setQuantizationRange(i(s)), "No", "Yes");
      choice("Preferred timing overscan", v.getPTOverscan(), s -> v.setPTOverscan(i(s)), overscan);
      choice("IT overscan", v.getITOverscan(), s -> v.setITOverscan(i(s)), overscan);
      choice("CE overscan", v.getCEOverscan(), s -> v.setCEOverscan(i(s)), overscan);
    }
  } // end of ceaDescriptorFields

  /* ---------------------------------------------------------------- descriptor commands */

  private void message(String text)
  {
    JOptionPane.showMessageDialog(this, text);
  } // end of message

  /** The selected detailed descriptor's node, or null after telling the user to select one. */
  private Node selectedDescriptor()
  {
    // Only detailed descriptor nodes count; data blocks, CEA descriptors and blocks are refused
    // with a message.
    Node node = selectedNode();
    if (node == null || !(node.getUserObject() instanceof Block0Descriptor))
    {
      message("Select the descriptor to change first.");
      return null;
    }
    return node;
  } // end of selectedDescriptor

  private boolean insertDescriptor(CEAExtension ext, Block0Descriptor d, int index)
  {
    // A null extension means Block 0; otherwise the descriptor goes into the extension's detailed
    // descriptors at the given place.
    return ext == null ? edid.getBlock0().addDescriptorToLocation(d, index) : ext.addBlock0Descriptor(d, index);
  } // end of insertDescriptor

  private void removeDescriptor(CEAExtension ext, int index)
  {
    if (ext == null) edid.getBlock0().removeDescriptor(index);
    else ext.removeBlock0Descriptor(index);
  } // end of removeDescriptor

  /** The index of a detailed descriptor's node among the descriptors of its block. */
  private static int descriptorIndex(Node node, CEAExtension ext)
  {
    // Under an extension the data blocks come first, so with 3 data blocks the node at child index
    // 4 is descriptor 1; Block 0's children are all descriptors.
    return node.getParent().getIndex(node) - (ext == null ? 0 : ext.getNumberOfDataBlocks());
  } // end of descriptorIndex

  /** Inserts a timing descriptor behind the timing descriptors of the selected block. */
  private void insertTiming(TimingDescriptor t)
  {
    CEAExtension ext = selectedExtension();
    // The index of the first monitor descriptor is where the timing descriptors end, so the new
    // timing goes after them; a negative index means no room.
    int index = ext == null ? edid.getBlock0().getFirstMonitorDescIndex() : ext.getFirstMonitorDescIndex();
    if (index < 0)
    {
      message("This block has no room for another descriptor.");
      return;
    }
    insertDescriptor(ext, t, index);
    refresh(t);
  } // end of insertTiming

  /** Replaces the selected descriptor, once Block 0 allows that kind at its place. */
  private void replaceSelected(Block0Descriptor replacement, boolean timing)
  {
    Node node = selectedDescriptor();
    if (node == null)
    {
      return;
    }
    CEAExtension ext = selectedExtension();
    int index = descriptorIndex(node, ext);
    // Only Block 0 checks whether the kind may take this place; an extension's descriptor is
    // replaced without that check.
    if (ext == null && !edid.getBlock0().checkCanBeChangeTo(index, timing))
    {
      return;
    }
    // Removing and then inserting at the same index keeps the replacement in the old one's place.
    removeDescriptor(ext, index);
    insertDescriptor(ext, replacement, index);
    refresh(replacement);
  } // end of replaceSelected

  private static Block0Descriptor newMonitorDescriptor(String blockName)
  {
    // A name that matches no tag falls back to a manufacturer descriptor; if several tags matched,
    // the last would win.
    DESC_TAG tag = DESC_TAG.MANUFACTURER_SPEC;
    for (DESC_TAG t : DESC_TAG.values())
    {
      if (t.getBlockName().equals(blockName))
      {
        tag = t;
      }
    }
    switch (tag)
    {
      case MONITOR_SERIAL_NUMBER: return new MonitorSerialNumber();
      case ASCII_DATA_STRING: return new MonitorASCIIData();
      case MONITOR_RANGE_LIMITS:
        MonitorRangeLimits limits = new MonitorRangeLimits();
        limits.setLineFeed(); // default GTF, the first choice of its panel
        return limits;
      case MONITOR_NAME: return new MonitorName();
      case COLOR_POINT_DATA: return new ColorPointDescriptor();
      case DISPLAY_COLOR_MANAGEMENT_DATA: return new ColorManagementData();
      case CVT_3_BYTE_TIMING_CODES: return new CVT3ByteCodeDescriptor();
      case ESTABLISHED_TIMING_III: return new EstablishedTimingsIIIDescriptor();
      case DUMMY_DESCRIPTOR: return new DummyDescriptor();
      case STANDARD_TIMING_IDENTIFICATIONS:
        MonitorSTI sti = new MonitorSTI();
        sti.uploadDescriptorData("0101010101010101010101010A"); // six unused timings
        return sti;
      default: return new MonitorManufacturer();
    }
  } // end of newMonitorDescriptor

  public void NewTimDescDTDPanel(String cmd, boolean change)
  {
    // A change is refused before its panel opens when no descriptor is selected; replaceSelected
    // looks at the selection again when OK is pressed.
    if (change && selectedDescriptor() == null)
    {
      return;
    }
    TimingDescriptor t = new TimingDescriptor();
    showFields(t, true, () -> {
      if (change) replaceSelected(t, true);
      else insertTiming(t);
    });
  } // end of NewTimDescDTDPanel

  public void AddNewTimDescDTD(String cmd)
  {
    // The cmd text is given to the TimingDescriptor constructor, unlike NewTimDescDTDPanel, which
    // starts from a blank descriptor and asks for its fields.
    insertTiming(new TimingDescriptor(cmd));
  } // end of AddNewTimDescDTD

  public void ChangeToTimDescDTD(String cmd)
  {
    replaceSelected(new TimingDescriptor(cmd), true);
  } // end of ChangeToTimDescDTD

  public void NewDTDPanel(String cmd)
  {
    Block0Descriptor d = newMonitorDescriptor(cmd);
    showFields(d, true, () -> {
      CEAExtension ext = selectedExtension();
      // A new monitor descriptor is appended, not placed; a false answer means the block had no
      // room.
      if (ext == null ? edid.getBlock0().addDescriptor(d) : ext.addBlock0Descriptor(d))
      {
        refresh(d);
      }
      else
      {
        message("This block has no room for another descriptor.");
      }
    });
  } // end of NewDTDPanel

  public void ChangeToDTDPanel(String cmd, boolean b0before)
  {
    if (selectedDescriptor() == null)
    {
      return;
    }
    Block0Descriptor d = newMonitorDescriptor(cmd);
    // The second argument is passed on to replaceSelected as its timing flag, and so to Block 0's
    // place check.
    showFields(d, true, () -> replaceSelected(d, b0before));
  } // end of ChangeToDTDPanel

  public void DeleteSelectedItem()
  {
    Node node = selectedNode();
    Object item = node == null ? null : node.getUserObject();
    CEAExtension ext = selectedExtension();
    // The delete follows the selected item's type: detailed descriptors by their descriptor index,
    // CEA descriptors by their place within their data block node.
    if (item instanceof Block0Descriptor)
    {
      removeDescriptor(ext, descriptorIndex(node, ext));
    }
    else if (item instanceof CEADescriptor)
    {
      Node blockNode = (Node) node.getParent();
      DataBlock block = (DataBlock) blockNode.getUserObject();
      block.removeDescriptor(blockNode.getIndex(node));
      // A data block without descriptors has nothing to write, so it goes with its last one.
      if (descriptorsOf(block).isEmpty())
      {
        // The data block node's place among the extension's children equals its data block index,
        // because data blocks are added first.
        ext.removeDataBlock(blockNode.getParent().getIndex(blockNode));
      }
    }
    else if (item instanceof DataBlock)
    {
      ext.removeDataBlock(node.getParent().getIndex(node));
    }
    else if (item instanceof ExtensionBlock)
    {
      // Identity with extension block 1 decides the position; any other extension block is taken
      // as position 2.
      edid.removeExtensionBlock(item == edid.getExtensionBlock(1) ? 1 : 2);
    }
    else
    {
      message("Select a descriptor, a data block or an extension block to delete.");
      return;
    }
    // Passing null leaves nothing selected, since the deleted item is gone.
    refresh(null);
  } // end of DeleteSelectedItem

  /* ---------------------------------------------------------------- CEA commands */

  public void CreateNewCEABlock()
  {
    // Two extension blocks are the most, matching the positions 1 and 2 that refresh shows.
    if (edid.getExtensionBlock(2) != null)
    {
      message("This EDID already holds two extension blocks.");
      return;
    }
    CEAExtension ext = new CEAExtension();
    edid.addExtensionBlock(ext);
    refresh(ext);
  } // end of CreateNewCEABlock

  public boolean thisCEADataBlockAlreadyExist(String cmd, Command command)
  {
    CEAExtension ext = selectedExtension();
    // Only the selected extension is searched; with no extension selected the answer is false.
    for (int i = 0; ext != null && i < ext.getNumberOfDataBlocks(); i++)
    {
      if (ext.getDataBlockName(i).equals(cmd))
      {
        message("This extension block already holds a " + cmd + ".");
        return true;
      }
    }
    return false;
  } // end of thisCEADataBlockAlreadyExist

  public void NewCEAExtPanel(String cmd)
  {
    CEAExtension ext = selectedExtension();
    if (ext == null)
    {
      message("Select a CEA extension block first.");
      return;
    }
    CEADescriptor d;
    // Some kinds start from defaults: audio format 1 with 2 channels, a vendor block with
    // identifier 000000, and HDMI with physical address 1000; an unmatched cmd gives a short video
    // descriptor.
    if (cmd.equals(DescriptorType.SHORT_AUDIO_DES.getBlockName()))
    {
      CEASAD sad = new CEASAD();
      sad.setAudioFormat(1);
      sad.setMaxNumberChannels(2);
      d = sad;
    }
    else if (cmd.equals(DescriptorType.SPKR_ALLOC_DES.getBlockName())) d = new CEASAB();
    else if (cmd.equals(DescriptorType.GENERIC_VSDB_DES.getBlockName()))
    {
      CEAGenericVSDB vsdb = new CEAGenericVSDB();
      vsdb.uploadDescriptorData("000000");
      d = vsdb;
    }
    else if (cmd.equals(DescriptorType.HDMI_VSDB_DES.getBlockName()))
    {
      CEAHdmiVSB vsb = new CEAHdmiVSB();
      vsb.setPhysicalAddr("1000");
      d = vsb;
    }
    else if (cmd.equals(DescriptorType.COLORIMETRY_DES.getBlockName())) d = new CEACLD();
    else if (cmd.equals(DescriptorType.VIDEO_CAP_DES.getBlockName())) d = new CEAVCD();
    else d = new CEASVD();
    showFields(d, true, () -> {
      // The descriptor is added on OK only once all its fields were taken.
      ext.addExtensionDescriptor(d);
      refresh(d);
    });
  } // end of NewCEAExtPanel

  public void MoveBlockUp()
  {
    // Both moves pass the same two positions to swapExtensionBlocks, in opposite order.
    moveBlocks(3, 2);
  } // end of MoveBlockUp

  public void MoveBlockDown()
  {
    moveBlocks(2, 3);
  } // end of MoveBlockDown

  private void moveBlocks(int from, int to)
  {
    // A move needs a second extension block to swap with.
    if (edid.getExtensionBlock(2) == null)
    {
      message("There is only one extension block: nothing to move.");
      return;
    }
    String error = edid.swapExtensionBlocks(from, to);
    if (error != null)
    {
      message(error);
    }
    // The previously selected object is looked for again in the rebuilt tree.
    refresh(selectedNode() == null ? null : selectedNode().getUserObject());
  } // end of moveBlocks

  /* ---------------------------------------------------------------- files and the 882 */

  /** Reads an EDID into a new Edid; it replaces the one on screen only when no message comes back. */
  private void load(Function<Edid, String> loader)
  {
    // Loading into a fresh Edid leaves the one on screen untouched when reading fails.
    Edid loaded = new Edid();
    String answer;
    try
    {
      // The loader answers null on success and a message otherwise; a RuntimeException is turned
      // into such a message.
      answer = loader.apply(loaded);
    }
    catch (RuntimeException e)
    {
      answer = "The EDID could not be read: " + e;
    }
    if (answer != null)
    {
      JOptionPane.showMessageDialog(this, answer, "EDID not loaded", JOptionPane.WARNING_MESSAGE);
      return;
    }
    edid = loaded;
    refresh(edid.getBlock0());
  } // end of load

  /** Shows a message that GeneratorCommunicator answered; null means done. */
  private void answer(String text)
  {
    if (text != null)
    {
      message(text);
    }
  } // end of answer

  public void OpenFileFromPC()
  {
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
    {
      return;
    }
    File file = chooser.getSelectedFile();
    load(loaded -> {
      // try-with-resources closes the reader on every path, and an IOException becomes the
      // returned message.
      try (BufferedReader reader = new BufferedReader(new FileReader(file)))
      {
        return loaded.parseEDID(reader);
      }
      catch (IOException e)
      {
        return "Cannot read " + file + ": " + e.getMessage();
      }
    });
  } // end of OpenFileFromPC

  /** The EDID's hex text, or null after showing the ERROR answer that the model gives in its place. */
  private String edidText()
  {
    String text = edid.buildTextEDID();
    // An ERROR anywhere in the text refuses it; Block 0's own error is shown when it has one,
    // otherwise the whole text.
    if (text.contains("ERROR"))
    {
      String block0 = edid.getBlock0().extractBlockData();
      message(block0.startsWith("ERROR") ? block0 : text);
      return null;
    }
    return text;
  } // end of edidText

  public void SaveEdidToPC()
  {
    // The text is checked before the save dialog opens, so a bad EDID never asks for a file.
    if (edidText() != null && chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      edid.buildEDID(chooser.getSelectedFile());
    }
  } // end of SaveEdidToPC

  public void ExitEdidApp()
  {
    // The connection is closed before the window goes, and the process exits only when
    // EdidEditor.startUpApp is set.
    disconnect();
    dispose();
    if (EdidEditor.startUpApp != null)
    {
      System.exit(0);
    }
  } // end of ExitEdidApp

  public void disconnect()
  {
    communicator.disconnect();
  } // end of disconnect

  public void Config882Addr()
  {
    // The dialog answers null when cancelled, which leaves the address as it was.
    String address = JOptionPane.showInputDialog(this, "Address of the 882:", communicator.get882Address());
    if (address == null)
    {
      return;
    }
    // After a new address, the instrument's support is checked and the port menus are refilled
    // from its counts.
    answer(communicator.set882Address(address.trim()));
    if (!communicator.isSupportedInstrument())
    {
      message("The instrument at " + address.trim() + " is not a supported 882.");
    }
    rebuildPortMenus();
  } // end of Config882Addr

  public void OpenFileFrom882()
  {
    String listing = communicator.getFileListing();
    // The error prefix is matched without regard to case.
    if (listing.toUpperCase().startsWith("ERROR"))
    {
      message(listing);
      return;
    }
    if (listing.isBlank())
    {
      message("There are no EDID files on the 882.");
      return;
    }
    // Names are split on runs of commas and line breaks, so "a.xml,b.xml\r\n" gives {"a.xml",
    // "b.xml"}.
    String[] names = listing.trim().split("[,\\r\\n]+");
    Object name = JOptionPane.showInputDialog(this, "EDID file on the 882:", "Open from 882",
        JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
    if (name != null)
    {
      load(loaded -> communicator.loadXMLFileFrom882(name.toString(), loaded));
    }
  } // end of OpenFileFrom882

  public void OpenFileFromDevOn882(int port)
  {
    load(loaded -> communicator.loadEDIDFromDUT(port, loaded));
  } // end of OpenFileFromDevOn882

  public void SaveEdidTo882()
  {
    String text = edidText();
    // The name is asked for only when the text is valid; a cancelled dialog gives null, and
    // nothing is sent.
    String name = text == null ? null : JOptionPane.showInputDialog(this, "File name on the 882:");
    if (name != null)
    {
      answer(communicator.saveEDIDTo882(text, name.trim()));
    }
  } // end of SaveEdidTo882

  public void SaveToDevOn882(int port)
  {
    String text = edidText();
    if (text != null)
    {
      answer(communicator.saveEDIDToDUT(port, text));
    }
  } // end of SaveToDevOn882

  public void UseEdidOn882(int port)
  {
    String text = edidText();
    if (text != null)
    {
      answer(communicator.useEDIDOn882(text, port));
    }
  } // end of UseEdidOn882

  public void GenerateEDIDReport()
  {
    showReport("/Edid_Data.htm", false);
  } // end of GenerateEDIDReport

  public void GenerateComplianceTest()
  {
    showReport("/Edid_Compliance.htm", true);
  } // end of GenerateComplianceTest

  /** Has the 882 test the EDID on screen, then shows one of its reports from its web server. */
  private void showReport(String reportFile, boolean compliance)
  {
    String text = edidText();
    // The report is generated only for valid text. When the text is null, edidText has already
    // shown its message and answer(null) adds nothing.
    String error = text == null ? null : communicator.generateViewEDIDReports(text);
    if (text == null || error != null)
    {
      answer(error);
      return;
    }
    // Support for the compliance test is checked only after the reports were generated.
    if (compliance && !communicator.supportsComplianceTest())
    {
      message("The 882 does not run the compliance test.");
      return;
    }
    // The report URL joins the instrument's address, its report path and the file name.
    String url = "http://" + communicator.get882Address() + communicator.GetReportPathFrom882() + reportFile;
    // The one shared report frame is emptied and refilled, so each new report replaces the last.
    HTMLPanel.frame.getContentPane().removeAll();
    HTMLPanel.frame.getContentPane().add(new HTMLPanel(url, null));
    HTMLPanel.frame.pack();
    HTMLPanel.frame.setVisible(true);
  } // end of showReport

  public void SaveEdidReport(boolean compliance)
  {
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      // The compliance flag picks which report is fetched and saved to the chosen file.
      answer(communicator.getReportFileFrom882(chooser.getSelectedFile(), compliance));
    }
  } // end of SaveEdidReport
} // end of EDIDEditorUI
