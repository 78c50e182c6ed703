/*
 * JUnit tests of the signature API against the in-memory store shared by the whole JVM. The
 * manager stores a principal's signature as HTML plus derived plain text. The reader returns a
 * user's own signature, or else the corporate one kept on the everyone group. The store is never
 * cleared, so each test adds principals under IDs of its own, and the corporate signature is
 * deleted before every test.
 */
package com.sap.signature.provider;

import static com.sap.signature.provider.persistence.ISignaturesPersistence.SIGNATURE_HTML;
import static com.sap.signature.provider.persistence.ISignaturesPersistence.SIGNATURE_NAMESPACE;
import static com.sap.signature.provider.persistence.ISignaturesPersistence.SIGNATURE_PLAIN_TEXT;
import static com.sap.signature.provider.persistence.ISignaturesPersistence.UME_EVERYONE_GROUP_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sap.security.api.IGroup;
import com.sap.security.api.IPrincipal;
import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.sap.signature.provider.manager.EmailSignaturesManagerFactory;
import com.sap.signature.provider.manager.IEmailSignaturesManager;
import com.sap.signature.provider.utils.HtmlParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EmailSignaturesTest {
  private static final String HTML = "<p>Jane Doe<br>Sales &amp; Marketing</p>";
  private static final String CORPORATE_HTML = "<p>ACME Corp.</p>";
  /**
   * The tests expect the parser to put a line separator before and after the paragraph text, so
   * "<p>ACME Corp.</p>" becomes separator, "ACME Corp.", separator. Building it from lineSeparator
   * keeps the assertions true on any platform.
   */
  private static final String CORPORATE_TEXT = "\nACME Corp.\n".replace("\n", System.lineSeparator());

  private static IGroup everyone;
  private final IEmailSignatures signatures = EmailSignaturesFactory.getInstance();
  private final IEmailSignaturesManager manager = EmailSignaturesManagerFactory.getInstance();

  @BeforeClass
  public static void addEveryoneGroup() {
    everyone = UMFactory.addGroup(UME_EVERYONE_GROUP_ID);
  }

  @Before
  public void deleteCorporateSignature() throws Exception {
    // JUnit fixes no test order, so a corporate signature left by one test would turn another
    // test's expected empty strings into the corporate text.
    manager.deleteSignature(everyone);
  }

  /**
   * The unique ID comes from the address, so reusing an address would replace the earlier user,
   * because the store keys principals by ID.
   */
  private static IUser addUser(String email) {
    return UMFactory.addUser("USER." + email, email);
  }

  @Test
  public void setSignatureStoresHtmlAndDerivedText() throws Exception {
    IUser user = addUser("set@example.com");
    manager.setSignature(user, HTML);
    assertEquals(HTML, manager.getOwnSignatureHtml(user));
    // The text attribute is whatever HtmlParser makes of the HTML, so the expected value is
    // computed the same way.
    assertEquals(new HtmlParser().parse(HTML), manager.getOwnSignatureText(user));
  }

  @Test
  public void signatureSetByEmailIsReadByEmail() throws Exception {
    addUser("mail@example.com");
    manager.setSignature("mail@example.com", HTML);
    assertEquals(HTML, signatures.getSignatureHtml("mail@example.com"));
    assertEquals(new HtmlParser().parse(HTML), signatures.getSignatureText("mail@example.com"));
  }

  @Test
  public void principalsWithOwnSignatureGetIt() throws Exception {
    // Set first, so the assertions below show that an own signature wins over the corporate
    // fallback.
    manager.setSignature(everyone, CORPORATE_HTML);
    IUser user = addUser("own@example.com");
    IGroup group = UMFactory.addGroup("GROUP.OWN");
    manager.setSignature(user, HTML);
    manager.setSignature(group, "<b>Team</b>");
    assertEquals(HTML, signatures.getSignatureHtml(user));
    assertEquals(new HtmlParser().parse(HTML), signatures.getSignatureText(user));
    assertEquals("<b>Team</b>", signatures.getSignatureHtml(group));
    // An inline tag such as <b> adds no line break, so only the bare word remains.
    assertEquals("Team", signatures.getSignatureText(group));
  }

  @Test
  public void corporateSignatureIsTheFallbackForUsersOnly() throws Exception {
    IUser user = addUser("plain@example.com");
    IGroup group = UMFactory.addGroup("GROUP.PLAIN");
    // With neither a corporate nor an own signature, the getters return an empty string rather
    // than null.
    assertEquals("", signatures.getCorporateSignatureText());
    assertEquals("", signatures.getCorporateSignatureHtml());
    assertEquals("", signatures.getSignatureText(user));
    assertEquals("", signatures.getSignatureHtml(user));

    manager.setSignature(everyone, CORPORATE_HTML);
    assertEquals(CORPORATE_HTML, signatures.getCorporateSignatureHtml());
    assertEquals(CORPORATE_TEXT, signatures.getCorporateSignatureText());
    assertEquals(CORPORATE_TEXT, signatures.getSignatureText(user));
    assertEquals(CORPORATE_HTML, signatures.getSignatureHtml(user));
    assertEquals(CORPORATE_TEXT, signatures.getSignatureText("plain@example.com"));
    assertEquals(CORPORATE_HTML, signatures.getSignatureHtml("plain@example.com"));
    // Unlike users, groups never fall back to the corporate signature.
    assertEquals("", signatures.getSignatureText(group));
    assertEquals("", signatures.getSignatureHtml(group));
  }

  @Test
  public void deletingLeavesNeitherAttribute() throws Exception {
    IUser user = addUser("delete@example.com");
    manager.setSignature(user, HTML);
    // Three ways of clearing follow: deleting, setting empty HTML, and setting HTML whose text is
    // only whitespace and breaks. Each one must remove both attributes rather than store empty
    // values.
    manager.deleteSignature(user);
    assertNoSignature(user);
    assertEquals("", manager.getOwnSignatureText(user));
    assertEquals("", manager.getOwnSignatureHtml(user));

    manager.setSignature(user, HTML);
    manager.setSignature(user, "");
    assertNoSignature(user);

    manager.setSignature(user, HTML);
    manager.setSignature(user, "<p> </p><br/>");
    assertNoSignature(user);
  }

  private static void assertNoSignature(IPrincipal principal) {
    // Reads the stored attributes straight from the principal, past the API.
    assertNull(principal.getBinaryAttribute(SIGNATURE_NAMESPACE, SIGNATURE_HTML));
    assertNull(principal.getBinaryAttribute(SIGNATURE_NAMESPACE, SIGNATURE_PLAIN_TEXT));
  }

  @Test
  public void principalsOtherThanUsersAndGroupsAreRejected() {
    // Neither an IUser nor an IGroup, so it stands for any other kind of principal.
    IPrincipal other = new IPrincipal() {
      public String getUniqueID() {
        return "OTHER";
      }

      public byte[] getBinaryAttribute(String namespace, String name) {
        return null;
      }
    };
    assertThrows(IllegalArgumentException.class, () -> signatures.getSignatureText((IPrincipal) null));
    assertThrows(IllegalArgumentException.class, () -> signatures.getSignatureHtml(other));
    assertThrows(IllegalArgumentException.class, () -> manager.setSignature((IPrincipal) null, HTML));
    assertThrows(IllegalArgumentException.class, () -> manager.setSignature(other, HTML));
    assertThrows(IllegalArgumentException.class, () -> manager.getOwnSignatureText(other));
    assertThrows(IllegalArgumentException.class, () -> manager.deleteSignature(other));
  }

  @Test
  public void blankAndUnknownAddressesAreRejected() {
    // Empty or whitespace-only addresses give IllegalArgumentException, while an address that
    // matches no user gives PrincipalNotFoundException.
    assertThrows(IllegalArgumentException.class, () -> signatures.getSignatureText(""));
    assertThrows(IllegalArgumentException.class, () -> signatures.getSignatureHtml("  "));
    assertThrows(IllegalArgumentException.class, () -> manager.setSignature(" ", HTML));
    assertThrows(PrincipalNotFoundException.class, () -> signatures.getSignatureText("nobody@example.com"));
    assertThrows(PrincipalNotFoundException.class, () -> manager.setSignature("nobody@example.com", HTML));
  }

  @Test
  public void sharedAddressFailsASetAndReadsTheCorporateSignature() throws Exception {
    addUser("shared@example.com");
    // A second user with the same address makes the lookup ambiguous: setting fails, but reading
    // falls back to the corporate signature.
    UMFactory.addUser("USER.SHARED.2", "shared@example.com");
    manager.setSignature(everyone, CORPORATE_HTML);
    assertThrows(SignatureProviderException.class, () -> manager.setSignature("shared@example.com", HTML));
    assertEquals(CORPORATE_TEXT, signatures.getSignatureText("shared@example.com"));
    assertEquals(CORPORATE_HTML, signatures.getSignatureHtml("shared@example.com"));
  }
}
