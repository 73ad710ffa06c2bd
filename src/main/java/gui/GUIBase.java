package gui;

import controls.Estado;
import controls.EstadoCellRenderer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import trees.TreeInTable;

import xml.XmlWriter;

/**
 * What the main panels share: a "Fichero" menu that loads and saves the work as XML inside one
 * "sistema" element, and the table with a tree column. It works inside either an applet or a frame.
 */
abstract class GUIBase extends JPanel
{
  private static final int ROW_HEIGHT = 18;

  JFrame frame; // if application
  final Container container; // content pane or applet

  private Preferences prefs;
  private File file;
  private JFileChooser fileChooser;

  /**
   * Stores only the target container. The public constructors then add the menu bar and the
   * contents.
   */
  GUIBase(Container container)
  {
    this.container = container;
    this.setFocusable(true);
    this.requestFocusInWindow();
  }

  /**
   * Reads the first "sistema" element of an opened file; null when the file has none.
   */
  abstract void load(Node tag_sistema);

  /**
   * Writes the contents of the "sistema" element.
   */
  abstract void save(XmlWriter xmlw);

  JMenuBar mkMenuBar()
  {
    OpenAction openAction = new OpenAction();
    SaveAction saveAction = new SaveAction();
    SaveAsAction saveAsAction = new SaveAsAction();

    JMenuBar menuBar = new JMenuBar();

    JMenu fileMenu = new JMenu("Fichero");
    fileMenu.add(openAction);
    fileMenu.add(saveAction);
    fileMenu.add(saveAsAction);

    menuBar.add(fileMenu);

    return menuBar;
  }

  /**
   * A table over tableModel whose column colTree shows the rows of tree, with the compliance
   * colours and the estado renderer and editor.
   */
  JTable mkTable(TreeInTable tree, AbstractTableModel tableModel, int colTree)
  {
    JTable table = new JTable(tableModel);
    table.setRowHeight(ROW_HEIGHT);
    // The table and the tree use the same row height so that tree rows drawn inside the cells line
    // up with the table rows.
    tree.setRowHeight(ROW_HEIGHT);
    table.setGridColor(Color.LIGHT_GRAY);
    table.setDefaultRenderer(JTree.class, tree);

    table.setDefaultRenderer(Color.class, new ColorCellRenderer());

    table.setDefaultRenderer(Estado.class, new EstadoCellRenderer());
    table.setDefaultEditor(Estado.class, new EnumTableCellEditor(Estado.class));

    TableColumnModel columnModel = table.getColumnModel();

    for (int col = 0; col < columnModel.getColumnCount(); col++)
    {
      TableColumn column = columnModel.getColumn(col);
      // Checked before colTree, so a tree column at index 0 or 1 would get the narrow 60-pixel
      // width instead.
      if ((col == 0) || (col == 1)) // estado, compliance
      {
        column.setPreferredWidth(60);
        column.setMaxWidth(60);
      }
      else if (col == colTree)
      {
        column.setPreferredWidth(500);
      }

    }

    return table;
  }

  /**
   * Expands or collapses every path from the root down to depth levels.
   */
  void expandAll(JTree tree, boolean expand, int depth)
  {
    TreeNode root = (TreeNode) tree.getModel().getRoot();

    // Traverse tree from root
    expandAll(tree, new TreePath(root), expand, depth);
  }

  private void expandAll(JTree tree, TreePath parent, boolean expand, int depth)
  {
    // Once depth runs out, expand becomes false for this node and everything below it, so those
    // nodes are collapsed even on an expand call.
    expand &= (depth > 0);

    // Traverse the children that the tree's model shows, so that a hidden node is never marked
    // expanded: shown again later, it would stay folded while the tree took it as expanded.
    TreeModel model = tree.getModel();
    Object node = parent.getLastPathComponent();
    for (int i = 0; i < model.getChildCount(node); i++)
    {
      TreePath path = parent.pathByAddingChild(model.getChild(node, i));
      expandAll(tree, path, expand, depth - 1);
    }

    // Expansion or collapse must be done bottom-up
    if (expand)
    {
      tree.expandPath(parent);
    }
    else
    {
      tree.collapsePath(parent);
    }
  }

