/*
 * Static registry of the five security dimensions, built once when the class loads. A list keeps
 * them in the order D, I, C, A, T for display, and a map finds them by code.
 */
package dimensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class ArbolDimensiones {
  private static final List<Dimension> dimensiones;
  private static final Map<String, Dimension> registro;
  
  static {
    dimensiones = new ArrayList<Dimension>();
    registro = new HashMap<String, Dimension>();

    add("D", "Disponibilidad");
    add("I", "Integridad");
    add("C", "Confidencialidad");
    add("A", "Autenticidad");
    add("T", "Trazabilidad");
  }

  private static void add(String codigo, String nombre) {
    Dimension dimension = new Dimension(codigo, nombre);
    dimensiones.add(dimension);
    registro.put(codigo, dimension);
  }
  
  public static List<Dimension> getDimensiones() {
    // Returns the shared list itself, so a change made by a caller is seen by every user.
    return dimensiones;
  }
  
  public static Dimension getDimension(String codigo) {
    return registro.get(codigo);
  }
  
  /**
   * Builds new nodes on each call but wraps the same Dimension objects, one child per dimension in
   * list order.
   */
  public static DefaultMutableTreeNode mkTree() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Dimensiones");

    for(Dimension dimension : dimensiones)
      root.add(new DefaultMutableTreeNode(dimension));

    return root;
  }
}
