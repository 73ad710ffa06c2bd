/*
 * Builds a fixed catalogue of Componente entries once, when the class loads, keyed by dotted code.
 * The entries are kept both as a flat lookup map and as a forest of top-level entries with nested
 * children. The static block fills both through add, and getComponente looks codes up. mkTree
 * turns the forest into a fresh Swing tree under a "Componentes" root on each call.
 */
package components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class ArbolComponentes
{
	/**
	 * Holds top-level entries only, in insertion order; children hang off their parent Componente.
	 */
	private static final List<Componente> componentes = new ArrayList<Componente>();
	private static final Map<String, Componente> registro = new HashMap<String, Componente>();
	
	static
	{
		add("info",       "Información");
		add("info.adm",   "Información: datos objeto de la Función Pública");
		add("info.per",   "Datos de carácter personal");
		add("info.per.b", "nivel básico");
		add("info.per.m", "nivel medio");
		add("info.per.a", "nivel alto");
		add("info.keys",  "Claves criptográficas");
		
		add("S",          "Servicios");
		add("S.email",    "Mensajería electrónica");
		add("S.www",      "Servidor www");
		add("S.ext",      "... contratados a un proveedor externo");
		
		add("SW",         "Aplicaciones");
		add("SW.des",     "... con desarrollo propio o subcontratado");
		
		add("HW",         "Equipos informáticos");
		
		add("COM",        "Comunicaciones");
		
		add("media",      "Soportes de información");
		
		add("L",          "Instalaciones");
		
		add("P",          "Personal");

	}
	
	/**
	 * A parent must be added before its children. For "info.per.b" the parent code is "info.per",
	 * and an unregistered parent makes registro.get return null and the call fail.
	 */
	private static void add(String codigo, String nombre)
	{
		Componente componente = new Componente(codigo, nombre);
		registro.put(codigo, componente);
		// el padre es el código hasta el último punto
		int dot = codigo.lastIndexOf('.');
		if (dot < 0)
			componentes.add(componente);
		else
		{
			String codigoPadre = codigo.substring(0, dot);
			Componente padre = registro.get(codigoPadre);
			padre.add(componente);
		}
	}
	public static Componente getComponente(String codigo)
	{
		return registro.get(codigo);
	}
	
	public static DefaultMutableTreeNode mkTree()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Componentes");
		for (Componente componente: componentes)
			root.add(mkTree(componente));
		return root;
	}
	private static DefaultMutableTreeNode mkTree(Componente componente)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(componente);
		for (Componente sub: componente.getSubcomponentes())
			node.add(mkTree(sub));
		return node;
	}
}
