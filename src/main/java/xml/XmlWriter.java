/*
 * Streams an XML document to a file line by line. openTag pushes the element name on a stack and
 * starts "<name" in a buffer, the attribute calls append to that buffer while the tag is still
 * open, and the next openTag, write, writeln or writeTag finishes it with ">" and prints it.
 * Attributes must therefore come right after openTag and before any content. closeTag pops the
 * stack and prints either " />" when nothing was written inside the element or a matching end tag.
 * closeAllTags ends every element still open, and close closes the underlying writer.
 */
package xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Stack;

/**
 * Grabación básica de un documento XML.
 */
public class XmlWriter {

    private final PrintWriter writer;

    /**
     * Names of the elements opened but not yet closed, innermost on top; closeTag takes the end
     * tag name from here.
     */
    private final Stack<String> stack = new Stack<String>();

    /**
     * Holds the start tag being built, with its attributes, until it is printed; it is emptied
     * after each print so the next line starts fresh.
     */
    private final StringBuilder buffer = new StringBuilder();

    /**
     * True from openTag until the start tag is finished, meaning attributes can still be added and
     * an immediate closeTag writes the short form.
     */
    private boolean opening = false;

    /**
     * Every public method returns at once while this is true.
     */
    private boolean closed = false;

    public XmlWriter(final File file) throws FileNotFoundException {

        writer = new PrintWriter(file);

        writer.println("<?xml version=\"1.0\" ?>");
    }

    public void close() {
        writer.close();
    }

    /**
     * Escribe el tag de inicio.
     *
     * @param tag  Nombre del tag que se abre.
     */
    public void openTag(final String tag) {

        if (closed) {
            return;
        }

        // A previous start tag still pending is finished first, so nested elements each start on
        // their own line.
        closeOpenTag();

        stack.push(tag);
        buffer.append('<').append(tag);

        opening = true;
    }

    private void closeOpenTag() {

        if (closed) {
            return;
        }

        // Only a pending start tag is printed; otherwise the buffer is left alone and the call
        // just clears the flag.
        if (opening) {
            buffer.append(">");
            writer.println(buffer.toString());
            buffer.delete(0, buffer.length());
        }
        opening = false;
    }

    /**
     * Escribe el tag de remate.
     */
    public void closeTag() {

        if (closed) {
            return;
        }

        // Pops without checking; on an empty stack Stack.pop throws EmptyStackException.
        final String current = stack.pop();

        // For example, openTag("a") then closeTag() prints <a />, while openTag("a"), write("x"),
        // closeTag() prints <a> and then x</a> on the next line.
        if (opening) {
            buffer.append(" />");
        } else {
            buffer.append("</").append(current).append('>');
        }
        writer.println(buffer.toString());
        buffer.delete(0, buffer.length());
        opening = false;
    }

    /**
     * Escribe el tag de remate.
     *
     * @param tag  Nombre del tag que se cierra.
     */
    public void closeTag(final String tag) {

        if (closed) {
            return;
        }

        final String current = stack.pop();
        // The given name is only checked: the end tag always comes from the stack, and a mismatch
        // is just reported on standard error.
        if (!tag.equals(current)) {
            System.err.println("XML writer: " + tag + " closing " + current);
        }

        if (opening) {
            buffer.append(" />");
        } else {
            buffer.append("</").append(current).append('>');
        }
        writer.println(buffer.toString());
        buffer.delete(0, buffer.length());
        opening = false;
    }

    /**
     * Numbers and booleans are appended with their default Java text, such as true or 3.5, without
     * escaping.
     */
    public void attribute(final String name, final boolean value) {
        if (closed) {
            return;
        }
        buffer.append(' ');
        buffer.append(name).append("=\"").append(value).append("\"");
    }

    public void attribute(final String name, final int value) {
        if (closed) {
            return;
        }
        buffer.append(' ');
        buffer.append(name).append("=\"").append(value).append("\"");
    }

    public void attribute(final String name, final double value) {
        if (closed) {
            return;
        }
        buffer.append(' ');
        buffer.append(name).append("=\"").append(value).append("\"");
    }

