/*
 * Table model that shows the visible rows of a JTree as table rows, one per row, with columns for
 * compliance colour, state, the tree itself and a comment. Each call resolves a row index through
 * tree.getPathForRow to the node's user object, so the model keeps no copy of the data and follows
 * the tree's current expansion. Only rows holding a Control show values. State and comment edits
 * write straight into that Control and then refresh the whole table.
 */
package controls;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TablaControles extends AbstractTableModel {
  public static final int COL_SATISFACTION = 0;
  public static final int COL_STATUS = 1;
  public static final int COL_TREE = 2;
  public static final int COL_COMMENT = 3;
  private static final String[] headers = new String[] {
    "cumple", "estado", "controles", "comentario"
  };
  
  private final JTree tree;
  
  public TablaControles(JTree tree) {
    this.tree = tree;
  }
  
  private Object getObject(int row) {
    TreePath treePath = tree.getPathForRow(row);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
    return node.getUserObject();
  }
  
  /**
   * Walks the path from the row's node up to the root and returns the nearest Control, the node
   * itself included; returns null when no node on the path holds one.
   */
  Control getControl(int row) {
    TreePath treePath = tree.getPathForRow(row);
    Object[] path = treePath.getPath();
    for(int n = path.length - 1; n >= 0; n--) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[n];
      Object object = node.getUserObject();
      if(object instanceof Control) return (Control) object;
    }
    return null;
  }
  
  @Override
  public int getColumnCount() {
    return headers.length;
  }

  @Override
  public Class<?> getColumnClass(int col) {
    if(col == COL_SATISFACTION) return Color.class;
    if(col == COL_STATUS) return Estado.class;
    // JTable chooses renderers and editors by this class, so the tree column can get its own
    // renderer.
    if(col == COL_TREE) return JTree.class;
    if(col == COL_COMMENT) return String.class;
    return String.class;
  }

  @Override
  public String getColumnName(int col) {
    return headers[col]; 
  }

  @Override
  public int getRowCount() {
    return tree.getRowCount();
  }

  @Override
  public Object getValueAt(int row, int col) {
    Object object = getObject(row);
    if(!(object instanceof Control)) return null;
    Control control = (Control) object;

    if(col == COL_SATISFACTION) {
      return control.getCompliance();
    }
    
    if(col == COL_STATUS) return control.getEstado();
    if(col == COL_TREE) return null;
    if(col == COL_COMMENT) return control.getComentario();
    return null;
  }
  
  @Override
  public boolean isCellEditable(int row, int col) {
    // Row 0 is never editable, whatever node it shows.
    return (row > 0) && (col == COL_STATUS || col == COL_COMMENT);
  }
  
  @Override
  public void setValueAt(Object value, int row, int col) {
    if(row == 0) return;
    // A row whose object is not a Control, or a value of the wrong type, makes a cast throw; the
    // catch ends the edit with no change.
    try {
      Control control = (Control) getObject(row);
      
      if(col == COL_STATUS) {
        control.setEstado((Estado) value);
        fireTableDataChanged();
      }
      else if(col == COL_COMMENT) {
        control.setComentario((String) value);
        fireTableDataChanged();
      }
    }
    catch(Exception e) {
    }
  }
}
