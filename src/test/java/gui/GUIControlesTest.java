/*
 * Drives a real GUIControles built in a JFrame, finding its table, components tree and
 * DimensionPanel with TestUi helpers. The tests check which control rows show for the ticked
 * components and dimension levels, how estados and comments set on rows roll up to their groups,
 * folding of rows from the tree column, and saving and opening files from the Fichero menu. Before
 * each new frame, start calls ArbolControles.load(null), because the controls are reached through
 * static calls and would otherwise keep estados from an earlier test.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import components.Componente;

import controls.ArbolControles;
import controls.Estado;
import controls.TablaControles;

import dimensions.DimensionPanel;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUIControlesTest
{
  /**
   * The control codes that the table shows, in row order below the root, when no component is
   * ticked and no level is set.
   */
  private static final List<String> ALWAYS = List.of("org", "org.1", "org.2", "org.3", "org.4", "op",
          "op.pl", "op.pl.2", "op.pl.3", "op.exp", "op.exp.1", "op.exp.2", "op.exp.4", "op.exp.6");

  private JFrame frame;
  private JTable table;
  private JTree components;
  private DimensionPanel dimensions;

  @BeforeAll
  static void beforeWindows()
  {
    TestUi.beforeWindows();
  }

  @BeforeEach
  void start()
  {
    ArbolControles.load(null);
    frame = new JFrame("Controles");
    new GUIControles(frame);
    table = TestUi.find(frame.getContentPane(), JTable.class);
    components = TestUi.find(frame.getContentPane(), JTree.class);
    dimensions = TestUi.find(frame.getContentPane(), DimensionPanel.class);
  }

  @AfterEach
  void close()
  {
    frame.dispose();
  }

  /** The codes of the controls that the table shows, below the root. */
  private List<String> codes()
  {
    List<String> codes = new ArrayList<>();
    // The first row is the root, so it is skipped. Each other row's text starts with the code in
    // brackets: "[org.1] ..." gives "org.1".
    for (String row : TestUi.rows(table).subList(1, table.getRowCount()))
      codes.add(row.substring(1, row.indexOf(']')));
    return codes;
  }

  /** Clicks the component as the user does: its tree row gets selected. */
  private TreePath click(String codigo)
  {
    // Only rows currently shown in the tree are searched, which works because setContents expands
    // the whole components tree. An AssertionError carrying the code is thrown when no shown row
    // matches.
    for (int row = 0; row < components.getRowCount(); row++)
    {
      TreePath path = components.getPathForRow(row);
      Object object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      if (object instanceof Componente && ((Componente) object).getCodigo().equals(codigo))
      {
        components.setSelectionPath(path);
        return path;
      }
    }
    throw new AssertionError(codigo);
  }

  private boolean ticked(TreePath path)
  {
    // A component counts as ticked when the check box that the tree's renderer returns for it is
    // selected, not when the tree row is selected.
    return ((JCheckBox) components.getCellRenderer().getTreeCellRendererComponent(components,
            path.getLastPathComponent(), false, true, true, 0, false)).isSelected();
  }

  /** The level buttons - B M A of the dimension in row dimension (0 is D). */
  private JRadioButton button(int dimension, int level)
  {
    return (JRadioButton) dimensions.getComponent(dimension * 5 + level);
  }

  @Test
  void startsWithOnlyTheControlsAlwaysRequired() throws Exception
  {
    TestUi.edt(() -> {
      assertEquals(List.of("cumple", "estado", "controles", "comentario"),
              List.of(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2), table.getColumnName(3)));
      // Right after construction, the controls that show are exactly the always-required ones, and
      // each dimension starts on its first button.
      assertEquals(ALWAYS, codes());
      assertTrue(button(0, 0).isSelected());
      assertFalse(button(0, 1).isSelected());
    });
  }

  @Test
  void componentsAndLevelsChangeTheRequiredControls() throws Exception
  {
    TestUi.edt(() -> {
      // Ticking S and then S.www shows the mp.s group with mp.s.2, but not mp.s.9, which appears
      // only after the fourth button of D is clicked.
      TreePath s = click("S");
      click("S.www");
      assertTrue(ticked(s));
      assertTrue(codes().containsAll(List.of("mp", "mp.s", "mp.s.2")));
      assertFalse(codes().contains("mp.s.9"));

      button(0, 3).doClick();
      assertTrue(codes().containsAll(List.of("op.cont.2", "op.cont.3", "mp.s.9", "op.pl.5", "op.mon.1")));
      assertFalse(codes().contains("op.acc"));
      assertTrue(button(0, 2).isSelected() && !button(0, 0).isSelected());
      assertEquals(Color.RED, ((JLabel) dimensions.getComponent(4)).getBackground());

      // The first level button of the second dimension brings in the op.acc group, which D alone
      // did not show.
      button(1, 1).doClick();
      assertTrue(codes().containsAll(List.of("op.acc", "op.acc.2", "op.acc.7")));

      // Unticking S drops mp.s.2. Resetting both dimensions to their first button and unticking
      // S.www then gives back exactly ALWAYS, so every change can be undone.
      click("S");
      assertFalse(ticked(s));
      assertFalse(codes().contains("mp.s.2"));
      button(0, 0).doClick();
      button(1, 0).doClick();
      click("S.www");
      assertEquals(ALWAYS, codes());
    });
  }

  @Test
  void estadoAndComentarioSetOnAControlRow() throws Exception
  {
    TestUi.edt(() -> {
      int org = TestUi.row(table, "org");
      // The root row's estado cannot be edited, but a control row's comment can.
      assertFalse(table.isCellEditable(0, TablaControles.COL_STATUS));
      assertTrue(table.isCellEditable(org, TablaControles.COL_COMMENT));
      // OK on org turns it GREEN. PARCIAL on its child org.2 then makes org's estado NOSE and its
      // colour ORANGE, so a group's estado follows its children.
      table.setValueAt(Estado.OK, org, TablaControles.COL_STATUS);
      assertEquals(Color.GREEN, table.getValueAt(org, TablaControles.COL_SATISFACTION));
      table.setValueAt(Estado.PARCIAL, TestUi.row(table, "org.2"), TablaControles.COL_STATUS);
      assertEquals(Estado.NOSE, table.getValueAt(org, TablaControles.COL_STATUS));
      assertEquals(Color.ORANGE, table.getValueAt(org, TablaControles.COL_SATISFACTION));

      table.setValueAt("pendiente", org, TablaControles.COL_COMMENT);
      assertEquals("pendiente", table.getValueAt(org, TablaControles.COL_COMMENT));
    });
  }

  @Test
  void aClickInTheTreeColumnFoldsAndUnfoldsTheRow() throws Exception
  {
    TestUi.edt(() -> {
      int op = TestUi.row(table, "op");
      TestUi.leftClick(table, op, TablaControles.COL_TREE);
      // Folding op leaves the root, org with its four children, and op itself: 1 + 5 + 1 rows.
      assertEquals(1 + 5 + 1, table.getRowCount());
      TestUi.leftClick(table, op, TablaControles.COL_TREE);
      assertEquals(1 + ALWAYS.size(), table.getRowCount());
    });
  }

  @Test
  void estadosAndCommentsOpenAgainAndBadFilesAreReported(@TempDir Path dir) throws Exception
  {
    TestUi.edt(() -> {
      File file = dir.resolve("controles.xml").toFile();
      table.setValueAt(Estado.OK, TestUi.row(table, "org.1"), TablaControles.COL_STATUS);
      table.setValueAt("a < b & \"c\"", TestUi.row(table, "org.2"), TablaControles.COL_COMMENT);
      // TestUi.menu returns the titles of the error dialogs shown, so an empty list means the save
      // succeeded. An OK estado is written as e="1.0" in the medida element keyed by m.
      assertEquals(List.of(), TestUi.menu(frame, "Guardar como ...", file));
      assertTrue(Files.readString(file.toPath()).contains("<medida m=\"org.1\" e=\"1.0\" />"));

      table.setValueAt(Estado.NO, TestUi.row(table, "org"), TablaControles.COL_STATUS);
      table.setValueAt("", TestUi.row(table, "org.2"), TablaControles.COL_COMMENT);
      // Opening the file undoes the edits made after saving. A comment holding XML special
      // characters comes back unchanged, and a control that was never set reads as NOSE.
      assertEquals(List.of(), TestUi.menu(frame, "Abrir", file));
      assertEquals(Estado.OK, table.getValueAt(TestUi.row(table, "org.1"), TablaControles.COL_STATUS));
      assertEquals(Estado.NOSE, table.getValueAt(TestUi.row(table, "org.3"), TablaControles.COL_STATUS));
      assertEquals("a < b & \"c\"", table.getValueAt(TestUi.row(table, "org.2"), TablaControles.COL_COMMENT));

      // An unreadable estado loads as null: the cell shows empty and the control counts as not met.
      Files.writeString(file.toPath(), "<sistema><medida m=\"org.1\" e=\"x\" /></sistema>");
      assertEquals(List.of(), TestUi.menu(frame, "Abrir", file));
      int org1 = TestUi.row(table, "org.1");
      assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(org1, 1), org1, 1)).getText());
      assertEquals(Color.RED, table.getValueAt(org1, TablaControles.COL_SATISFACTION));

      // Truncated XML fails to parse, and the failure is reported in the dialog titled "carga".
      Files.writeString(file.toPath(), "<sistema><medida");
      assertEquals(List.of("carga"), TestUi.menu(frame, "Abrir", file));
    });
  }
}
