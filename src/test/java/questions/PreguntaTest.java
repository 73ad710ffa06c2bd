/*
 * Checks that a Pregunta holding two children reports an estado and colour taken from them: a
 * shared estado shows as such, NA children are left out, a mix reads NOSE and orange, and an unset
 * child turns the colour red.
 */
package questions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controls.Estado;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class PreguntaTest
{
  @Test
  void aGroupShowsTheCommonEstadoAndTheWorstColour()
  {
    Pregunta group = new Pregunta("R", "grupo");
    Pregunta a = new Pregunta("R.Q1", "a");
    Pregunta b = new Pregunta("R.Q2", "b");
    group.add(a);
    group.add(b);
    // With no estado set on either child, the colour starts red.
    assertEquals(Color.RED, group.getCompliance());

    group.setEstado(Estado.OK);
    assertEquals(Estado.OK, group.getEstado());
    assertEquals(Color.GREEN, group.getCompliance());

    b.setEstado(Estado.NA);
    assertEquals(Estado.OK, group.getEstado());
    assertEquals(Color.GREEN, group.getCompliance());

    b.setEstado(Estado.PARCIAL);
    assertEquals(Estado.NOSE, group.getEstado());
    assertEquals(Color.ORANGE, group.getCompliance());

    a.setEstado(null);
    assertEquals(Color.RED, group.getCompliance());

    a.setEstado(Estado.NA);
    b.setEstado(Estado.OK);
    assertEquals(Estado.OK, group.getEstado());
  }
}
