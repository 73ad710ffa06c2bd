/*
 * Checks how a group Control derives its estado and compliance colour from its required children,
 * and checks that every Estado reads back from its own saved text.
 */
package controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ControlTest
{
  @Test
  void aGroupIsJudgedByItsRequiredControls()
  {
    // Only a and b are made required, so the group is required and optional stays out of the
    // judgement. A required control with no estado shows RED, and one that is not required shows
    // LIGHT_GRAY.
    Control group = new Control("g", "grupo");
    Control a = new Control("g.1", "a");
    Control b = new Control("g.2", "b");
    Control optional = new Control("g.3", "no requerido");
    group.add(a);
    group.add(b);
    group.add(optional);
    a.setRequired(true);
    b.setRequired(true);
    assertTrue(group.isRequired());
    assertFalse(optional.isRequired());
    assertEquals(Color.RED, a.getCompliance());
    assertEquals(Color.LIGHT_GRAY, optional.getCompliance());

    group.setEstado(Estado.OK);
    // optional is set to NO, yet the group stays OK and GREEN, so children that are not required
    // do not count.
    optional.setEstado(Estado.NO);
    assertEquals(Estado.OK, group.getEstado());
    assertEquals(Color.GREEN, group.getCompliance());

    // NA counts as met. PARCIAL on one required child turns the group's estado into NOSE and its
    // colour ORANGE.
    b.setEstado(Estado.NA);
    assertEquals(Estado.OK, group.getEstado());
    assertEquals(Color.GREEN, group.getCompliance());

    b.setEstado(Estado.PARCIAL);
    assertEquals(Estado.NOSE, group.getEstado());
    assertEquals(Color.ORANGE, group.getCompliance());

    a.setEstado(Estado.NO);
    assertEquals(Color.RED, group.getCompliance());

    a.setEstado(Estado.NA);
    b.setEstado(Estado.OK);
    assertEquals(Estado.OK, group.getEstado());
    // Once a is no longer required, its NO does not change the group. With no required children
    // left, the group turns LIGHT_GRAY.
    a.setRequired(false);
    a.setEstado(Estado.NO);
    assertEquals(Estado.OK, group.getEstado());

    a.setRequired(false);
    b.setRequired(false);
    assertFalse(group.isRequired());
    assertEquals(Color.LIGHT_GRAY, group.getCompliance());
  }

  @Test
  void estadosReadBackFromTheirSavedText()
  {
    for (Estado estado : Estado.values())
      assertEquals(estado, Estado.fromSave(estado.toSave()));
    // Besides round trips, null reads as NOSE and numbers map to estados: 0.1 gives NO, 0.3 gives
    // PARCIAL and 0.9 gives OK. Unreadable text gives null.
    assertEquals(Estado.NOSE, Estado.fromSave(null));
    assertEquals(Estado.NO, Estado.fromSave("0.1"));
    assertEquals(Estado.PARCIAL, Estado.fromSave("0.3"));
    assertEquals(Estado.OK, Estado.fromSave("0.9"));
    assertNull(Estado.fromSave("x"));
  }
}
