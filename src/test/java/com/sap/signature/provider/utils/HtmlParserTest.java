/*
 * Tests how HtmlParser turns HTML into plain text. Empty blocks vanish, and closing block tags,
 * <br> and self-closing tags in either case each become a line separator. Entities are decoded.
 */
package com.sap.signature.provider.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlParserTest {
  /**
   * The expected breaks use the platform separator, because that is what the parser emits.
   */
  private static final String NL = System.lineSeparator();
  private final HtmlParser parser = new HtmlParser();

  @Test
  public void emptyParagraphsAndHeadingsAddNothing() throws Exception {
    assertEquals("AB", parser.parse("<p></p>A<h2></h2>B"));
  }

  @Test
  public void blockEndTagsAndBrInEitherCaseStartANewLine() throws Exception {
    assertEquals("A" + NL + "B" + NL + "C" + NL + "D" + NL + "E",
        parser.parse("A<br>B<BR>C</li>D</H3>E"));
  }

  @Test
  public void selfClosingTagsBecomeALineBreak() throws Exception {
    assertEquals("A" + NL + "B" + NL + "C", parser.parse("A<br/>B<HR />C"));
  }

  @Test
  public void entitiesAreDecoded() throws Exception {
    assertEquals("Tom & Jerry \"Ltd\"", parser.parse("Tom &amp; Jerry &quot;Ltd&quot;"));
  }
}