  /**
   * Always shows the open dialog, preselecting the last file stored in the preferences.
   */
  private void load()
  {
    try
    {
      if ( file == null)
      {
        String last = getPreference("file");
        if ( last != null)
        {
          file = new File(last);
        }
      }

      if ( fileChooser == null)
      {
        fileChooser = new JFileChooser();
      }
      if ( file != null)
      {
        fileChooser.setSelectedFile(file);
      }

      fileChooser.setDialogTitle("carga de ...");

      int returnValue = fileChooser.showOpenDialog(null);

      if (returnValue != JFileChooser.APPROVE_OPTION)
      {
        return;
      }

      // The file and the preference are set before parsing, so after a failed parse a later Save
      // still writes to this file.
      file = fileChooser.getSelectedFile();
      if ( file == null)
      {
        return;
      }

      setPreference("file", file.getCanonicalPath());

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // no external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(file);

      doc.getDocumentElement().normalize();

      NodeList nodeList = doc.getElementsByTagName("sistema");

      // item(0) is null when there is no "sistema" element, and the tree's load then only
      // resets every state. Only the first such element is read.
      Node tag_sistema = nodeList.item(0);

      load(tag_sistema);
    }
    catch (Exception e)
    {
      // Any failure is reported in a dialog. Because states are reset before reading, the tree
      // keeps whatever the load had reached.
      JOptionPane.showMessageDialog(null, e.toString(), "carga",
              JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Prompts only when no file is known; otherwise it overwrites the current file without asking.
   * Cancelling leaves file null, so the next Save prompts again.
   */
  private void save()
  {
    try
    {
      if ( file == null)
      {
        String last = getPreference("file");
        if ( last != null)
        {
          file = new File(last);
        }

        if ( fileChooser == null)
        {
          fileChooser = new JFileChooser();
        }
        if ( file != null)
        {
          fileChooser.setSelectedFile(file);
        }

        fileChooser.setDialogTitle("guarda en ...");

        int returnValue = fileChooser.showSaveDialog(null);

        if (returnValue != JFileChooser.APPROVE_OPTION)
        {
          return;
        }

        file = fileChooser.getSelectedFile();
        if ( file == null)
        {
          return;
        }

        setPreference("file", file.getCanonicalPath());
      }

      // The whole tree is wrapped in one "sistema" element, the tag that load looks for.
      XmlWriter xmlw = new XmlWriter(file);
      xmlw.openTag("sistema");
      save(xmlw);
      xmlw.closeTag("sistema");
      xmlw.close();
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(null, e.toString(),
              "guarda", JOptionPane.ERROR_MESSAGE );      
    }

  }

  private class OpenAction extends AbstractAction
  {
    OpenAction()
    {
      super("Abrir");
    }

    public void actionPerformed(ActionEvent ae)
    {
      load();
    }
  }

  private class SaveAction extends AbstractAction
  {
    SaveAction()
    {
      super("Guardar");
    }

    public void actionPerformed(ActionEvent ae)
    {
      save();
    }
  }

  private class SaveAsAction extends AbstractAction
  {
    SaveAsAction()
    {
      super("Guardar como ...");
    }

    public void actionPerformed(ActionEvent ae)
    {
      // Clearing the file forces save to show the dialog.
      file = null;
      save();
    }
  }

  // Preferences

  private String getPreference(String key)
  {
    // Created lazily; getPreference and setPreference both use the same "ENS" node.
    if ( prefs == null)
    {
      prefs = Preferences.userRoot().node("ENS");
    }

    return prefs.get(key, null);
  }

  private void setPreference(String key, String val)
  {
    if ( prefs == null)
    {
      prefs = Preferences.userRoot().node("ENS");
    }

    prefs.put(key, val);
  }

}
