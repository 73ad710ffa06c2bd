/*
 * Models one security measure in a tree: leaves store an estado and a comment, and groups derive
 * their state and colour from their children. Required flags flow down to descendants and back up
 * to ancestors. The visibility of the bound tree node follows the required flag.
 */
package controls;

import gui.GUIControles;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import trees.HideableMutableTreeNode;

import xml.XmlWriter;

public class Control
{
	private final String codigo;
	private final String texto;
	/**
	 * Set by add; it is null for top-level groups, which ends the upward walk in setRequiredAbove.
	 */
	private Control padre;
	private final List<Control> subcontroles = new ArrayList<Control>();
	private boolean required;
	private Estado estado = Estado.NOSE;
	private String comentario = "";
	private HideableMutableTreeNode treeNode;
	
	public Control(String codigo, String nombre)
	{
		this.codigo = codigo;
		texto = String.format("[%s] %s", codigo, nombre);
	}
	public String getCodigo()
	{
		return codigo;
	}

	public String toString()
	{
		return texto;
	}
	
	void add(Control control)
	{
		subcontroles.add(control);
		control.padre = this;
	}
	
	List<Control> getSubcontroles()
	{
		return subcontroles;
	}

	/**
	 * Only leaves hold a state; on a group the value is pushed to every leaf beneath it and the
	 * group's own field is left untouched.
	 */
	public void setEstado(Estado estado)
	{
		if (subcontroles.size() == 0)
		{
			this.estado = estado;
			return;
		}
		for (Control hijo: subcontroles)
			hijo.setEstado(estado);
	}
	/**
	 * A group reports the estado that every required child not in NA shares (NA if there is none),
	 * and NOSE otherwise. Children that are not required are not compared.
	 */
	public Estado getEstado()
	{
		if (subcontroles.size() == 0)
			return estado;

		Estado estado = Estado.NA;
		boolean unanimidad = true;
		for (Control hijo: subcontroles)
		{
			if (!hijo.isRequired())
				continue;
			Estado eh = hijo.getEstado();
			if (eh != Estado.NA)
			{
				if (estado == Estado.NA)
					estado = eh;
				unanimidad &= estado == eh;
			}
		}
		if (unanimidad)
			return estado;
		return Estado.NOSE;
	}
	
	/**
	 * A required leaf is red when its state is unknown or NO and otherwise takes its estado's
	 * colour; a leaf that is not required is light gray. A group returns the colour all its
	 * children share, else the worst of green, orange and red among them. For example, GREEN and
	 * LIGHT_GRAY give GREEN, and ORANGE and RED give RED.
	 */
	public Color getCompliance()
	{
		if (subcontroles.size() == 0)
		{
			if (required)
				if (estado == null || estado == Estado.NOSE || estado == Estado.NO)
					return Color.RED;
				else
					return estado.toColor();
			else
				return Color.LIGHT_GRAY;
		}
		Color global = Color.GREEN;
		Color comun = subcontroles.get(0).getCompliance();
		for (Control hijo: subcontroles)
		{
			Color hc = hijo.getCompliance();
			if (comun != hc)
				comun = null;
			global = merge(global, hc);
		}
		if (comun != null)
			return comun;
		return global;
	}
	/**
	 * Ranks GREEN below ORANGE below RED and keeps the higher; any other colour in hc leaves
	 * global unchanged.
	 */
	private Color merge(Color global, Color hc)
	{
		if (global == Color.GREEN)
			if (hc == Color.GREEN || hc == Color.ORANGE || hc == Color.RED)
				return hc;
			else
				return global;
		if (global == Color.ORANGE)
			if (hc == Color.GREEN)
				return global;
			else if (hc == Color.ORANGE || hc == Color.RED)
				return hc;
			else
				return global;
		if (global == Color.RED)
			if (hc == Color.GREEN || hc == Color.ORANGE)
				return global;
			else if (hc == Color.RED)
				return hc;
			else
				return global;
		return global;
	}

	public boolean isRequired()
	{
		return required;
	}

	/**
	 * Forces the whole subtree to the same value, then marks each ancestor required exactly when
	 * any of its children is, so clearing a group's last required child also clears the group.
	 */
	public void setRequired(boolean required)
	{
		setRequiredBelow(required);
		setRequiredAbove();
	}
	private void setRequiredAbove()
	{
		for (Control c=padre; c!=null; c=c.padre)
		{
			boolean needed = false;
			for (Control sub: c.subcontroles)
				needed |= sub.isRequired();
			c.setRequired0(needed);
		}
	}
	private void setRequiredBelow(boolean required)
	{
		setRequired0(required);
		for (Control hijo: subcontroles)
			hijo.setRequiredBelow(required);
	}
	/**
	 * Before setTreeNode has run, only the flag changes.
	 */
	private void setRequired0(boolean required)
	{
		this.required = required;
		if (treeNode != null)
			GUIControles.getControlsTreeModel().setNodeVisible(treeNode, required);
	}

	/**
	 * Syncs the new node's visibility with the current flag, since required may have been set
	 * before the tree was built.
	 */
	public void setTreeNode(HideableMutableTreeNode treeNode)
	{
		this.treeNode = treeNode;
		treeNode.setVisible(required);
	}

	void save(XmlWriter xmlw)
	{
		if (subcontroles==null || subcontroles.size()==0)
		{
			if (estado == null || estado == Estado.NOSE)
				return;
			xmlw.openTag("medida");
			xmlw.attribute("m", codigo);
			xmlw.attribute("e", estado.toSave());
			xmlw.closeTag();
			return;
		}
		for (Control control: subcontroles)
			control.save(xmlw);
	}
	
	void saveComments(XmlWriter xmlw)
	{
		if (comentario != null && comentario.length() > 0)
		{
			xmlw.openTag("comentario");
			xmlw.attribute("m", codigo);
			xmlw.write(comentario);
			xmlw.closeTag();
		}
		for (Control control: subcontroles)
			control.saveComments(xmlw);
	}

	public String getComentario()
	{
		return comentario;
	}

	public void setComentario(String comentario)
	{
		if (comentario == null)
			comentario = "";
		this.comentario = comentario;
	}
}
