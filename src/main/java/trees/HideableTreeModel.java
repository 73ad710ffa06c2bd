package trees;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * HideableTreeModel presents a view on the underlying MutableTreeNodes,
 * but only those that are "visible."
 */
public class HideableTreeModel extends TreeNodeTreeModel {

    public HideableTreeModel(TreeNode root) {
        super(root);
    }

    /**
     * Devuelve <b>true</b> si el nodo dado debe ser visible.
     * Esto sucede también cuando el nodo no es del tipo correcto.
     *
     * @param node
     * @return booleano
     */
    public boolean isNodeVisible(final Object node) {

        // Siempre es visible el nodo raíz.

        if (node == this.getRoot()) {
            return true;
        }

        // Se considerarán otros nodos visibles en el caso de que no sea del
        // tipo esperado.

        if (node instanceof HideableMutableTreeNode) {
            return ((HideableMutableTreeNode) node).isVisible();
        } else {
            return true;
        }
    }

    /**
     * Modifica la visibilidad del nodo dado.
     *
     * @param node  nodo a manipular
     * @param visible  booleano
     *
     * @return true si la operación puedo hacerse
     */
    public boolean setNodeVisible(final Object node, final boolean visible) {

        // No tocaremos el nodo raíz.

        if (node == getRoot()) {
            return false;
        }

        // No hacemos nada si el nodo no puede ocultarse

        if (!(node instanceof HideableMutableTreeNode)) {
            return false;
        }
        final HideableMutableTreeNode n = (HideableMutableTreeNode) node;

        // No hacemos nada si el nodo ya tiene la visibilidad exigida.

        if (visible == n.isVisible()) {
            return true;
        }

        final TreeNode parent = n.getParent();

        // Si se pide hacer visible el nodo, lo insertamos a partir del padre
        // y se envía un evento de inserción.

        if (visible) {

            // Sets the flag before asking for the index, since getIndexOfChild returns -1 for a
            // hidden child.
            n.setVisible(visible);
            final int index = this.getIndexOfChild(parent, n);
            super.nodeInserted(parent, n, index);
        }

        // Si se pide ocultar el nodo, se calcula su índice antes de ocultarlo
        // y se envía un evento de remoción.

        else {
            // Takes the index while the node is still visible; once hidden, getIndexOfChild would
            // return -1.
            final int index = this.getIndexOfChild(parent, n);
            n.setVisible(visible);
            super.nodeRemoved(parent, n, index);
        }
        return true;
    }

    /**
     * Devuelve <b>true</b> si todos los nodos son visibles desde
     * el nodo dado.
     */
    public boolean isPathToNodeVisible(final Object node) {
        // A hidden ancestor makes the node unreachable even if its own flag is true. The root and
        // plain nodes always count as visible.
        final Object[] objects = this.getPathToRoot(node);
        for (Object path : objects) {
            if (!this.isNodeVisible(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hace visibles todos los nodos entre el nodo dado y el raíz.
     *
     * @param node
     */
    public void ensurePathToNodeVisible(final Object node) {
        final Object[] objects = this.getPathToRoot(node);
        for (Object path : objects) {
            // setNodeVisible leaves the root and nodes that are not HideableMutableTreeNode
            // untouched. Every other node on the path is shown, with an insertion event for each
            // one that was hidden.
            this.setNodeVisible(path, true);
        }
    }

    @Override
    public Object getChild(Object parent, int index) {
        if (!(parent instanceof TreeNode)) {
            return null;
        }
        TreeNode p = (TreeNode) parent;
        // j counts the visible children seen so far, so index refers to positions among visible
        // children only. For children A, hidden B and C, index 1 returns C.
        int j = -1;
        for (int i = 0; i < p.getChildCount(); i++) {
            TreeNode pc = p.getChildAt(i);
            if (isNodeVisible(pc)) {
                j++;
            }
            if (j == index) {
                return pc;
            }
        }
        return null;
    }

    @Override
    public int getChildCount(Object parent) {
        // Counts only visible direct children; the contents of a hidden child are not counted.
        int count = 0;
        if (!(parent instanceof TreeNode)) {
            return count;
        }
        TreeNode p = (TreeNode) parent;
        for (int i = 0; i < p.getChildCount(); i++) {
            TreeNode pc = p.getChildAt(i);
            if (isNodeVisible(pc)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        int index = -1;
        if (!(parent instanceof TreeNode && child instanceof TreeNode)) {
            return index;
        }
        TreeNode p = (TreeNode) parent;
        TreeNode c = (TreeNode) child;
        if (!isNodeVisible(c)) {
            return index;
        }
        // The result is the number of visible siblings before the child. For children A, hidden B
        // and C, C gets index 1. A hidden child gets -1.
        index = 0;
        for (int i = 0; i < p.getChildCount(); i++) {
            TreeNode pc = p.getChildAt(i);
            if (pc.equals(c)) {
                return index;
            }
            if (isNodeVisible(pc)) {
                index++;
            }
        }
        // When the child is not found under parent, the result equals the parent's visible child
        // count, not -1.
        return index;
    }

    /**
     * Un método que muestra la visibilidad de los nodos.
     */
    public static void main(String[] args) {

        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        HideableMutableTreeNode root = new HideableMutableTreeNode("root");

        // Un nodo visible

        root.add(new HideableMutableTreeNode("child_1"));

        // Un nodo inicialmente NO visible con dos hijos visibles.

        HideableMutableTreeNode c2 = new HideableMutableTreeNode("child_2");
        // child_2 starts hidden, so child_2_A and child_2_B cannot be reached until the toggle
        // shows it.
        c2.setVisible(false);

        HideableMutableTreeNode c2a = new HideableMutableTreeNode("child_2_A");
        c2.add(c2a);
        c2.add(new HideableMutableTreeNode("child_2_B"));
        root.add(c2);

        // Otro nodo 'intruso'.

        HideableMutableTreeNode c3 = new HideableMutableTreeNode("child_3");
        HideableMutableTreeNode cC = new HideableMutableTreeNode("child_3_C");
        // A hidden node under a visible parent: only child_3_D is listed under child_3.
        cC.setVisible(false);
        c3.add(cC);

        c3.add(new HideableMutableTreeNode("child_3_D"));
        root.add(c3);

        root.add(new HideableMutableTreeNode("child_4"));
        root.add(new HideableMutableTreeNode("child_5"));

        // Plain DefaultMutableTreeNode nodes cannot be hidden and always appear.
        DefaultMutableTreeNode c6 = new DefaultMutableTreeNode("child_6");
        c6.add(new DefaultMutableTreeNode("child_6_A"));
        c6.add(new DefaultMutableTreeNode("child_6_B"));
        root.add(c6);

        final HideableTreeModel model = new HideableTreeModel(root);

        JTree tree = new JTree(model);
        f.getContentPane().add(new JScrollPane(tree), "Center");

        JButton b = new JButton("toggle");
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each press flips child_2, and setNodeVisible sends the matching insert or remove
                // event.
                model.setNodeVisible(c2, !model.isNodeVisible(c2));
            }
        });
        f.getContentPane().add(b, "South");
        f.pack();
        f.setSize(300, 500);
        f.setVisible(true);
    }
}
