/*
 * Demo from the command line: it puts a user with the given address and the everyone group into
 * the in-memory store. It stores args[1] as the corporate signature on that group and args[2] as
 * the user's own signature, found by address, then prints what the reading API returns.
 */
import com.sap.security.api.IGroup;
import com.sap.security.api.UMFactory;
import com.sap.signature.provider.EmailSignaturesFactory;
import com.sap.signature.provider.IEmailSignatures;
import com.sap.signature.provider.manager.EmailSignaturesManagerFactory;
import com.sap.signature.provider.manager.IEmailSignaturesManager;
import com.sap.signature.provider.persistence.ISignaturesPersistence;

/**
 * Sets the corporate signature and a user's signature from HTML, then reads them back.
 * Usage: SignaturesExample ADDRESS CORPORATE_HTML USER_HTML
 */
public class SignaturesExample {
  public static void main(String[] args) throws Exception {
    if (args.length != 3) {
      System.err.println("usage: SignaturesExample ADDRESS CORPORATE_HTML USER_HTML");
      System.exit(2);
    }
    String email = args[0];
    UMFactory.addUser("USER.EXAMPLE", email);
    // The corporate signature lives on this group, and without it the corporate getters throw
    // SignatureProviderException.
    IGroup everyone = UMFactory.addGroup(ISignaturesPersistence.UME_EVERYONE_GROUP_ID);

    IEmailSignaturesManager manager = EmailSignaturesManagerFactory.getInstance();
    manager.setSignature(everyone, args[1]);
    // This call finds the user by address, so an address with no user or with several users fails
    // here.
    manager.setSignature(email, args[2]);

    IEmailSignatures signatures = EmailSignaturesFactory.getInstance();
    System.out.println("User text:\n" + signatures.getSignatureText(email));
    System.out.println("User HTML:\n" + signatures.getSignatureHtml(email));
    System.out.println("Corporate text:\n" + signatures.getCorporateSignatureText());
  }
}
