/*
 * Builds the questionnaire screen inside an applet or a frame. A tree of questions from
 * ArbolPreguntas is wrapped in a DefaultTreeModel and shown through a TreeInTable backed by a
 * TablaPreguntas model. The result is placed in a scroll pane at the centre of the container.
 * Loading and saving are handed to ArbolPreguntas, and after a load the table model is told its
 * data changed so the shown states refresh.
 */
package gui;

import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

import org.w3c.dom.Node;

import questions.ArbolPreguntas;
import questions.QuestionsMouseListener;
import questions.TablaPreguntas;

import trees.TreeInTable;

import xml.XmlWriter;

public class GUIPreguntas extends GUIBase
{
  private static final int ANCHO = 600;
  private static final int ALTO = 700;

  /**
   * Static, so getQuestionsTreeModel and load see the model and table of the last screen built;
   * load needs tablaPreguntas set by an earlier constructor call.
   */
  private static TreeModel questionsTreeModel;
  private static TablaPreguntas tablaPreguntas;

  public GUIPreguntas(JApplet applet)
  {
    super(applet.getContentPane());
    applet.setJMenuBar(mkMenuBar());
    setContents();
  }

  public GUIPreguntas(JFrame frame)
  {
    super(frame.getContentPane());

    this.frame = frame;
    frame.setJMenuBar(mkMenuBar());
    setContents();

    frame.setVisible(true);
  }

  private void setContents()
  {
    JComponent panelPreguntas = mkQuestionsPanel();
    container.add(new JScrollPane(panelPreguntas), BorderLayout.CENTER);

    // The JFrame constructor assigns frame before calling this, so on that path the window is
    // packed and then given a fixed size.
    if (frame != null)
    {
      frame.pack();
      frame.setSize(ANCHO, ALTO);
      frame.setVisible(true);
    }
  }

  private JComponent mkQuestionsPanel()
  {
    MutableTreeNode root = ArbolPreguntas.mkTree();

    questionsTreeModel = new DefaultTreeModel(root);
    TreeInTable questionsTree = new TreeInTable(questionsTreeModel);
    expandAll(questionsTree, true, 100);

    tablaPreguntas = new TablaPreguntas(questionsTree);
    JTable table = mkTable(questionsTree, tablaPreguntas, TablaPreguntas.COL_TREE);
    table.addMouseListener(new QuestionsMouseListener(questionsTree, table));

    return table;
  }

  public static TreeModel getQuestionsTreeModel()
  {
    return questionsTreeModel;
  }

  @Override
  void load(Node tag_sistema)
  {
    ArbolPreguntas.load(tag_sistema);

    tablaPreguntas.fireTableDataChanged();
  }

  @Override
  void save(XmlWriter xmlw)
  {
    ArbolPreguntas.save(xmlw);
  }

}
