/*
 * Opens or closes a tree row when the left button is pressed over the tree column of the table. It
 * then tells the table model its data changed, so the table re-reads the visible rows.
 */
package questions;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;

public class QuestionsMouseListener extends MouseAdapter
{
  private final JTree tree;
  private final JTable table;
  private final AbstractTableModel tableModel;

  public QuestionsMouseListener(JTree questionsTree, JTable table)
  {
    super();
    tree = questionsTree;
    this.table = table;
    tableModel = (AbstractTableModel) table.getModel();
  }

  public void mousePressed(MouseEvent me)
  {
    if (me.getButton() == MouseEvent.BUTTON1)
    {
      leftButton(me);
    }
  }

  private void leftButton(MouseEvent me)
  {
    Point point = me.getPoint();

    // The table row index is used directly as the tree row, so both must list rows in the same
    // order. Presses outside any row, or in other columns, are ignored.
    int row = table.rowAtPoint(point);
    if (row < 0)
    {
      return;
    }

    int column = table.columnAtPoint(point);
    if (column != TablaPreguntas.COL_TREE)
    {
      return;
    }

    // toggle the clicked row
    if (tree.isExpanded(row))
    {
      tree.collapseRow(row);
    }
    else
    {
      tree.expandRow(row);
    }
    tableModel.fireTableDataChanged();
  }
}
