package com.sap.signature.provider.persistence;

import com.sap.security.api.IGroup;
import com.sap.security.api.IPrincipal;
import com.sap.security.api.IPrincipalMaint;
import com.sap.security.api.ISearchResult;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.IUserSearchFilter;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.security.api.UMRuntimeException;
import com.sap.signature.provider.PrincipalNotFoundException;
import com.sap.signature.provider.SignatureProviderException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Iterator;

/**
 * Works only on principals that are IUser or IGroup. Lookups by e-mail only ever find users, and
 * corporate signatures are read from the everyone group.
 */
class SignaturesPersistenceUme implements ISignaturesPersistence {

  /** The tracing location for this class.*/
  private static final Location TRACE = Location.getLocation(SignaturesPersistenceUme.class);



  /**
   * This method returns signature as HTML
   *
   * @param IPrincipal principal
   * @return byte[] signature data
   */
  public byte[] getSignatureHtml(IPrincipal principal) throws SignatureProviderException {
    if ( TRACE.beDebug() ) { TRACE.debugT("getSignatureHtml( principal = " + principal ); }

    if(principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }

    // Reads are limited to the same principal kinds that setPrincipalSignature can write.
    checkPrincipalImplementation(principal);

    return getSignature(principal, true);
  }

  /**
   * This method returns signature as HTML
   *
   * @param email
   * @return byte[] signature data
   */
  public byte[] getSignatureHtml(String email) throws SignatureProviderException, PrincipalNotFoundException {
    if ( TRACE.beDebug() ) { TRACE.debugT("getSignatureHtml( email = " + email ); }

    // Blank addresses such as "  " are rejected the same way as null, with the same message.
    if (isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null");
    }

    return getSignature(email, true);
  }

/**
   * This method returns signature as text
   *
   * @param IPrincipal principal
   * @return byte[] signature data
   */
  public byte[] getSignatureText(IPrincipal principal) throws SignatureProviderException {

    if ( TRACE.beDebug() ) { TRACE.debugT("getSignatureText( principal = " + principal ); }


    if(principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }

    checkPrincipalImplementation(principal);

    return getSignature(principal, false);

  }

  /**
   * This method returns signature as text
   *
   * @param email
   * @return byte[] signature data
   */
  public byte[] getSignatureText(String email) throws SignatureProviderException, PrincipalNotFoundException {

    if ( TRACE.beDebug() ) { TRACE.debugT("getSignatureText( email = " + email ); }

    if (isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null");
    }

    return getSignature(email, false);
  }

  /**
   * This method sets signatures to principal
   *
   * @param principal IPrincipal
   * @param signaturePlainText byte[] signature data text
   * @param signatureHtml byte[] signature data html
   * @return void
   */
  public void setSignature(IPrincipal principal, byte[] signaturePlainText, byte[] signatureHtml) throws SignatureProviderException {


    if ( TRACE.beDebug() ) { TRACE.debugT("setSignature( principal = " + principal + ", signaturePlainText= " + signaturePlainText + ", signatureHtml = " + signatureHtml + ")" ); }

    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }

    checkPrincipalImplementation(principal);

