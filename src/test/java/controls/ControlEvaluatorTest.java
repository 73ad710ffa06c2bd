/*
 * Checks which controls ControlEvaluator.eval marks as required for a given Escenario. Each
 * assertion builds a new escenario, ticks components or sets dimension levels on it, evaluates it,
 * and then compares the isRequired flags of a fixed list of control codes, read back through
 * ArbolControles.getControl, with the expected list in the same order.
 */
package controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import components.ArbolComponentes;

import dimensions.ArbolDimensiones;

import escenarios.Escenario;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ControlEvaluatorTest
{
  /**
   * The result has one flag for each code, in the same order as codes, so it can be compared
   * directly with a List.of of booleans.
   */
  private static List<Boolean> required(Consumer<Escenario> setUp, String... codes)
  {
    Escenario escenario = new Escenario();
    setUp.accept(escenario);
    ControlEvaluator.eval(escenario);
    List<Boolean> required = new ArrayList<>();
    for (String code : codes)
      required.add(ArbolControles.getControl(code).isRequired());
    return required;
  }

  private static void tick(Escenario escenario, String... codes)
  {
    // Each code toggles its component, so a code that appears twice ends up unticked.
    for (String code : codes)
      escenario.toggle(ArbolComponentes.getComponente(code));
  }

  private static void level(Escenario escenario, String dimension, int level)
  {
    escenario.setDimension(ArbolDimensiones.getDimension(dimension), level);
  }

  @Test
  void levelsCountPerDimensionAndFromTheirThresholdUp()
  {
    // With no setup only org.1 is required. D at 2 adds op.pl.1 and op.pl.4. T at 3 adds op.pl.1,
    // op.acc.3 and op.pl.5 but not op.pl.4, so each control has its own threshold for each
    // dimension. op.cont.2 stays unrequired in every case.
    String[] codes = { "op.pl.1", "op.pl.4", "op.cont.2", "op.acc.3", "op.pl.5", "org.1" };
    assertEquals(List.of(false, false, false, false, false, true), required(e -> {}, codes));
    assertEquals(List.of(true, true, false, false, false, true), required(e -> level(e, "D", 2), codes));
    assertEquals(List.of(true, false, false, true, true, true), required(e -> level(e, "T", 3), codes));
    // A level set back to 0 counts as none.
    assertEquals(List.of(false, false, false, false, false, true), required(e -> {
      level(e, "D", 3);
      level(e, "D", 0);
    }, codes));
  }

  @Test
  void componentsRequireTheirControlsOnlyUnderTheirGroup()
  {
    // S.www alone requires nothing from this list, but mp.s.2 is required once S is ticked as
    // well, so a child component counts only when its group is also ticked.
    String[] codes = { "mp.s.2", "mp.s.1", "op.acc.1", "op.acc.6", "op.exp.8", "mp.info.1" };
    assertEquals(List.of(false, false, false, false, false, false), required(e -> tick(e, "S.www"), codes));
    assertEquals(List.of(true, false, false, false, false, false), required(e -> tick(e, "S", "S.www"), codes));
    // Each level of personal data brings the controls of the levels below it.
    assertEquals(List.of(false, false, true, false, false, false), required(e -> tick(e, "info.per.b"), codes));
    assertEquals(List.of(false, false, true, true, true, false), required(e -> tick(e, "info.per.a"), codes));
    assertEquals(List.of(false, false, false, false, false, true), required(e -> tick(e, "info", "info.per"), codes));
    // Ticking twice unticks.
    assertEquals(List.of(false, false, false, false, false, false), required(e -> tick(e, "S", "S.www", "S"), codes));
  }
}
