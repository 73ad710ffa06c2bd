/*
 * Drives a real GUIPreguntas built in a JFrame through its table. The tests check that the whole
 * question tree starts expanded, that answering a group sets its leaves, that the colours follow,
 * that a click in the tree column folds and unfolds a row, and that answers survive a save and an
 * open. Before each frame, start calls ArbolPreguntas.load(null) so that answers from an earlier
 * test do not carry over.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controls.Estado;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import questions.ArbolPreguntas;
import questions.TablaPreguntas;

class GUIPreguntasTest
{
  private JFrame frame;
  private JTable table;

  @BeforeAll
  static void beforeWindows()
  {
    TestUi.beforeWindows();
  }

  @BeforeEach
  void start()
  {
    ArbolPreguntas.load(null);
    frame = new JFrame("Preguntas");
    new GUIPreguntas(frame);
    table = TestUi.find(frame.getContentPane(), JTable.class);
  }

  @AfterEach
  void close()
  {
    frame.dispose();
  }

  @Test
  void startsWithTheWholeQuestionTreeExpanded() throws Exception
  {
    TestUi.edt(() -> {
      assertEquals("cumple", table.getColumnName(0));
      assertEquals("preguntas", table.getColumnName(TablaPreguntas.COL_TREE));
      List<String> rows = TestUi.rows(table);
      assertEquals(1 + 13 + 49, rows.size()); // root, R1..R13 and every question below them
      // Rows run in tree order from R1 down to the last question, R13.Q3.
      assertTrue(rows.get(1).startsWith("[R1] "));
      assertTrue(rows.get(rows.size() - 1).startsWith("[R13.Q3] "));
      assertFalse(table.isCellEditable(0, TablaPreguntas.COL_STATUS));
    });
  }

  @Test
  void answeringAGroupSetsItsLeavesAndTheColoursFollow() throws Exception
  {
    TestUi.edt(() -> {
      int r1 = TestUi.row(table, "R1");
      // The estado editor is a combo box with five items, one for each Estado constant.
      JComboBox<?> combo = (JComboBox<?>) ((DefaultCellEditor) table.getCellEditor(r1, 1)).getComponent();
      assertEquals(5, combo.getItemCount());

      // Setting the group R1 to OK also sets its leaves, such as R1.Q3, and turns R1 GREEN.
      table.setValueAt(Estado.OK, r1, TablaPreguntas.COL_STATUS);
      assertEquals(Estado.OK, table.getValueAt(TestUi.row(table, "R1.Q3"), TablaPreguntas.COL_STATUS));
      assertEquals(Color.GREEN, table.getValueAt(r1, TablaPreguntas.COL_SATISFACTION));

      // PARCIAL on a single question turns its group's estado to NOSE and its colour to ORANGE.
      table.setValueAt(Estado.PARCIAL, TestUi.row(table, "R1.Q2"), TablaPreguntas.COL_STATUS);
      assertEquals(Estado.NOSE, table.getValueAt(r1, TablaPreguntas.COL_STATUS));
      assertEquals(Color.ORANGE, table.getValueAt(r1, TablaPreguntas.COL_SATISFACTION));

      table.setValueAt(Estado.NA, TestUi.row(table, "R1.Q2"), TablaPreguntas.COL_STATUS);
      // A question answered NA shows LIGHT_GRAY. R2, which has no answers, shows RED.
      assertEquals(Color.LIGHT_GRAY, table.getValueAt(TestUi.row(table, "R1.Q2"), TablaPreguntas.COL_SATISFACTION));
      assertEquals(Color.RED, table.getValueAt(TestUi.row(table, "R2"), TablaPreguntas.COL_SATISFACTION));
    });
  }

  @Test
  void aClickInTheTreeColumnFoldsAndUnfoldsTheRow() throws Exception
  {
    TestUi.edt(() -> {
      int rows = table.getRowCount();
      int r2 = TestUi.row(table, "R2");
      TestUi.leftClick(table, r2, TablaPreguntas.COL_TREE);
      // Folding R2 hides its six questions, so the row right after R2 is R3.
      assertEquals(rows - 6, table.getRowCount());
      assertTrue(TestUi.rows(table).get(r2 + 1).startsWith("[R3] "));
      TestUi.leftClick(table, r2, TablaPreguntas.COL_TREE);
      assertEquals(rows, table.getRowCount());
    });
  }

  @Test
  void savedAnswersOpenAgainAndABrokenFileIsReported(@TempDir Path dir) throws Exception
  {
    TestUi.edt(() -> {
      File file = dir.resolve("preguntas.xml").toFile();
      table.setValueAt(Estado.OK, TestUi.row(table, "R1.Q1"), TablaPreguntas.COL_STATUS);
      table.setValueAt(Estado.NA, TestUi.row(table, "R5.Q2"), TablaPreguntas.COL_STATUS);
      assertEquals(List.of(), TestUi.menu(frame, "Guardar como ...", file));
      String xml = Files.readString(file.toPath());
      // OK is saved as "1.0". NA set on R5.Q2 is written for R5.Q2.2 with the text "-". R1.Q2,
      // which was never answered, is not written at all.
      assertTrue(xml.contains("<medida m=\"R1.Q1\" e=\"1.0\" />"));
      assertTrue(xml.contains("<medida m=\"R5.Q2.2\" e=\"-\" />"));
      assertFalse(xml.contains("R1.Q2"));

      table.setValueAt(Estado.NO, TestUi.row(table, "R1"), TablaPreguntas.COL_STATUS);
      // Opening the file replaces the NO set on R1 afterwards: R1.Q1 reads OK again, R1.Q2 reads
      // NOSE and R5.Q2 reads NA.
      assertEquals(List.of(), TestUi.menu(frame, "Abrir", file));
      assertEquals(Estado.OK, table.getValueAt(TestUi.row(table, "R1.Q1"), TablaPreguntas.COL_STATUS));
      assertEquals(Estado.NOSE, table.getValueAt(TestUi.row(table, "R1.Q2"), TablaPreguntas.COL_STATUS));
      assertEquals(Estado.NA, table.getValueAt(TestUi.row(table, "R5.Q2"), TablaPreguntas.COL_STATUS));

      // A truncated file fails to parse and is reported in the dialog titled "carga".
      Files.writeString(file.toPath(), "<sistema><medida");
      assertEquals(List.of("carga"), TestUi.menu(frame, "Abrir", file));
    });
  }
}
