package controls;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Estado.toString(), so NOSE shows as an empty cell. A null estado, which Estado.fromSave
 * gives for unreadable text, shows empty too.
 */
public class EstadoCellRenderer extends DefaultTableCellRenderer {
}
