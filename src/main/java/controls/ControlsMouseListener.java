/*
 * Toggles expansion of a tree row when the tree column of the controls table is clicked with the
 * primary button. Table rows match the tree's visible rows one to one, so the row index found in
 * the table is used directly on the tree.
 */
package controls;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;

public class ControlsMouseListener extends MouseAdapter {
  private final JTree tree;
  private final JTable table;
  private final AbstractTableModel tableModel;
  
  public ControlsMouseListener(JTree controlsTree, JTable table) {
    this.tree = controlsTree;
    this.table = table;
    this.tableModel = (AbstractTableModel) table.getModel();
  }
  
  @Override
  public void mousePressed(MouseEvent me) {
    // Only the primary button toggles; other buttons are ignored.
    if(me.getButton() == MouseEvent.BUTTON1) leftButton(me);
  }
  
  private void leftButton(MouseEvent me) {
    Point point = me.getPoint();
    int row = table.rowAtPoint(point);
    if(row < 0) return;
    int column = table.columnAtPoint(point);
    if(column != TablaControles.COL_TREE) return;
    
    if(tree.isExpanded(row)) tree.collapseRow(row);
    else tree.expandRow(row);
    
    // Expanding or collapsing changes the visible row count, so the whole table is told to reload.
    tableModel.fireTableDataChanged();
  }
}
