/*
 * Holds the fixed question catalogue as static state. A static initializer registers each
 * requirement (codes like R1) and its questions (R1.Q1, R5.Q2.1) once, when the class loads. Codes
 * are kept in a flat map for lookup and in an ordered list of top-level entries, and each Pregunta
 * owns its own children. mkTree turns that hierarchy into new Swing tree nodes that wrap the same
 * Pregunta objects, so states set through load are what the tree shows. save and load walk the
 * same hierarchy to write and read answered states as XML.
 */
package questions;

import controls.Estado;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import xml.Utils;
import xml.XmlWriter;

public class ArbolPreguntas
{
  /**
   * Holds only top-level entries, in insertion order; this order drives tree building, saving and
   * the reset in load.
   */
  private static final List<Pregunta> preguntas;
  /**
   * Maps every code, at any depth, to its Pregunta. A repeated code would replace the map entry,
   * while the earlier object would stay in its parent's list.
   */
  private static final Map<String, Pregunta> registro;

  /**
   * Order matters here: each code must be added after its parent, because add looks the parent up
   * in registro.
   */
  static
  {
    preguntas = new ArrayList<Pregunta>();
    registro = new HashMap<String, Pregunta>();

    add("R1", "Organización e implantación del proceso de seguridad");

        add("R1.Q1", "¿Está escrito quién es el responsable de los temas de seguridad?");
        add("R1.Q2", "¿Sabe dirigirse a las fuerzas de seguridad en caso de un incidente?");
        add("R1.Q3", "¿Se tiene en cuenta la seguridad en la planificación anual de personal y presupuestos?");


    add("R2", "Análisis y gestión de los riesgos asociados a los activos de los sistemas de información existentes");

        add("R2.Q1", "¿Dispone de un inventario actualizado del equipamiento en producción?");
        add("R2.Q2", "¿Ha identificado los activos más valiosos, información y servicios?");
        add("R2.Q3", "¿Ha identificado las amenazas más probables sobre dichos activos?");
        add("R2.Q4", "¿Ha analizado si dispone de salvaguardas adecuadas para dichas amenazas?");
        add("R2.Q5", "¿Ha analizado si trabaja con datos de carácter personal?");
        add("R2.Q6", "¿Ha analizado si cumple con las obligaciones del reglamento de protección de datos de carácter personal?");


    add("R3", "Protección de las instalaciones");

        add("R3.Q1", "¿Está protegido el acceso físico a los sistemas?");
        add("R3.Q2", "¿Están las salas de equipos cerradas con llave cuando no se están usando?");
        add("R3.Q3", "¿Se controla la entrada y salida de equipos?");
        add("R3.Q4", "¿Cumple la normativa de industria de protección frente a incendios?");


    add("R4", "Gestión del personal");

        add("R4.Q1", "El personal ¿es consciente de sus obligaciones en materia de seguridad?");
        add("R4.Q2", "El personal ¿está instruido en el uso seguro de los sistemas?");
        add("R4.Q3", "El personal ¿sabe detectar un uso anómalo y reportarlo a quien corresponda tratarlo?");
        add("R4.Q4", "¿Se ha dotado a cada usuario de un identificador único de su cuenta?");
        add("R4.Q5", "¿Se procura que ninguna persona tenga plena capacidad para hacer cualquier cosa en el sistema?");
        add("R4.Q6", "¿Se bloquea el acceso de aquellos usuarios que abandonan la organización?");


    add("R5", "Prevención ante otros sistemas de información interconectados");

        add("R5.Q1", "¿Ha dispuesto un cortafuegos entre su sistema y otros sistemas a los que se conecta?");
        add("R5.Q2", "¿Controla quién accede en remoto?");
        add("R5.Q2.1", "¿... comerciales y teletrabajadores?");
        add("R5.Q2.2", "¿... servicios de soporte y mantenimiento remoto?");


    add("R6", "Continuidad de la actividad");

        add("R6.Q1", "¿Tiene pensado qué hacer si ocurre un desastre y se queda sin equipos?");
        add("R6.Q2", "¿Tiene copias de seguridad de la información para recuperar los datos en caso de pérdida o corrupción?");


    add("R7", "Actualización del sistema");

        add("R7.Q1", "¿Se aplican los parches facilitados por los fabricantes?");
        add("R7.Q2", "¿Dispone de un sistema anti-virus?");
        add("R7.Q3", "¿Se actualiza continuamente el anti-virus?");


    add("R8", "Profesionalidad");

        add("R8.Q1", "¿Se recurre a profesionales para los asuntos de seguridad?");
        add("R8.Q2", "Los encargados de seguridad, ¿disfrutan de una plan de formación continua?");


    add("R9", "Seguridad por defecto");

        add("R9.Q1", "¿Se configuran los sistemas para eliminar servicios innecesarios?");
        add("R9.Q2", "¿Se cambian las contraseñas que vienen de fábrica?");
        add("R9.Q3", "¿Se configuran los portátiles en prevención de su posible pérdida o robo?");
        add("R9.Q4", "¿Se procura que sean automáticas las tareas de seguridad rutinarias?");


    add("R10", "Registro y tratamiento de incidentes de seguridad");

        add("R10.Q1", "¿Existe un procedimiento para tratar incidentes de seguridad?");
        add("R10.Q2", "¿Conocen y emplean rutinariamente este procedimiento los empleados?");
        add("R10.Q3", "¿Se registran los incidentes para poder analizarlos y aprender de ellos?");


    add("R11", "Protección de la información almacenada y en tránsito");

        add("R11.Q1", "¿Se protege la disponibilidad e integridad de la información crítica que se maneja?");
        add("R11.Q2", "¿Se protege el acceso a los sistemas identificando al usuario?");
        add("R11.Q3", "¿Se cifra el contenido de soportes removibles de información tales como llaves USB?");
        add("R11.Q4", "¿Se asegura el borrado seguro de los equipos que se van a desechar?");
        add("R11.Q5", "¿Se protege el envio de información a través de páginas web?");
        add("R11.Q6", "¿Se protege el envio de información anexada a los mensajes de correo?");
        add("R11.Q7", "¿Se firman acuerdos de responsabilidades en materia de seguridad cuando se cede información a terceros?");


    add("R12", "Adquisición de productos");

        add("R12.Q1", "¿Tiene en cuenta los aspectos de seguridad cuando adquiere nuevos componentes?");
        add("R12.Q2", "¿Procura la adquisición de productos con garantías o avales de seguridad?");


    add("R13", "Mejora continua del proceso de seguridad");

        add("R13.Q1", "¿Se analizan los incidentes de seguridad para tomar medias correctoras?");
        add("R13.Q2", "¿Se analiza el uso de las medidas de seguridad para mejorar su eficacia y facilitar la actividad de los usuarios?");
        add("R13.Q3", "¿Se analizan los incidentes de seguridad para mejorar la concienciación y formación del personal?");


  }

