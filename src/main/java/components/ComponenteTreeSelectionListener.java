/*
 * Turns a selection in the components tree into a toggle: each newly selected node's Componente is
 * switched in the scenario, then the selection is cleared and the GUI refreshed.
 */
package components;

import gui.GUIControles;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ComponenteTreeSelectionListener implements TreeSelectionListener
{
	private final GUIControles gui;
	private final JTree tree;
	
	public ComponenteTreeSelectionListener(GUIControles gui, JTree tree)
	{
		this.gui = gui;
		this.tree = tree;
	}

	@Override
	public void valueChanged(TreeSelectionEvent tse)
	{
		TreePath[] paths = tse.getPaths();
		if (paths == null)
			return;
		for (int i=0; i<paths.length; i++)
		{
			try
			{
				if (tse.isAddedPath(i))
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
					Componente componente = (Componente) node.getUserObject();
					
					gui.getEscenario().toggle(componente);
					// Clearing the selection lets the same node be clicked again to toggle back;
					// the event this fires carries only removed paths, so isAddedPath skips it.
					tree.removeSelectionPath(paths[i]);
					
					gui.update();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

}
