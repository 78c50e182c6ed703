// Stand-in for the user-management API: not the maker's code. One in-memory store of users and
// groups for the whole JVM; a caller fills it with addUser and addGroup, it creates none itself.
package com.sap.security.api;

public class UMFactory {
  private static final PrincipalStore STORE = new PrincipalStore();

  public static IUserFactory getUserFactory() {
    return STORE;
  }

  public static IGroupFactory getGroupFactory() {
    return STORE;
  }

  /** Adds a user with this e-mail address to the store. */
  public static IUser addUser(String uniqueID, String email) {
    return STORE.add(new PrincipalStore.User(uniqueID, email));
  }

  /** Adds a group to the store. */
  public static IGroup addGroup(String uniqueID) {
    return STORE.add(new PrincipalStore.Group(uniqueID));
  }
}
