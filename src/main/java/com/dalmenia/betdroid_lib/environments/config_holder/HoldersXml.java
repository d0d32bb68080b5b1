package com.dalmenia.betdroid_lib.environments.config_holder;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.common_lib.Logger2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves config holders as XML text and reads them back, for example
 * <pre>
 * &lt;configs&gt;
 *   &lt;config&gt;
 *     &lt;item name="Header.name" value="Dev"/&gt;
 *     &lt;item name="POS.partnerId" value="123"/&gt;
 *   &lt;/config&gt;
 * &lt;/configs&gt;
 * </pre>
 * Items are written by full name; an item without a value has no value attribute.
 */
public final class HoldersXml {

    private static final String TAG = "HoldersXml";
    private static final String TAG_CONFIGS = "configs";
    private static final String TAG_CONFIG = "config";
    private static final String TAG_ITEM = "item";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_VALUE = "value";

    private HoldersXml() {
    }

    /** One config element per holder, holding all of its items. */
    @NonNull
    public static String toXmlStr(@NonNull List<AbstractConfigHolder<? extends ItemValue>> holders) {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_CONFIGS);
            for (AbstractConfigHolder<? extends ItemValue> holder : holders) {
                serializer.startTag(null, TAG_CONFIG);
                for (ItemHolder<? extends ItemValue> item : holder.getItems()) {
                    serializer.startTag(null, TAG_ITEM);
                    serializer.attribute(null, ATTR_NAME, item.getFullName());
                    String value = item.getValue();
                    if (value != null) {
                        serializer.attribute(null, ATTR_VALUE, value);
                    }
                    serializer.endTag(null, TAG_ITEM);
                }
                serializer.endTag(null, TAG_CONFIG);
            }
            serializer.endTag(null, TAG_CONFIGS);
            serializer.endDocument();
            return writer.toString();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot write config holders", e);
        }
    }

    /**
     * Reads holders written by {@link #toXmlStr}. Items with unknown names are skipped.
     *
     * @throws XmlPullParserException when the text is not such XML
     */
    @NonNull
    private static List<ConfigPageHolder<ItemStringValue>> parse(@NonNull String xml)
            throws XmlPullParserException, IOException {
        List<ConfigPageHolder<ItemStringValue>> result = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        ConfigPageHolder<ItemStringValue> current = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if (TAG_CONFIG.equals(parser.getName())) {
                    current = ConfigPageHolder.create();
                } else if (TAG_ITEM.equals(parser.getName()) && current != null) {
                    ItemHolder<ItemStringValue> item =
                            current.getItemHolder(parser.getAttributeValue(null, ATTR_NAME));
                    if (item != null) {
                        item.get().setValue(parser.getAttributeValue(null, ATTR_VALUE));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && TAG_CONFIG.equals(parser.getName())) {
                if (current != null) {
                    result.add(current);
                }
                current = null;
            }
            event = parser.next();
        }
        return result;
    }

    /**
     * Like {@link #parse}, but empty or unreadable text gives an empty list. The holders carry
     * {@link ItemStringValue} items.
     */
    @NonNull
    public static List<ConfigPageHolder> parseQuiet(@Nullable String xml) {
        if (TextUtils.isEmpty(xml)) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<ConfigPageHolder>(parse(xml));
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            Logger2.error(TAG, "Cannot read config holders: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
