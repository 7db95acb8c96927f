/*
 * Turns span tags with a style color into ForegroundColorSpans during Html.fromHtml. On an opening
 * span it reads the element's attributes from the parser's private fields by reflection and finds
 * a color in the style attribute. It then drops a zero-length ColorSpanHolder marker at the
 * current end of the output. On the closing span it replaces the last marker with a
 * ForegroundColorSpan over the text written since. The reflected fields and styleMap are instance
 * state shared between calls without locking.
 */
package com.netease.ncg.hex

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.xml.sax.XMLReader
import java.lang.reflect.Field

class HtmlColorTagHandler : Html.TagHandler {

    companion object {
        /**
         * color must start the string or follow whitespace, so background-color is skipped.
         * Example: font-size:12px; color:#ff0000; captures #ff0000, because the trailing \b
         * backtracks off the semicolon.
         */
        private val COLOR_PATTERN = Regex("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")
    }

    /**
     * Exceptions are logged and swallowed, so a bad tag leaves its text uncolored instead of
     * aborting the whole conversion.
     */
    override fun handleTag(opening: Boolean, tag: String?, output: Editable, xmlReader: XMLReader) {
        try {
            if (opening) {
                handleOpenSpan(tag, xmlReader, output)
            } else {
                handleCloseSpan(tag, output)
            }
        } catch (e: Exception) {
            Logger2.printErrorStackFormat(
                "HtmlTagHandler",
                e,
                "handleTag fail. opening:$opening, tag:$tag, output:$output"
            )
        }
    }

    /**
     * Cached on the first span so later spans skip the lookups; this assumes every reader passed
     * in has the same class layout.
     */
    private var elementField: Field? = null
    private var attsField: Field? = null
    private var dataField: Field? = null
    private var lengthField: Field? = null
    /**
     * Cleared at each opening span, so attributes of an earlier span never leak into a later one.
     */
    private val styleMap = HashMap<String, String>()

    private fun handleOpenSpan(tag: String?, xmlReader: XMLReader, output: Editable) {
        when (tag) {
            "span" -> {
                val data: Array<String>
                val len: Int
                styleMap.clear()
                try {
                    if (elementField != null) {
                        val atts = attsField!!.get(elementField!!.get(xmlReader));
                        data = dataField!!.get(atts) as Array<String>
                        len = lengthField!!.get(atts) as Int
                    } else {
                        elementField = xmlReader.javaClass.getDeclaredField("theNewElement").apply {
                            isAccessible = true
                        }
                        val element = elementField!!.get(xmlReader)
                        attsField = element.javaClass.getDeclaredField("theAtts").apply {
                            isAccessible = true
                        }
                        val atts = attsField!!.get(element)
                        dataField = atts.javaClass.getDeclaredField("data").apply {
                            isAccessible = true
                        }
                        data = dataField!!.get(atts) as Array<String>
                        lengthField = atts.javaClass.getDeclaredField("length").apply {
                            isAccessible = true
                        }
                        len = lengthField!!.get(atts) as Int
                    }

                    // len is the attribute count, and data may be longer. Example: with two
                    // attributes, the names sit at indices 1 and 6 and the values at 4 and 9.
                    for (i in 0 until len) {
                        // each attribute takes five slots; slot 1 is the name, slot 4 the value
                        styleMap[data[i * 5 + 1]] = data[4 + i * 5];
                    }
                } catch (e: Exception) {
                    // A reflection failure is only logged; styleMap keeps whatever was read so
                    // far, so the span gets a color only if style was already read.
                    Logger2.printErrorStack("HtmlTagHandler", e)
                }

                styleMap["style"]?.let {
                    val mr = COLOR_PATTERN.find(it)
                    mr?.let {
                        val colorStr = it.groups[1]?.value
                        // A blank or unparsable color gives null and no marker. Color.parseColor
                        // accepts #RRGGBB, #AARRGGBB and a fixed set of color names.
                        val colorInt: Int? = if (!colorStr.isNullOrBlank()) {
                            try {
                                Color.parseColor(colorStr)
                            } catch (e: Exception) {
                                Logger2.printErrorStackFormat(
                                    "HtmlTagHandler",
                                    e,
                                    "parseColor fail :$colorStr"
                                )
                                null
                            }
                        } else {
                            null
                        }
                        if (colorInt != null) {
                            // SPAN_MARK_MARK keeps the zero-length marker at the opening position
                            // as text is appended after it, so getSpanStart later returns where
                            // the span began.
                            output.setSpan(
                                ColorSpanHolder(colorInt),
                                output.length,
                                output.length,
                                Spanned.SPAN_MARK_MARK
                            )
                        }
                    }

                }
            }
        }
    }

    private fun handleCloseSpan(tag: String?, output: Editable) {
        when (tag) {
            "span" -> {
                // Takes the last holder that getSpans returns as the one being closed; with no
                // holder, nothing happens.
                val obj = output.getSpans(0, output.length, ColorSpanHolder::class.java)
                val span = if (obj != null && obj.isNotEmpty()) obj[obj.size - 1] else null
                span?.let {
                    val replaces = arrayOf(ForegroundColorSpan(it.color))
                    val where = output.getSpanStart(it)
                    output.removeSpan(it)
                    val len = output.length
                    // An empty span, where start equals end, is dropped instead of getting a
                    // zero-length color. EXCLUSIVE_EXCLUSIVE keeps text appended later uncolored.
                    if (where != len) {
                        for (i in replaces.indices) {
                            output.setSpan(
                                replaces[i],
                                where,
                                len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Marker span carrying the parsed ARGB color from the opening tag to the closing tag.
     */
    class ColorSpanHolder(val color: Int)
}
