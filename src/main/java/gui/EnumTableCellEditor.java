package gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edits a cell with a combo box that lists the constants of the enum, in declaration order.
 */
public class EnumTableCellEditor extends DefaultCellEditor
{
  public EnumTableCellEditor(Class<? extends Enum<?>> enumClass)
  {
    super(new JComboBox<Object>(enumClass.getEnumConstants()));
  }
}
