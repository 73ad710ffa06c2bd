package trees;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Árbol que sirve de renderer a la columna JTree.class de una tabla: en cada
 * fila de la tabla pinta la fila del árbol con el mismo índice. Árbol y tabla
 * deben usar la misma altura de fila.
 */
public class TreeInTable extends JTree implements TableCellRenderer {

    private int visibleRow;
    private int tableHeight;

    public TreeInTable(TreeModel model) {
        super(model);
    }

    /**
     * El árbol entero ocupa la columna, desde arriba; paint lo desplaza a la
     * fila que se pinta.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, 0, width, tableHeight);
    }

    @Override
    public void paint(Graphics g) {
        g.translate(0, -visibleRow * getRowHeight());
        super.paint(g);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        visibleRow = row;
        tableHeight = table.getHeight();
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
