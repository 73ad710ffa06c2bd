/*
 * Tests a tree model that leaves hidden nodes out of what a JTree sees. One test builds root with
 * a, b and c, hides b (which holds b1), and checks counts, indexes, visibility of paths and the
 * insert and remove events as nodes are shown and hidden. The other runs the model's demo window
 * and reads the tree rows before and after two clicks of its toggle button.
 */
package trees;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;

class HideableTreeModelTest {

    @Test
    void hiddenChildrenAreLeftOutOfCountsIndexesAndEvents() {
        HideableMutableTreeNode root = new HideableMutableTreeNode("root");
        HideableMutableTreeNode a = new HideableMutableTreeNode("a");
        HideableMutableTreeNode b = new HideableMutableTreeNode("b");
        HideableMutableTreeNode c = new HideableMutableTreeNode("c");
        HideableMutableTreeNode b1 = new HideableMutableTreeNode("b1");
        root.add(a);
        root.add(b);
        root.add(c);
        b.add(b1);
        // b is hidden before the model is built, so the model first sees root holding only a and
        // c.
        b.setVisible(false);
        HideableTreeModel model = new HideableTreeModel(root);
        List<String> events = new ArrayList<>();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesInserted(TreeModelEvent e) {
                // Each event is recorded as sign, child and index among visible children, so the
                // order and indexes of all events can be compared in one list.
                events.add("+" + e.getChildren()[0] + "@" + e.getChildIndices()[0]);
                assertArrayEquals(new Object[] { root }, e.getPath());
            }
            public void treeNodesRemoved(TreeModelEvent e) {
                events.add("-" + e.getChildren()[0] + "@" + e.getChildIndices()[0]);
            }
            public void treeNodesChanged(TreeModelEvent e) {
            }
            public void treeStructureChanged(TreeModelEvent e) {
            }
        });

        // With b hidden, root counts two children and c sits at visible index 1; b itself has no
        // visible index and gives -1.
        assertEquals(2, model.getChildCount(root));
        assertSame(c, model.getChild(root, 1));
        assertEquals(1, model.getIndexOfChild(root, c));
        assertEquals(-1, model.getIndexOfChild(root, b));
        assertFalse(model.isPathToNodeVisible(b1));
        assertFalse(model.setNodeVisible(root, false));

        // Showing the path to b1 makes b visible again, which fires one insert of b at index 1,
        // between a and c.
        model.ensurePathToNodeVisible(b1);
        assertTrue(model.isPathToNodeVisible(b1));
        assertSame(b, model.getChild(root, 1));
        // Hiding a fires a remove at index 0, the index a had while it was visible.
        model.setNodeVisible(a, false);
        assertEquals(List.of("+b@1", "-a@0"), events);
        assertArrayEquals(new Object[] { root, b, b1 }, model.getPathToRoot(b1));
    }

    @Test
    void theDemoToggleShowsAndHidesChild2() throws Exception {
        // The demo's frame is taken as the last one listed by Frame.getFrames, with the tree in a
        // scroll pane as first content component and the toggle button as second.
        HideableTreeModel.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        JFrame frame = (JFrame) frames[frames.length - 1];
        JTree tree = (JTree) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
        JButton toggle = (JButton) frame.getContentPane().getComponent(1);
        List<String> rows = new ArrayList<>();
        // Clicks and reads on the event thread, as the user's clicks run.
        SwingUtilities.invokeAndWait(() -> {
            rows.add(tree.getRowCount() + " " + tree.getPathForRow(2).getLastPathComponent());
            toggle.doClick();
            // After the first click child_2 shows at row 2; expanding it should bring in its
            // children, so the count goes from 6 to 9 and child_2_B lands on row 4.
            tree.expandRow(2);
            rows.add(tree.getRowCount() + " " + tree.getPathForRow(2).getLastPathComponent());
            rows.add(tree.getPathForRow(4).getLastPathComponent().toString());
            // The second click hides child_2 again, so the rows return to 6 with child_3 back on
            // row 2.
            toggle.doClick();
            rows.add(tree.getRowCount() + " " + tree.getPathForRow(2).getLastPathComponent());
        });
        frame.dispose();
        assertEquals(List.of("6 child_3", "9 child_2", "child_2_B", "6 child_3"), rows);
    }
}
