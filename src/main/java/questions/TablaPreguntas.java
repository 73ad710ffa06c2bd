package questions;

import controls.Estado;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Table model whose rows are the rows the tree currently shows, so the row count changes as nodes
 * expand or collapse. The columns are compliance, state and the tree column.
 */
public class TablaPreguntas extends AbstractTableModel {

    /**
     * Column indices run consecutively from 0 and index into headers, so their order must match
     * the header array.
     */
    public final static int COL_SATISFACTION = 0;
    public final static int COL_STATUS = COL_SATISFACTION + 1;
    public final static int COL_TREE = COL_STATUS + 1;
    private final static String[] headers = { "cumple", "estado", "preguntas" };

    private final JTree tree;

    public TablaPreguntas(final JTree tree) {
        this.tree = tree;
    }

    /**
     * Obtiene el objeto a visualizar en un determinado nodo, teniendo en cuenta
     * el recorrido que realiza el árbol.
     * @param row fila del árbol
     * @return objeto de usuario del nodo mostrado en la fila
     */
    private Object getObject(int row) {

        // getPathForRow returns null for a row outside the displayed range, and the next line
        // would then fail.
        final TreePath treePath = tree.getPathForRow(row);

        // Para obtener el nodo que se muestra en la fila, accedemos al
        // último elemento de la ruta del árbol. Suponemos que la ruta
        // tiene al menos un nodo.

        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();

        return node.getUserObject();
    }

    /**
     * Returns the nearest Pregunta on the path, starting at the row's own node and moving towards
     * the root. Returns null when no node on the path holds one.
     */
    Pregunta getPregunta( int row ) {

        final TreePath treePath = tree.getPathForRow(row);

        // Recorremos los nodos por los que pasa la ruta del árbol hasta encontrar
        // la pregunta.

        final Object[] path = treePath.getPath();
        for (int i = path.length - 1; i >= 0; i--) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[i];
            final Object object = node.getUserObject();
            if (object instanceof Pregunta) {
                return (Pregunta) object;
            }
        }

        return null;
    }

    @Override
    public int getColumnCount() {
        return headers.length;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == COL_SATISFACTION) {
            return Color.class;
        } else if (columnIndex == COL_STATUS) {
            return Estado.class;
        } else if (columnIndex == COL_TREE) {
            return JTree.class;
        } else {
            return String.class;
        }
    }

    @Override
    public String getColumnName(final int columnIndex) {
        return headers[columnIndex];
    }

    @Override
    public int getRowCount() {
        return tree.getRowCount();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {

        // A row whose node holds anything other than a Pregunta shows empty cells in every column.
        final Object object = getObject(rowIndex);
        if (!(object instanceof Pregunta)) {
            return null;
        }
        final Pregunta pregunta = (Pregunta) object;

        if (columnIndex == COL_SATISFACTION) {
            return pregunta.getCompliance();
        } else if (columnIndex == COL_STATUS) {
            return pregunta.getEstado();
        } else if (columnIndex == COL_TREE) {
            // The tree column gets no value from this model.
            return null;
        } else {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Only the state column is editable, and never on row 0, the first displayed row.
        return rowIndex > 0 && columnIndex == COL_STATUS;
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // Applies the same rule as isCellEditable. A value that is not an Estado is ignored.
        if (rowIndex == 0 || columnIndex != COL_STATUS) {
            return;
        }

        if (!(aValue instanceof Estado)) {
            return;
        }
        final Estado estado = (Estado) aValue;

        final Object object = getObject(rowIndex);
        if (!(object instanceof Pregunta)) {
            return;
        }
        final Pregunta pregunta = (Pregunta) object;

        pregunta.setEstado(estado);
        // Reports a full data change, so every row is redrawn, not only this cell.
        fireTableDataChanged();
    }
}
