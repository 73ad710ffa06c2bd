package xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers for reading a DOM tree.
 */
public class Utils {

    /**
     * Obtiene los elementos hijos directos de un nodo con un tag dado.
     *
     * @param node   Nodo sobre el que se piden los hijos
     * @param tag    Tag de interés.
     * @return Lista de nodos XML correspondientes a los hijos de tag coincidente.
     */
    public static List<Element> getChildren(final Node node, final String tag) {

        final List<Element> children = new ArrayList<Element>();

        // Never returns null: a missing node, or a null or empty tag, gives an empty list.
        if (node == null || tag == null || tag.length() == 0) {
            return children;
        }

        final NodeList sons = node.getChildNodes();
        for (int i = 0; i < sons.getLength(); i++) {

            final Node son = sons.item(i);

            // Skips text, comment and other non-element nodes. Only direct children are examined,
            // not deeper descendants.
            if (son.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            final Element element = (Element) son;
            if (element.getTagName().equals(tag)) {
                children.add(element);
            }
        }

        return children;
    }

    /**
     * Obtiene el contenido del primer nodo de texto de un elemento XML.
     *
     * @param node   Nodo sobre el que se obtiene su contenido no marcado.
     *
     * @return El texto no marcado existente dentro del nodo correspondiente.
     */
    public static String getText(final Node node) {

        if (node == null) {
            return "";
        }

        final NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {

            final Node son = nodeList.item(i);

            // Uses only the first TEXT_NODE child, trimmed. CDATA sections have a different node
            // type and are skipped. For <a> x <b/>y</a> the result is "x".
            if (son.getNodeType() == Node.TEXT_NODE) {
                final String content = son.getTextContent();
                if (content == null) {
                    return "";
                }
                return content.trim();
            }
        }

        return "";
    }
}
