package gui;

import components.ArbolComponentes;
import components.ComponenteCellRenderer;
import components.ComponenteTreeSelectionListener;

import controls.ArbolControles;
import controls.ControlEvaluator;
import controls.ControlsMouseListener;
import controls.TablaControles;

import dimensions.DimensionPanel;

import escenarios.Escenario;

import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;

import org.w3c.dom.Node;

import trees.HideableTreeModel;
import trees.TreeInTable;

import xml.XmlWriter;

/**
 * Main panel of the controls checklist: the components of the system and the level of each
 * dimension on the left, and on the right the table of the controls that they require, plus a
 * "Fichero" menu that loads and saves estados and comments as XML. It works inside either an
 * applet or a frame.
 */
public class GUIControles extends GUIBase
{
  private static final int ANCHO = 1100;
  private static final int ALTO = 700;

  /**
   * Static, and set each time a panel is built, so the most recently built panel wins. Control
   * shows and hides its tree nodes through it.
   */
  private static HideableTreeModel controlsTreeModel;

  private final Escenario escenario = new Escenario();
  private JTree componentsTree;
  private DimensionPanel dimensionPanel;
  private TreeInTable controlsTree;
  private TablaControles tablaControles;

  public GUIControles(JApplet applet)
  {
    super(applet.getContentPane());
    applet.setJMenuBar(mkMenuBar());
    setContents();
  }

  public GUIControles(JFrame frame)
  {
    super(frame.getContentPane());
    this.frame = frame;
    frame.setJMenuBar(mkMenuBar());
    setContents();
  }

  private void setContents()
  {
    componentsTree = new JTree(ArbolComponentes.mkTree());
    componentsTree.setCellRenderer(new ComponenteCellRenderer(this));
    expandAll(componentsTree, true, 100);
    componentsTree.addTreeSelectionListener(new ComponenteTreeSelectionListener(this, componentsTree));

    dimensionPanel = new DimensionPanel(this);
    JPanel panelEscenario = new JPanel(new BorderLayout());
    panelEscenario.add(dimensionPanel, BorderLayout.NORTH);
    panelEscenario.add(new JScrollPane(componentsTree), BorderLayout.CENTER);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelEscenario,
            new JScrollPane(mkControlsPanel()));
    container.add(split, BorderLayout.CENTER);

    update();

    if (frame != null)
    {
      frame.pack();
      frame.setSize(ANCHO, ALTO);
      frame.setVisible(true);
    }
  }

  private JTable mkControlsPanel()
  {
    // Set before the first evaluation, which shows and hides the nodes through it.
    controlsTreeModel = new HideableTreeModel(ArbolControles.mkTree());
    controlsTree = new TreeInTable(controlsTreeModel);

    tablaControles = new TablaControles(controlsTree);
    JTable table = mkTable(controlsTree, tablaControles, TablaControles.COL_TREE);
    table.addMouseListener(new ControlsMouseListener(controlsTree, table));

    return table;
  }

  public static HideableTreeModel getControlsTreeModel()
  {
    return controlsTreeModel;
  }

  public Escenario getEscenario()
  {
    return escenario;
  }

  /**
   * Shows the controls that the escenario requires, expanded, and repaints what shows the
   * escenario.
   */
  public void update()
  {
    ControlEvaluator.eval(escenario);
    expandAll(controlsTree, true, 100);

    dimensionPanel.update();
    componentsTree.repaint();
    tablaControles.fireTableDataChanged();
  }

  @Override
  void load(Node tag_sistema)
  {
    ArbolControles.load(tag_sistema);
    tablaControles.fireTableDataChanged();
  }

  @Override
  void save(XmlWriter xmlw)
  {
    ArbolControles.save(xmlw);
    ArbolControles.saveComments(xmlw);
  }

}
