/*
 * Holds the fixed catalogue of security measures as a tree of Control objects, built once when the
 * class loads from dotted codes. A lookup map sits beside a list of the three top-level groups.
 * mkTree builds the hideable Swing tree and links each Control to its node, so later required
 * changes show or hide nodes. reset, save and saveComments walk from the top-level groups and rely
 * on Control to recurse. load reads back the medida and comentario elements that save and
 * saveComments write.
 */
package controls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import trees.HideableMutableTreeNode;

import xml.Utils;
import xml.XmlWriter;

public class ArbolControles
{
	/**
	 * Label of the root node built by mkTree; no Control stands behind it.
	 */
	public static final String ENS = "Esquema Nacional de Seguridad (25.1.2010)";
	/**
	 * Only codes without a dot land here; every other control is reached through its parent's
	 * subcontroles.
	 */
	private static final List<Control> controles = new ArrayList<Control>();
	/**
	 * Maps every code, groups and leaves alike, to its Control; load uses it to resolve codes read
	 * from XML.
	 */
	private static final Map<String, Control> registro = new HashMap<String, Control>();
	
	static
	{
		add("org",      "Marco organizativo");
		add("org.1",    "Política de seguridad");
		add("org.2",    "Normativa de seguridad");
		add("org.3",    "Procedimientos de seguridad");
		add("org.4",    "Proceso de autorización");
		
		add("op",       "Marco operacional");
		
		add("op.pl",    "Planificación");
		add("op.pl.1",  "Análisis de riesgos");
		add("op.pl.2",  "Arquitectura de seguridad");
		add("op.pl.3",  "Adquisición de nuevos componentes");
		add("op.pl.4",  "Dimensionamiento / Gestión de capacidades");
		add("op.pl.5",  "Componentes certificados");
		
		add("op.acc",   "Control de acceso");
		add("op.acc.1", "Identificación");
		add("op.acc.2", "Requisitos de acceso");
		add("op.acc.3", "Segregación de funciones y tareas");
		add("op.acc.4", "Proceso de gestión de derechos de acceso");
		add("op.acc.5", "Mecanismo de autenticación");
		add("op.acc.6", "Acceso local (local logon)");
		add("op.acc.7", "Acceso remoto (remote login)");
		
		add("op.exp",   "Explotación");
		add("op.exp.1", "Inventario de activos");
		add("op.exp.2", "Configuración de seguridad");
		add("op.exp.3", "Gestión de la configuración");
		add("op.exp.4", "Mantenimiento");
		add("op.exp.5", "Gestión de cambios");
		add("op.exp.6", "Protección frente a código dañino");
		add("op.exp.7", "Gestión de incidencias");
		add("op.exp.8", "Registro de la actividad de los usuarios");
		add("op.exp.9", "Registro de la gestión de incidencias");
		add("op.exp.10","Protección de los registros de actividad");
		add("op.exp.11","Protección de claves criptográficas");
		
		add("op.ext",  "Servicios externos");
		add("op.ext.1","Contratación y acuerdos de nivel de servicio");
		add("op.ext.2","Gestión diaria");
		add("op.ext.9","Medios alternativos");
		
		add("op.cont",  "Continuidad del servicio");
		add("op.cont.1","Análisis de impacto");
		add("op.cont.2","Plan de continuidad");
		add("op.cont.3","Pruebas periódicas");
				
		add("op.mon",  "Monitorización del sistema");
		add("op.mon.1","Detección de intrusión");
		add("op.mon.2","Sistema de métricas");
		
		add("mp",      "Medidas de protección");
		
		add("mp.if",  "Protección de las instalaciones e infraestructuras");
		add("mp.if.1","Áreas separadas y con control de acceso");
		add("mp.if.2","Identificación de las personas");
		add("mp.if.3","Acondicionamiento de los locales");
		add("mp.if.4","Energía eléctrica");
		add("mp.if.5","Protección frente a incendios");
		add("mp.if.6","Protección frente a inundaciones");
		add("mp.if.7","Registro de entrada y salida de equipamiento");
		add("mp.if.9","Instalaciones alternativas");
		
		add("mp.per",  "Gestión del personal");
		add("mp.per.1","Caracterización del puesto de trabajo");
		add("mp.per.2","Deberes y obligaciones");
		add("mp.per.3","Concienciación");
		add("mp.per.4","Formación");
		add("mp.per.9","Personal alternativo");
		
		add("mp.eq",  "Protección de los equipos");
		add("mp.eq.1","Puesto de trabajo despejado");
		add("mp.eq.2","Bloqueo del puesto de trabajo");
		add("mp.eq.3","Protección de equipos portátiles");
		add("mp.eq.9","Medios alternativos");
		
		add("mp.com", "Protección de las comunicaciones");
		add("mp.com.1","Perímetro seguro");
		add("mp.com.2","Protección de la confidencialidad");
		add("mp.com.3","Protección de la autenticidad y de la integridad");
		add("mp.com.4","Segregación de redes");
		add("mp.com.9","Medios alternativos");
		
		add("mp.si",  "Protección de los soportes de información");
		add("mp.si.1","Etiquetado");
		add("mp.si.2","Criptografía");
		add("mp.si.3","Custodia");
		add("mp.si.4","Transporte");
		add("mp.si.5","Borrado y destrucción");
		
		add("mp.sw",  "Protección de las aplicaciones informáticas");
		add("mp.sw.1","Desarrollo de aplicaciones");
		add("mp.sw.2","Aceptación y puesta en servicio");
		
		add("mp.info",  "Protección de la información");
		add("mp.info.1","Datos de carácter personal");
		add("mp.info.2","Calificación de la información");
		add("mp.info.3","Cifrado");
		add("mp.info.4","Firma electrónica");
		add("mp.info.5","Sellos de tiempo");
		add("mp.info.6","Limpieza de documentos");
		add("mp.info.9","Copias de seguridad (backup)");
		
		add("mp.s",  "Protección de los servicios");
		add("mp.s.1","Protección del correo electrónico (e-mail)");
		add("mp.s.2","Protección de servicios y aplicaciones web");
		add("mp.s.8","Protección frente a la denegación de servicio");
		add("mp.s.9","Medios alternativos");
	}
	
