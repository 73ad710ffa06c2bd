/*
 * Tree cell renderer that draws a Dimension node as a row of four radio buttons and a coloured
 * name, and any other node as a plain label. The level shown comes from the seleccion map, which
 * is read on every paint, so a change to the map appears on the next repaint. One panel and one
 * label are reused for every cell, which is why each call clears all buttons before selecting the
 * ones for the level.
 */
package dimensions;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class DimensionCellRenderer implements TreeCellRenderer {
  private final JLabel label;

  private final JPanel panel;
  private final JRadioButton buttonNone, buttonLow, buttonMedium, buttonHigh;
  private final JLabel name;

  /**
   * Keyed by Dimension; since Dimension does not override equals, lookups match only the same
   * instance.
   */
  private final Map<Dimension, Integer> seleccion;

  DimensionCellRenderer(Map<Dimension, Integer> seleccion) {
    this.seleccion = seleccion;
    
    label = new JLabel();

    buttonNone = new JRadioButton("-");
    buttonLow = new JRadioButton("B");
    buttonMedium = new JRadioButton("M");
    buttonHigh = new JRadioButton("A");
    panel = new JPanel();

    panel.add(buttonNone);
    panel.add(buttonLow);
    panel.add(buttonMedium);
    panel.add(buttonHigh);

    name = new JLabel();
    name.setOpaque(true);
    panel.add(name);

    setColors(label);
    setColors(buttonNone);
    setColors(buttonLow);
    setColors(buttonMedium);
    setColors(buttonHigh);
    setColors(panel);
  }

  /**
   * Takes the tree's text colours from the look and feel so the drawn cell matches the tree
   * background.
   */
  private void setColors(JComponent component) {
    component.setOpaque(true);
    component.setBackground(UIManager.getColor("Tree.textBackground"));
    component.setForeground(UIManager.getColor("Tree.textForeground"));
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    try {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Object object = node.getUserObject();
      if (object instanceof Dimension) {
        Dimension dimension = (Dimension) object;
        buttonNone.setSelected(false);
        buttonLow.setSelected(false);
        buttonMedium.setSelected(false);
        buttonHigh.setSelected(false);
        
        // A dimension with no entry counts as level 0 and shows "-".
        Integer v = seleccion.get(dimension);
        int level = 0;
        if(v != null) level = v.intValue();
        
        // Cases fall through, so level 3 also selects M and B, and level 2 also selects B; the
        // name takes the colour of the level itself. Any level outside 1 to 3 selects "-".
        switch(level) {
        case 3: buttonHigh.setSelected(true); name.setBackground(Color.RED);
        case 2: buttonMedium.setSelected(true); if(level == 2) name.setBackground(Color.ORANGE);
        case 1: buttonLow.setSelected(true); if(level == 1) name.setBackground(Color.GREEN); break;
        default: buttonNone.setSelected(true); name.setBackground(Color.WHITE); break;
        }

        name.setText(dimension.toString());
        return panel;
      }
    }
    catch (Exception e) {
    }

    // Reached for nodes without a Dimension, and when the value is not a DefaultMutableTreeNode,
    // whose cast throws and is caught above.
    label.setText(value.toString());
    return label;
  }
  
  /**
   * Stores its level for its dimension in the shared seleccion map when fired.
   */
  private class MyActionListener extends AbstractAction {
    private final Dimension dimension;
    private final int level;
    
    public MyActionListener(Dimension dimension, int level) {
      this.dimension = dimension;
      this.level = level;
    }
    
    public void actionPerformed(ActionEvent e) {
      seleccion.put(dimension, level);
    }
    
  }
}
