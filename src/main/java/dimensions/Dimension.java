/*
 * Pairs a dimension code with a display text fixed at construction as "[code] name", e.g. "[D]
 * Disponibilidad".
 */
package dimensions;

public class Dimension {
  private final String codigo;
  private final String to_string;

  public Dimension(String codigo, String nombre) {
    this.codigo = codigo;
    this.to_string = String.format("[%s] %s", codigo, nombre);
  }

  public String getCodigo() {
    return codigo;
  }

  @Override
  public String toString() {
    return to_string;
  }
}
