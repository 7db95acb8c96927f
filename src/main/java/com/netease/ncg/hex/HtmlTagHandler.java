package com.netease.ncg.hex;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Another name for HtmlColorTagHandler: the tag handler that colours span tags in HTML text.
 */
public final class HtmlTagHandler implements Html.TagHandler {
    public final HtmlColorTagHandler handler = new HtmlColorTagHandler();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        handler.handleTag(opening, tag, output, xmlReader);
    }
}
