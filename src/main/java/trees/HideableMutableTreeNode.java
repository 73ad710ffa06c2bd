/*
 * Tree node that carries a visibility flag, true by default, which setVisible changes and
 * isVisible reads; the constructors pass their arguments unchanged to DefaultMutableTreeNode, so
 * children and user object behave as usual.
 */
package trees;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tiene un flag de visibilidad al nodo gestionado.
 */
public class HideableMutableTreeNode extends DefaultMutableTreeNode {

    public boolean visible = true;

    public HideableMutableTreeNode() {
        super();
    }

    public HideableMutableTreeNode(Object userObject) {
        super(userObject);
    }

    public HideableMutableTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
