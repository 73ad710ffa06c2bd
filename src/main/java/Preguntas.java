/*
 * Starts the questions GUI either as an applet, handing GUIPreguntas the applet, or standalone in
 * an exit-on-close frame titled with VERSION.
 */
import gui.GUIPreguntas;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class Preguntas extends JApplet
{
	public static final String VERSION = "25.1.2010";
	
	@Override
	public void init()
	{
		new GUIPreguntas(this);
	}
	
	public static void main(String[] args)
	{
		JFrame frame = new JFrame(String.format("Preguntas (%s)", VERSION));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		new GUIPreguntas(frame);
	}

}