	/**
	 * The parent code is everything before the last dot, so "op.pl.1" attaches to "op.pl" and
	 * "op.pl" to "op". A parent not yet added leaves padre null, the call throws and class
	 * initialisation fails.
	 */
	private static void add(String codigo, String nombre)
	{
		Control control = new Control(codigo, nombre);
		registro.put(codigo, control);
		// el padre es el código hasta el último punto
		int dot = codigo.lastIndexOf('.');
		if (dot < 0)
			controles.add(control);
		else
		{
			String codigoPadre = codigo.substring(0, dot);
			Control padre = registro.get(codigoPadre);
			padre.add(control);
		}
	}
	public static Control getControl(String codigo)
	{
		return registro.get(codigo);
	}
	
	/**
	 * Each call creates new nodes and rebinds every Control's treeNode to them, so only the tree
	 * from the latest call reacts to setRequired.
	 */
	public static HideableMutableTreeNode mkTree()
	{
		HideableMutableTreeNode root = new HideableMutableTreeNode(ENS);
		for (Control control: controles)
			root.add(mkTree(control));
		return root;
	}
	private static HideableMutableTreeNode mkTree(Control control)
	{
		HideableMutableTreeNode node = new HideableMutableTreeNode(control);
		control.setTreeNode(node);
		for (Control sub: control.getSubcontroles())
			node.add(mkTree(sub));
		return node;
	}

	/**
	 * Clearing the top-level groups is enough: setRequired(false) spreads down to every descendant
	 * and hides their nodes.
	 */
	public static void reset()
	{
		for (Control control: controles)
			control.setRequired(false);
	}

	/**
	 * Only leaves with a known estado produce medida elements; groups and NOSE leaves write
	 * nothing, as Control.save decides.
	 */
	public static void save(XmlWriter xmlw)
	{
		for (Control control: controles)
			control.save(xmlw);
	}
	/**
	 * Comments are written for groups as well as leaves, wherever the text is non-empty.
	 */
	public static void saveComments(XmlWriter xmlw)
	{
		for (Control control: controles)
			control.saveComments(xmlw);
	}

	/**
	 * Every leaf is reset to NOSE first, so controls absent from the XML, or all of them when
	 * tagSistema is null, end up as NOSE. Comments are not reset, so a control without a
	 * comentario element keeps its current text.
	 */
	public static void load(Node tagSistema)
	{
		for (Control control: controles)
			control.setEstado(Estado.NOSE);
		if (tagSistema == null)
			return;
		for (Element son: Utils.getChildren(tagSistema, "medida"))
		{
			String codigo = son.getAttribute("m");
			if (codigo == null)
				continue;
			// A missing m attribute yields an empty string from getAttribute, which matches no
			// code and is skipped here, as are codes not in the catalogue.
			Control control = getControl(codigo);
			if (control == null)
				continue;
			String valor = son.getAttribute("e");
			if (valor.length() == 0)
				continue;
			// A medida naming a group sets every leaf beneath it, since Control.setEstado
			// propagates down to the leaves.
			Estado estado = Estado.fromSave(valor);
			control.setEstado(estado);
		}
		for (Element son: Utils.getChildren(tagSistema, "comentario"))
		{
			String codigo = son.getAttribute("m");
			if (codigo == null)
				continue;
			Control control = getControl(codigo);
			if (control == null)
				continue;
			String comentario = Utils.getText(son);
			// setComentario stores null as an empty string.
			control.setComentario(comentario);
		}
	}
}
