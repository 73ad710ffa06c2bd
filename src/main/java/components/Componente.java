/*
 * Holds one catalogue entry's code, its ordered children and a display label formatted as "[code]
 * name", e.g. "[S.www] Servidor www", which toString returns for tree rendering.
 */
package components;

import java.util.ArrayList;
import java.util.List;

public class Componente
{
	private final String codigo;
	private final List<Componente> subcomponentes = new ArrayList<Componente>();
	private final String texto;
	
	Componente(String codigo, String nombre)
	{
		this.codigo = codigo;
		texto = String.format("[%s] %s", codigo, nombre);
	}
	
	public String getCodigo()
	{
		return codigo;
	}

	public String toString()
	{
		return texto;
	}
	
	void add(Componente sub)
	{
		subcomponentes.add(sub);
	}
	
	List<Componente> getSubcomponentes()
	{
		return subcomponentes;
	}

}
