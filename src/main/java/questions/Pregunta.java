/*
 * Represents one node of the question hierarchy. A leaf stores its own answer state. A node with
 * subquestions derives its state and compliance colour from its children, and forwards state
 * changes and saving to them.
 */
package questions;

import controls.Estado;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import xml.XmlWriter;

public class Pregunta
{
  private final String codigo;
  private final String to_string;

  private final List<Pregunta> subpreguntas;
  private Estado estado;

  public Pregunta(String codigo, String nombre)
  {
    subpreguntas = new ArrayList<Pregunta>();
    estado = Estado.NOSE;

    this.codigo = codigo;
    to_string = String.format("[%s] %s", codigo, nombre);
  }

  public String getCodigo()
  {
    return codigo;
  }

  @Override
  public String toString()
  {
    return to_string;
  }

  void add(Pregunta pregunta)
  {
    subpreguntas.add(pregunta);
  }

  List<Pregunta> getSubpreguntas()
  {
    return subpreguntas;
  }

  // estado

  public void setEstado(Estado e)
  {
    // Only leaves keep a state; on a parent the value is pushed to every descendant leaf, and the
    // parent's own field stays unused.
    if (subpreguntas.size() == 0)
    {
      estado = e;
    }
    else
    {
      for (Pregunta hijo : subpreguntas)
      {
        hijo.setEstado(e);
      }
    }
  }

  public Estado getEstado()
  {
    if (subpreguntas.size() == 0)
    {
      return estado;
    }

    // common state of the subquestions, ignoring NA; NOSE if they disagree
    Estado estado = subpreguntas.get(0).getEstado();
    boolean unanimidad = true;
    // Starts from the first child and skips NA children; the first non-NA child replaces an NA
    // start. For example, [NA, NO, NO] gives NO, [NO, NA, X] with X not NO gives NOSE, and all NA
    // gives NA.
    for (Pregunta hijo : subpreguntas)
    {
      Estado eh = hijo.getEstado();
      if (eh != Estado.NA)
      {
        if (estado == Estado.NA)
        {
          estado = eh;
        }
        unanimidad &= (estado == eh);
      }
    }

    if (unanimidad)
    {
      return estado;
    }
    else
    {
      return Estado.NOSE;
    }
  }

  // compliance

  public Color getCompliance()
  {
    // Unanswered leaves (null or NOSE) and NO leaves count as red; other states use their own
    // colour.
    if (subpreguntas.size() == 0)
    {
      if ((estado == null) || (estado == Estado.NOSE) || (estado == Estado.NO))
      {
        return Color.RED;
      }
      else
      {
        return estado.toColor();
      }
    }
    else
    {
      // If every child reports the same Color object, that colour is returned. Otherwise the worst
      // of GREEN, ORANGE and RED found wins, e.g. GREEN, ORANGE, GREEN gives ORANGE. Colours
      // outside those three never change the merged result.
      Color global = Color.GREEN;

      Color comun = subpreguntas.get(0).getCompliance();

      for (Pregunta hijo : subpreguntas)
      {
        Color hc = hijo.getCompliance();
        if (comun != hc)
        {
          comun = null;
        }

        global = merge(global, hc);
      }

      if (comun != null)
      {
        return comun;
      }
      else
      {
        return global;
      }
    }
  }

  /**
   * Ranks GREEN below ORANGE below RED and keeps the higher of the two. The comparison is by
   * reference, so only the Color constants themselves are recognised.
   */
  private Color merge(Color global, Color hc)
  {
    if (global == Color.GREEN)
    {
      if ((hc == Color.GREEN) || (hc == Color.ORANGE) || hc == Color.RED)
      {
        return hc;
      }
      else
      {
        return global;
      }
    }
    else if (global == Color.ORANGE)
    {
      if (hc == Color.GREEN)
      {
        return global;
      }
      else if ((hc == Color.ORANGE) || (hc == Color.RED))
      {
        return hc;
      }
      else
      {
        return global;
      }
    }
    else if (global == Color.RED)
    {
      if ((hc == Color.GREEN) || (hc == Color.ORANGE))
      {
        return global;
      }
      else if (hc == Color.RED)
      {
        return hc;
      }
      else
      {
        return global;
      }
    }
    else
    {
      return global;
    }
  }

  // persistencia

  void save(XmlWriter xmlw)
  {
    if ((subpreguntas == null) || (subpreguntas.size() == 0))
    {
      if ((estado != null) && (estado != Estado.NOSE))
      {
        xmlw.openTag("medida");
        xmlw.attribute("m", codigo);
        xmlw.attribute("e", estado.toSave());
        xmlw.closeTag();
      }
    }
    else
    {
      for (Pregunta hijo : subpreguntas)
      {
        hijo.save(xmlw);
      }
    }
  }
}
