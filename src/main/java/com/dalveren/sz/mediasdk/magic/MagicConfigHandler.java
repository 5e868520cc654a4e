/*
 * Collects the attributes of each "action" element into MagicAction records, in document order, as
 * a SAX parser walks a magic config file. MagicEffectParser runs a file through a new handler,
 * then reads getActions and sorts that same list by each action's order value. External entities
 * resolve to empty content. Elements with any other name are ignored.
 */
package com.dalveren.sz.mediasdk.magic;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MagicConfigHandler extends DefaultHandler {

    /**
     * Immutable record of one action. Its natural ordering is by order, ascending, so actions with
     * no valid order sort after all numbered ones.
     */
    public static class MagicAction implements Comparable<MagicAction> {
        private final String name;
        private final String attachment;
        private final String fragmentShader;
        private final int order;

        MagicAction(String name, String attachment, String fragmentShader, int order) {
            this.name = name;
            this.attachment = attachment;
            this.fragmentShader = fragmentShader;
            this.order = order;
        }

        @Override
        public int compareTo(MagicAction that) {
            // Integer.compare avoids the overflow that subtraction would give, for example
            // MAX_VALUE against -1.
            return Integer.compare(order, that.order);
        }

        public String getName() {
            return name;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getFragmentShader() {
            return fragmentShader;
        }
    }

    /**
     * getActions returns this list itself, so a caller that sorts it reorders the handler's own
     * list in place.
     */
    private final List<MagicAction> actions;

    public MagicConfigHandler() {
        actions = new ArrayList<>();
    }

    public List<MagicAction> getActions() {
        return actions;
    }

    // External entities resolve to empty content so the parser never loads them.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Only the qualified name is compared, so an element matches only when written exactly as
        // "action".
        if ("action".equals(qName)) {
            // Missing attributes come back as null and are stored unchanged.
            String name = attributes.getValue("name");
            String attachment = attributes.getValue("attenment");
            String fShader = attributes.getValue("fShader");

            // Default when the order attribute is absent or not an integer. An absent attribute
            // gives null, parseInt throws, and the catch leaves MAX_VALUE. For example, order="2"
            // gives 2.
            int order = Integer.MAX_VALUE;
            try {
                String strOrder = attributes.getValue("order");
                order = Integer.parseInt(strOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MagicAction action = new MagicAction(name, attachment, fShader, order);
            actions.add(action);
        }
    }
}