  /**
   * Registers a code and hangs it under the code found by cutting at the last dot. For example,
   * R5.Q2.1 gives parent R5.Q2, while R7 has no dot and becomes top-level. If the parent code is
   * not yet registered, registro.get returns null and padre.add throws NullPointerException.
   */
  private static void add(String codigo, String nombre)
  {
    Pregunta pregunta = new Pregunta(codigo, nombre);
    registro.put(codigo, pregunta);
    
    int dot = codigo.lastIndexOf('.');
    if (dot < 0)
    {
      preguntas.add(pregunta);
    }
    else
    {
      String codigoPadre = codigo.substring(0, dot);
      Pregunta padre = registro.get(codigoPadre);
      padre.add(pregunta);
    }
  }


  public static Pregunta getPregunta(String codigo)
  {
    return registro.get(codigo);
  }

  /**
   * Each call builds a new node tree, one DefaultMutableTreeNode per Pregunta, recursing through
   * subquestions in their insertion order.
   */
  public static MutableTreeNode mkTree()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Esquema Nacional de Seguridad (25.1.2010)");
    for (Pregunta pregunta : preguntas)
    {
      root.add(mkTree(pregunta));
    }
    return root;
  }

  private static MutableTreeNode mkTree(Pregunta pregunta)
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(pregunta);
    for (Pregunta sub : pregunta.getSubpreguntas())
    {
      node.add(mkTree(sub));
    }
    return node;
  }

  /**
   * Only leaves whose state is not NOSE write a medida element (see Pregunta.save), so an
   * unanswered catalogue writes nothing.
   */
  public static void save(XmlWriter xmlw)
  {
    for (Pregunta pregunta : preguntas)
    {
      pregunta.save(xmlw);
    }
  }

  public static void load(Node tag_sistema)
  {
    // Resets every leaf to NOSE first, since setEstado on a parent reaches all its leaves. Codes
    // missing from the XML, or a null node, therefore leave questions unanswered instead of
    // keeping earlier answers.
    for (Pregunta pregunta : preguntas)
    {
      pregunta.setEstado(Estado.NOSE);
    }

    if (tag_sistema == null)
    {
      return;
    }

    for (Element son : Utils.getChildren(tag_sistema, "medida"))
    {
      String codigo = son.getAttribute("m");
      if (codigo == null)
      {
        continue;
      }

      // Unknown codes are skipped. A known parent code such as R5.Q2 sets both R5.Q2.1 and
      // R5.Q2.2, because setEstado pushes the value down to the leaves.
      Pregunta pregunta = getPregunta(codigo);
      if (pregunta == null)
      {
        continue;
      }

      // An empty e attribute leaves the question at NOSE; otherwise Estado.fromSave maps the saved
      // text back to a state.
      String e = son.getAttribute("e");
      if (e.length() == 0)
      {
        continue;
      }

      Estado estado = Estado.fromSave(e);
      pregunta.setEstado(estado);
    }
  }
}
