/*
 * Starts the controls GUI either as an applet, handing GUIControles the applet, or standalone in
 * an exit-on-close frame titled with VERSION.
 */
import gui.GUIControles;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class Controles extends JApplet
{
	public static final String VERSION = "27.9.2010";
	
	@Override
	public void init()
	{
		new GUIControles(this);
	}
	
	public static void main(String[] args)
	{
		JFrame frame = new JFrame(String.format("Controles (%s)", VERSION));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		new GUIControles(frame);
	}

}
