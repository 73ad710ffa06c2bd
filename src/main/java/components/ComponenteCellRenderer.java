/*
 * Draws each node of the components tree as one shared check box, ticked when the GUI's current
 * scenario contains that node's Componente.
 */
package components;

import gui.GUIControles;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ComponenteCellRenderer implements TreeCellRenderer
{
	/**
	 * The same instance is returned for every cell, so each call must set both its selection and
	 * its text.
	 */
	private final JCheckBox checkBox;
	private final GUIControles gui;
	
	public ComponenteCellRenderer(GUIControles gui)
	{
		this.gui = gui;
		checkBox = new JCheckBox();
		checkBox.setOpaque(true);
		checkBox.setBackground(UIManager.getColor("Tree.textBackground"));
		checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
	}
	@Override
	public Component getTreeCellRendererComponent(
			JTree tree, Object value, 
			boolean isSelected, boolean expanded, 
			boolean leaf, int row, boolean hasFocus)
	{
		try
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object object = node.getUserObject();
			if (object instanceof Componente)
			{
				Componente componente = (Componente) object;
				checkBox.setSelected(gui.getEscenario().existeComponente(componente));
				checkBox.setText(value.toString());
				return checkBox;
			}
		}
		catch (Exception ex)
		{
		}
		// Nodes without a Componente, such as the root, and any failure while querying the
		// scenario fall through to an unticked box.
		checkBox.setSelected(false);
		checkBox.setText(value.toString());
		return checkBox;
	}
}
