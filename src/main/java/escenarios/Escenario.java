package escenarios;

import components.Componente;
import dimensions.ArbolDimensiones;
import dimensions.Dimension;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * El sistema que se evalúa: los componentes marcados y el nivel de cada dimensión (0 ninguno,
 * 1 B, 2 M, 3 A).
 */
public class Escenario
{
	private final Set<String> componentes = new HashSet<String>();
	private final Map<Dimension, Integer> niveles = new HashMap<Dimension, Integer>();
	
	/**
	 * Cierto si está marcado alguno de los componentes de código dado.
	 */
	public boolean existe(String... codigos)
	{
		for (String codigo: codigos)
			if (componentes.contains(codigo))
				return true;
		return false;
	}
	public boolean existeComponente(Componente componente)
	{
		return existe(componente.getCodigo());
	}
	
	/**
	 * Marca el componente si no lo estaba, y lo desmarca si lo estaba.
	 */
	public void toggle(Componente componente)
	{
		if (!componentes.remove(componente.getCodigo()))
			componentes.add(componente.getCodigo());
	}
	
	/**
	 * Cierto si alguna dimensión llega al nivel dado.
	 */
	public boolean ge(int nivel)
	{
		for (Integer v: niveles.values())
			if (v >= nivel)
				return true;
		return false;
	}
	
	/**
	 * Cierto si alguna de las dimensiones cuyos códigos de una letra forman el texto, p.e. "ICAT",
	 * llega al nivel dado.
	 */
	public boolean ge(String dimensiones, int nivel)
	{
		for (char codigo: dimensiones.toCharArray())
		{
			Integer v = niveles.get(ArbolDimensiones.getDimension(String.valueOf(codigo)));
			if (v != null && v >= nivel)
				return true;
		}
		return false;
	}
	
	/**
	 * null si nunca se ha fijado.
	 */
	public Integer getNivel(Dimension dimension)
	{
		return niveles.get(dimension);
	}
	public void setDimension(Dimension dimension, int nivel)
	{
		niveles.put(dimension, nivel);
	}
}