    setPrincipalSignature(principal, signaturePlainText, signatureHtml);

  }

  /**
   * This method returns signature byte data
   *
   * @param IPrincipal principal
   * @param getHtml boolean get content as html (if false get as plain text)
   * @return byte[] signature content
   */

  private byte[] getSignature(IPrincipal principal, boolean getHtml) {

    if ( TRACE.beDebug() ) { TRACE.debugT("getSignature( principal = " + principal + ", getHtml = " + getHtml ); }

    if(principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }

    // The flag picks one of the two attribute names; both live in the same namespace.
    String signatureAttrName = getHtml ? SIGNATURE_HTML : SIGNATURE_PLAIN_TEXT ;

    return principal.getBinaryAttribute(SIGNATURE_NAMESPACE, signatureAttrName);

  }

    /**
   * This method returns signature byte data
   *
   * @param email
   * @param getHtml boolean get content as html (if false get as plain text)
   * @return byte[] signature content
   */

  private byte[] getSignature(String email, boolean getHtml)
    throws SignatureProviderException , PrincipalNotFoundException {

    byte[] signature = null;

    // With false, an address shared by several users gives a null user and therefore a null
    // signature instead of an error. Callers cannot tell that case apart from a null attribute
    // value.
    IUser user = findUser( email, false );

    if( user != null ) {

      signature = getSignature( user, getHtml );
      
    }

    return signature;

  }

  /**
   * This methods sets sugnature to principal (user or group)
   *
   * @param IPrincipal principal user or group
   * @param signaturePlainText byte[]
   * @param signatureHtml byte[]
   * @return void
   * @throws SignatureProviderException
   */

  private void setPrincipalSignature(IPrincipal principal, byte[] signaturePlainText, byte[] signatureHtml)  throws SignatureProviderException {
    if ( TRACE.beDebug() ) { TRACE.debugT("setPrincipalSignature( principal = " + principal + ", signaturePlainText= " + signaturePlainText + ", signatureHtml = " + signatureHtml + ")" ); }

    IPrincipalMaint principalMaint = null;

    try {

      if (principal instanceof IUser) {

        // Edits go to a mutable object looked up by the principal's unique ID, not to the passed
        // principal. They take effect only after save and commit below.
        principalMaint = UMFactory.getUserFactory().getMutableUser(principal.getUniqueID());

      } else if (principal instanceof IGroup) {

        principalMaint = UMFactory.getGroupFactory().getMutableGroup(principal.getUniqueID());

      } else {

        // Reached only by callers that skip checkPrincipalImplementation; the public methods check
        // the principal type first.
        throw new IllegalArgumentException("principal must be implementation of IUser or IGroup");

      }

      // This is not a UMException, so it passes the catch below unchanged instead of being wrapped
      // again.
      if (principalMaint == null) {
        throw new SignatureProviderException("Can not get mutable principal");
      }

    } catch (UMException ex) {

      String exMessage = "caught UMException in setPrincipalSignature(): can not get mutable principal ";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());

    }
    try {
      // HTML is set before plain text. A UMRuntimeException from either call rolls back the
      // pending edits before rethrowing, so no single attribute is left changed in memory.
      principalMaint.setBinaryAttribute(SIGNATURE_NAMESPACE, SIGNATURE_HTML, signatureHtml);
      principalMaint.setBinaryAttribute(SIGNATURE_NAMESPACE, SIGNATURE_PLAIN_TEXT, signaturePlainText);
    } catch (UMRuntimeException ex) {

      principalMaint.rollback();
      String exMessage = "setPrincipalSignature(): caught UMRuntimeException Could not set binary attribute";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
    }

    try {

      // Save precedes commit; the values are persisted only once both succeed.
      principalMaint.save();
      principalMaint.commit();
      
    } catch (UMException ex) {

      principalMaint.rollback();
      String exMessage = "caught UMException in setPrincipalSignature(): can not commit changes";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());

    }

  }

  /**
   * This method sets signatures to user by e-mail
   *
   * @param email
   * @param signaturePlainText byte[] signature data text
   * @param signatureHtml byte[] signature data html
   * @return void
   */
  public void setSignature(String email, byte[] signaturePlainText, byte[] signatureHtml) throws SignatureProviderException, PrincipalNotFoundException {


    if ( TRACE.beDebug() ) { TRACE.debugT("setSignature( email = " + email + ", signaturePlainText= " + signaturePlainText + ", signatureHtml = " + signatureHtml + ")" ); }

    if (isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null");
    }

    // With true, an address shared by several users raises an error. So user is never null here:
    // zero matches and unreadable users also throw inside findUser.
    IUser user = findUser( email, true );

    setPrincipalSignature(user, signaturePlainText, signatureHtml);

  }

  /**
   *
   * This method returns corporate html signature
   *
   * @return byte[] signature html data
   */
  public byte[] getCorporateSignatureHtml() throws SignatureProviderException {

    if ( TRACE.beDebug() ) { TRACE.debugT("getCorporateSignatureHtml()"); }

    try {
      IGroup group = UMFactory.getGroupFactory().getGroup(UME_EVERYONE_GROUP_ID);

      // A missing everyone group is reported as SignatureProviderException and is not caught by
      // the UMException handler.
      if (group == null) {
        throw new SignatureProviderException("getCorporateSignatureHtml(): can not get group from factory");
      }

      return getSignature(group, true);

    } catch (UMException ex) {

      String exMessage = "caught UMException in getCorporateSignatureHtml() ";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
    }
  }

  /**
   *
   * This method returns corporate text signature
   *
   * @return byte[] signature text data
   */
  public byte[] getCorporateSignatureText() throws SignatureProviderException  {

    if ( TRACE.beDebug() ) { TRACE.debugT("getCorporateSignatureText()"); }
      try {

      IGroup group = UMFactory.getGroupFactory().getGroup(UME_EVERYONE_GROUP_ID);

      // A missing everyone group is reported as SignatureProviderException and is not caught by
      // the UMException handler.
      if (group == null) {
        throw new SignatureProviderException("getCorporateSignatureText(): can not get group from factory");
      }

      return getSignature(group, false);

    } catch (UMException ex) {
      
      String exMessage = "caught UMException in getCorporateSignatureText() ";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
    }

  }
  

  /**
   *
   * This method returns instance of com.sap.security.api.IUser based on email
   * 
   * @param email
   * @param raiseErrorMultipleUsers if true raise error when found multiple users
   * @return IUser
   */
  private IUser findUser(String email, boolean raiseErrorMultipleUsers)
    throws SignatureProviderException , PrincipalNotFoundException {

    if ( TRACE.beDebug() ) { TRACE.debugT("findUser( email = " + email ); }
    
    IUser retValue = null;

    IUserFactory userFactory = UMFactory.getUserFactory();

    IUserSearchFilter userSearchFilter = null;
    ISearchResult searchResult = null;

    try {

      userSearchFilter =  userFactory.getUserSearchFilter();

      userSearchFilter.setEmail(email, 0, false);


      searchResult = userFactory.searchUsers(userSearchFilter);

    } catch (UMException ex) {

      String exMessage = "caught UMException in findUser() ";
      TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
      throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
    }

    // No match always throws PrincipalNotFoundException. Only the case of several matches depends
    // on raiseErrorMultipleUsers.
    if (searchResult.size() == 0) {

      throw new PrincipalNotFoundException("Could not find user by email " + email);

    } else if (searchResult.size() > 1) {

      if (raiseErrorMultipleUsers) {

        throw new SignatureProviderException(searchResult.size() + " users found by email " + email);

      } else {

        // In read mode an ambiguous address yields null rather than picking one of the users.
        retValue = null;

      }

    } else {

      // the search result itself iterates over the unique IDs of the found users
      for (Iterator resultIterator = searchResult; resultIterator.hasNext();) {

        // The result size is exactly 1 in this branch, so the loop body runs once. Each element is
        // a unique ID string.
        String uniqueID = (String)resultIterator.next();

        try {

          retValue = userFactory.getUser(uniqueID);

          // A null user for an ID returned by the search is treated as an error, so callers never
          // receive null from the single-match path.
          if (retValue == null) {
            throw new SignatureProviderException("findUser(): principal is null");
          }

        } catch (UMException ex) {
          String exMessage = "caught UMException in getUser(): could not get user";
          TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
          throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
        }
      }
    }

    return retValue;
  }

  

  /**
   *
   * This method checks if string is null or blank
   *
   * @param str
   * @return boolean
   */
  protected boolean isEmpty(String str) {
    // Trimming makes whitespace-only strings count as empty.
    if ((str != null) && (!str.trim().equals("")))
      return false;
    else
      return true;
  }

  /**
   *
   * This method throws exception if IPrincipal 
   * implementation does not met requirments
   *
   * @param principal com.sap.security.api.IPrincipal implementation
   */
  private void checkPrincipalImplementation(IPrincipal principal) throws IllegalArgumentException {

    // The principal must implement at least one of the two interfaces; any other IPrincipal is
    // rejected before attributes are read or written.
    if ( !(principal instanceof IUser) && !(principal instanceof IGroup) ) {

      throw new IllegalArgumentException("Principal must be implementation of IUser or IGroup");

    }
  }
}
