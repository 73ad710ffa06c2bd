package gui;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Fills the cell with the colour it holds. A null colour leaves the table's background.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer
{
  @Override
  protected void setValue(Object value)
  {
    setBackground((Color) value);
  }
}