    public void attribute(final String name, final String value) {
        if (closed) {
            return;
        }
        buffer.append(' ');
        buffer.append(name).append("=\"").append(escapado(value)).append("\"");
    }

    public void attribute(final String name, final Object x) {

        if (closed) {
            return;
        }

        // A null value still writes the attribute, with an empty value: name="".
        if (x == null) {
            buffer.append(' ');
            buffer.append(name).append("=\"").append("\"");
            return;
        }

        if (x instanceof String) {
            attribute(name, (String) x);
            return;
        }

        // Other objects are written through their toString text and escaped like any string.
        attribute(name, x.toString());
    }

    /**
     * Escribe el texto de un elemento XML.
     *
     * @param  text  Texto a imprimir entre los tags.
     */
    public void write(final String text) {
        if (closed) {
            return;
        }
        closeOpenTag();
        // Null or empty text prints nothing but still finishes any pending start tag.
        if (text != null && text.length() > 0) {
            writer.print(escapado(text));
        }
    }

    /**
     * Escribe el texto de un elemento XML.
     *
     * @param  text  Texto a imprimir entre los tags.
     */
    public void writeln(final String text) {
        if (closed) {
            return;
        }
        closeOpenTag();
        if (text != null && text.length() > 0) {
            // Same as write but ends the line, so a following end tag goes on its own line.
            writer.println(escapado(text));
        }
    }

    /**
     * Graba un tag si el valor existe y no es vacío.
     *
     * @param tag
     * @param text
     */
    public void writeTagNotNull(final String tag, final String text) {

        if (closed) {
            return;
        }

        // Null or empty text writes no element at all, unlike writeTag, which always writes one.
        if (text == null || text.length() == 0) {
            return;
        }

        writeTag(tag, text);
    }

    public void writeTag(final String tag, final String text) {

        if (closed) {
            return;
        }

        closeOpenTag();

        // The whole element goes on one line, e.g. writeTag("n", "a&b") prints <n>a&amp;b</n>.
        buffer.append('<').append(tag).append('>');
        buffer.append(escapado(text));
        buffer.append("</").append(tag).append('>');

        writer.println(buffer.toString());
        buffer.delete(0, buffer.length());
    }

    public void writeTag(final String tag, final Object x) {

        if (closed) {
            return;
        }

        // Null becomes empty text, so a null object writes an empty element <tag></tag>.
        writeTag(tag, toString(x));
    }

    private String toString(final Object x) {
        if (x == null) {
            return "";
        }
        if (x instanceof String) {
            return (String) x;
        }
        return x.toString();
    }

    /**
     * Sustituye caracteres raros por sus secuencias escapadas.
     *
     * @param text  Texto a escapar.
     *
     * @return El texto escapado.
     */
    private String escapado(final String text) {

        if (text == null) {
            return null;
        }

        // Text with none of <, & or " comes back unchanged, even if it holds > or '. For example,
        // "a>b" is returned as is, while "a<b>" becomes "a&lt;b&gt;".
        final int i_lt = text.indexOf('<');
        final int i_amp = text.indexOf('&');
        final int i_quot = text.indexOf('"');

        if (i_lt < 0 && i_amp < 0 && i_quot < 0) {
            return text;
        }

        // Once any of the three triggers is present, > and ' are escaped too.
        for (int i = 0; i < text.length(); i++) {

            final char c = text.charAt(i);

            switch (c) {
                case '<':
                    buffer.append("&lt;");
                    break;
                case '&':
                    buffer.append("&amp;");
                    break;
                case '"':
                    buffer.append("&quot;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '\'':
                    buffer.append("&apos;");
                    break;
                default:
                    buffer.append(c);
                    break;
            }
        }

        // The buffer is read and then emptied so it is ready for its next use.
        final String newText = buffer.toString();

        buffer.delete(0, buffer.length());

        return newText;
    }

    public void closeAllTags() {
        if (closed) {
            return;
        }
        // Finishing the pending start tag first means every element closed here gets an explicit
        // end tag rather than the short form.
        closeOpenTag();

        // Pops until the stack is empty, writing end tags innermost first.
        while (!stack.empty()) {
            closeTag();
        }
    }
}
