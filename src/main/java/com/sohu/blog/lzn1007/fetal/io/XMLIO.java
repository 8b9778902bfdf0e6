/*
 * Converts between an XML list document and the XMLCls holders, in both directions. funcXML2Cls
 * pulls events from a stream and fills the public static lstColumns and lstItems, replacing both
 * lists on each call, so readers see only the last parse. funcLogItems dumps lstItems, and
 * funcCls2XML writes columns and items in the element layout the parser reads. The package-level
 * static fields carry state from one parser event to the next within a parse.
 */
package com.sohu.blog.lzn1007.fetal.io;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class XMLIO {

    /**
     * Rebuilt by each funcXML2Cls call, with one entry per closed item element, in document order.
     */
    public static List<XMLCls.clsItems> lstItems;
    public static List<XMLCls.clsColumns> lstColumns;

    /**
     * Lists for the item being read. They are created at each item start tag and copied into a
     * clsItems when it closes, so items never share them.
     */
    static List<String> lstColumnId;
    static List<String> lstValue;

    /**
     * Attributes of the last columndef start tag, held until its end tag adds a clsColumns; a
     * missing attribute leaves null here.
     */
    static String columnsId = "";
    static String columnsName = "";
    static String columnsType = "";

    public static void funcXML2Cls(InputStream is) throws Exception {
        // Column id and text of the value being read. Both go back to null once the pair is
        // stored, so each value is stored only once.
        String strElementId = null;
        String strValue = null;

        lstItems = new ArrayList<XMLCls.clsItems>();

        lstColumns = new ArrayList<XMLCls.clsColumns>();

        XmlPullParser parser = Xml.newPullParser();

        parser.setInput(is, "UTF-8");

        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.END_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                if (parser.getName().equals("item")) {
                    lstColumnId = new ArrayList<String>();
                    lstValue = new ArrayList<String>();
                } else if (parser.getName().equals("column")) {
                    // Kept until its value is stored; a column tag that comes before then replaces
                    // it.
                    strElementId = parser.getAttributeValue("", "columnid");
                } else if (parser.getName().equals("div")) {
                    // Steps onto the div's text. Several divs in one value append into one string,
                    // so divs holding "a" and "b" give "ab".
                    parser.next();

                    String value = parser.getText();

                    if (value != null) {
                        if (strValue == null) {
                            strValue = "";
                        }
                        strValue += value;
                    }
                } else if (parser.getName().equals("value")) {
                    parser.next();
                    // Replaces any earlier text. On an empty value the parser now sits on the end
                    // tag, and getText gives null.
                    strValue = parser.getText();

                    // A div that opens the value is taken by the loop without a next(), so its
                    // text is read by the div branch.
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        eventType = parser.getEventType();
                        continue;
                    }
                    // For an empty value, the next() above already stepped onto the end tag. The
                    // loop's own next() would pass over it, so the END_TAG branch would never
                    // store the pair; it is stored here with an empty string.
                    if (parser.getName() != null
                            && parser.getName().equals("value")) {
                        if (strElementId != null) {
                            lstColumnId.add(strElementId);
                            if (strValue != null) {
                                lstValue.add(strValue);
                            } else {
                                lstValue.add("");
                            }
                            strElementId = null;
                            strValue = null;
                        }
                    }
                } else if (parser.getName().equals("columndef")) {
                    columnsId = parser.getAttributeValue("", "id");
                    columnsName = parser.getAttributeValue("", "name");
                    columnsType = parser.getAttributeValue("", "type");
                }
                break;
            case XmlPullParser.END_TAG:
                if (parser.getName().equals("item")) {
                    // An item with no value elements still adds an entry, with two empty lists.
                    lstItems.add(new XMLCls.clsItems(lstColumnId, lstValue));
                } else if (parser.getName().equals("columndef")) {
                    lstColumns.add(new XMLCls.clsColumns(columnsId, columnsName, columnsType));
                } else if (parser.getName().equals("value")) {
                    // Stores the pair for a value holding text or divs. A column without a
                    // columnid attribute leaves strElementId null, and its value is dropped.
                    if (strElementId != null) {
                        lstColumnId.add(strElementId);
                        if (strValue != null) {
                            lstValue.add(strValue);
                        } else {
                            lstValue.add("");
                        }
                        strElementId = null;
                        strValue = null;
                    }
                }
                break;
            }
            // Skipped only by the continue above, which lets the switch handle a start tag the
            // parser has already reached.
            eventType = parser.next();
        }

    }

    /**
     * Logs every column id and value of each parsed item under the tag "tst"; before the first
     * parse nothing is logged. It reads lstValue by the id's position, which holds because the
     * parser adds to both lists together.
     */
    public static void funcLogItems() {
        if (lstItems != null) {
            for (int i = 0; i < lstItems.size(); i++) {
                for (int j = 0; j < lstItems.get(i).lstColumnId.size(); j++) {
                    Log.i("tst", "i," + i + ",j," + j + ",id,"
                            + lstItems.get(i).lstColumnId.get(j));
                    Log.i("tst", "i," + i + ",j," + j + ",value,"
                            + lstItems.get(i).lstValue.get(j));
                }
            }
        }
    }

    /**
     * Builds the document as a string. columns must not be null, while a null items just leaves
     * out the items element. For one item with columnid "a" and value "1", the output holds list,
     * columns, items, then item index 0, with column a wrapping value 1.
     */
    public static String funcCls2XML(List<XMLCls.clsColumns> columns,
            List<XMLCls.clsItems> items) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "list");

        serializer.startTag("", "columns");
        for (XMLCls.clsColumns c : columns) {
            serializer.startTag("", "columndef");
            serializer.attribute("", "id", c.id);
            serializer.attribute("", "name", c.name);
            serializer.attribute("", "type", c.type);
            serializer.endTag("", "columndef");
        }
        serializer.endTag("", "columns");

        if (items != null) {
            serializer.startTag("", "items");
            for (int i = 0; i < items.size(); i++) {
                serializer.startTag("", "item");

                // The item's position in the list; funcXML2Cls does not read this attribute.
                serializer.attribute("", "index", String.valueOf(i));

                // Each id is written with the value at the same position, so lstValue needs at
                // least as many entries as lstColumnId.
                for (int j = 0; j < items.get(i).lstColumnId.size(); j++) {
                    serializer.startTag("", "column");
                    serializer.attribute("", "columnid",
                            items.get(i).lstColumnId.get(j));
                    serializer.startTag("", "value");
                    // The value holds only escaped text and no div, so parsing the result goes
                    // through the plain value branch.
                    serializer.text(items.get(i).lstValue.get(j));
                    serializer.endTag("", "value");
                    serializer.endTag("", "column");
                }

                serializer.endTag("", "item");
            }
            serializer.endTag("", "items");
        }

        serializer.endTag("", "list");
        serializer.endDocument();
        return writer.toString();
    }
}
