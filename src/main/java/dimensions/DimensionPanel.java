/*
 * Panel that lets the user set a level from 0 to 3 for each dimension in the current scenario. The
 * constructor lays out one TableLayout row per dimension, with four radio buttons in columns 0 to
 * 3 and the name in column 4. A button press writes its index as the level into
 * gui.getEscenario(), redraws its own row and calls gui.update. update rereads every row from the
 * scenario, and must be called for the panel to show levels that it did not set itself.
 */
package dimensions;

import gui.GUIControles;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DimensionPanel extends JPanel {
  private final GUIControles gui;
  private final Set<Line> lines = new HashSet<Line>();
  
  public DimensionPanel(GUIControles gui) {
    this.setBackground(Color.WHITE);
    this.gui = gui;
    
    List<Dimension> list = ArbolDimensiones.getDimensiones();
    
    int nCols = 5;
    int nRows = list.size();
    double[] cols = new double[nCols];
    double[] rows = new double[nRows];
    Arrays.fill(cols, TableLayout.PREFERRED);
    Arrays.fill(rows, TableLayout.PREFERRED);
    this.setLayout(new TableLayout(cols, rows));

    for(int row = 0; row < list.size(); row++) {
      Dimension dimension = list.get(row);

      Line line = new Line(dimension);
      lines.add(line);
      for(int b = 0; b < line.buttons.length; b++)
        add(line.buttons[b], String.format("%d,%d", b, row));
      
      // Constraint strings are "column,row", so the label of the third dimension goes to "4,2".
      add(line.label, String.format("4,%d", row));
    }
  }
  
  public void update() {
    for(Line line : lines)
      line.update();
  }
  
  private class Line {
    final Dimension dimension;
    final JLabel label;
    final JRadioButton[] buttons;
    
    public Line(Dimension dimension) {
      this.dimension = dimension;
      label = new JLabel(" :: " + dimension.toString());
      label.setOpaque(true);
      label.setBackground(Color.WHITE);
      
      buttons = new JRadioButton[] { new JRadioButton("-"), new JRadioButton("B"), new JRadioButton("M"), new JRadioButton("A") };
      buttons[0].setSelected(true);
      for(int b = 0; b < buttons.length; b++) {
        buttons[b].setBackground(Color.WHITE);
        buttons[b].setForeground(Color.BLACK);
        buttons[b].addActionListener(new MyActionListener(this, b));
      }
    }
    
    void update() {
      Integer v = gui.getEscenario().getNivel(dimension);
      int level = 0;
      if(v != null) level = v.intValue();
      
      // The buttons share no ButtonGroup, so selection is cumulative: level 2 selects B and M.
      // Running this again also undoes the toggle that a click makes on its own button.
      buttons[0].setSelected(level == 0);
      buttons[1].setSelected(level >= 1);
      buttons[2].setSelected(level >= 2);
      buttons[3].setSelected(level >= 3);
      label.setBackground(labelColor(level));
    }
    
    private Color labelColor(int level) {
      switch(level) {
      case 0: return Color.WHITE;
      case 1: return Color.GREEN;
      case 2: return Color.ORANGE;
      case 3: return Color.RED;
      default: return Color.WHITE;
      }
    }
  }
  
  private class MyActionListener extends AbstractAction {
    private final int level;
    private final Line line;
    
    public MyActionListener(Line line, int level) {
      this.line = line;
      this.level = level;
    }
    
    /**
     * Example: pressing "M" has index 2, so the dimension's level becomes 2 and the row shows B
     * and M with an orange name before gui.update is called.
     */
    public void actionPerformed(ActionEvent e) {
      gui.getEscenario().setDimension(line.dimension, level);
      line.update();
      gui.update();
    }
    
  }
}
