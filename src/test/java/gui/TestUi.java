package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives the windows of the programs as a user would: menus, clicks and the dialogs they open.
 */
final class TestUi
{
  /**
   * The first MouseEvent takes the AWT lock in its class set-up. Made by a test while a window
   * shows, that can deadlock with the toolkit thread, which holds the lock while it makes the
   * window's first mouse event; so the tests make one before they open any window.
   */
  static void beforeWindows()
  {
    MouseEvent.getMaskForButton(MouseEvent.BUTTON1);
  }

  interface Step
  {
    void run() throws Exception;
  }

  /**
   * Runs the step on the event thread, where the user's clicks and the painting run; whatever it
   * throws fails the test.
   */
  static void edt(Step step) throws Exception
  {
    try
    {
      SwingUtilities.invokeAndWait(() -> {
        try
        {
          step.run();
        }
        catch (Exception e)
        {
          throw new IllegalStateException(e);
        }
      });
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof Error)
        throw (Error) e.getCause();
      throw e;
    }
  }

  static <T extends Component> T find(Container container, Class<T> type)
  {
    for (Component c : container.getComponents())
    {
      if (c.getClass() == type)
        return type.cast(c);
      if (c instanceof Container)
      {
        T found = find((Container) c, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /**
   * Clicks Fichero > item. A file chooser it opens is given file and approved; any other dialog is
   * closed. Returns the titles of the dialogs closed.
   */
  static List<String> menu(JFrame frame, String item, File file)
  {
    List<String> titles = new ArrayList<>();
    Timer timer = new Timer(100, e -> {
      for (Window w : Window.getWindows())
      {
        if (!(w instanceof JDialog) || !w.isVisible())
          continue;
        JFileChooser chooser = find((JDialog) w, JFileChooser.class);
        if (chooser != null)
        {
          chooser.setSelectedFile(file);
          chooser.approveSelection();
        }
        else
        {
          titles.add(((JDialog) w).getTitle());
          w.dispose();
        }
      }
    });
    timer.start();
    try
    {
      for (Component c : frame.getJMenuBar().getMenu(0).getMenuComponents())
        if (item.equals(((JMenuItem) c).getText()))
          ((JMenuItem) c).doClick();
    }
    finally
    {
      timer.stop();
    }
    return titles;
  }

  /** The user objects of the rows that the table shows, as text. */
  static List<String> rows(JTable table)
  {
    JTree tree = (JTree) table.getDefaultRenderer(JTree.class);
    List<String> rows = new ArrayList<>();
    for (int row = 0; row < table.getRowCount(); row++)
      rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
    return rows;
  }

  /** The first row whose text starts with "[codigo]". */
  static int row(JTable table, String codigo)
  {
    List<String> rows = rows(table);
    for (int row = 0; row < rows.size(); row++)
      if (rows.get(row).startsWith("[" + codigo + "]"))
        return row;
    return -1;
  }

  static void leftClick(JTable table, int row, int col)
  {
    Rectangle cell = table.getCellRect(row, col, true);
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
            cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
  }
}
