package trees;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Modelo de árbol sobre nodos TreeNode. Las subclases deciden qué hijos se ven
 * (getChild, getChildCount, getIndexOfChild) y avisan de cada hijo que aparece
 * o desaparece con nodeInserted y nodeRemoved.
 */
public class TreeNodeTreeModel extends DefaultTreeModel {

    public TreeNodeTreeModel(TreeNode root) {
        super(root);
    }

    /**
     * Ruta desde la raíz hasta el nodo dado, ambos incluidos.
     */
    public Object[] getPathToRoot(Object node) {
        return getPathToRoot((TreeNode) node);
    }

    /**
     * Avisa a los oyentes de que child aparece bajo parent en la posición
     * visible index.
     */
    public void nodeInserted(TreeNode parent, TreeNode child, int index) {
        fireTreeNodesInserted(this, getPathToRoot(parent), new int[] { index }, new Object[] { child });
    }

    /**
     * Avisa a los oyentes de que child, que estaba en la posición visible
     * index, ya no está bajo parent.
     */
    public void nodeRemoved(TreeNode parent, TreeNode child, int index) {
        fireTreeNodesRemoved(this, getPathToRoot(parent), new int[] { index }, new Object[] { child });
    }
}
