// Stand-in for the user-management API: not the maker's code. The in-memory store behind
// UMFactory; its principals show the committed attribute values.
package com.sap.security.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PrincipalStore implements IUserFactory, IGroupFactory {
  private final Map<String, Principal> principals = new HashMap<>();

  synchronized <P extends Principal> P add(P principal) {
    principals.put(principal.uniqueID, principal);
    return principal;
  }

  private synchronized <P> P find(String uniqueID, Class<P> kind) throws UMException {
    Principal principal = principals.get(uniqueID);
    if (!kind.isInstance(principal)) {
      throw new UMException("No " + kind.getSimpleName() + " with unique ID " + uniqueID);
    }
    return kind.cast(principal);
  }

  public IUser getUser(String uniqueID) throws UMException {
    return find(uniqueID, User.class);
  }

  public IPrincipalMaint getMutableUser(String uniqueID) throws UMException {
    return new Maint(find(uniqueID, User.class));
  }

  public IGroup getGroup(String uniqueID) throws UMException {
    return find(uniqueID, Group.class);
  }

  public IPrincipalMaint getMutableGroup(String uniqueID) throws UMException {
    return new Maint(find(uniqueID, Group.class));
  }

  public IUserSearchFilter getUserSearchFilter() {
    return new EmailFilter();
  }

  public synchronized ISearchResult searchUsers(IUserSearchFilter filter) {
    EmailFilter emailFilter = (EmailFilter) filter;
    final List<String> found = new ArrayList<>();
    for (Principal principal : principals.values()) {
      if (principal instanceof User && emailFilter.matches(((User) principal).email)) {
        found.add(principal.uniqueID);
      }
    }
    final Iterator<String> ids = found.iterator();
    return new ISearchResult() {
      public int size() {
        return found.size();
      }

      public boolean hasNext() {
        return ids.hasNext();
      }

      public String next() {
        return ids.next();
      }
    };
  }

  static class Principal implements IPrincipal {
    final String uniqueID;
    private final Map<String, byte[]> attributes = new HashMap<>();

    Principal(String uniqueID) {
      this.uniqueID = uniqueID;
    }

    public String getUniqueID() {
      return uniqueID;
    }

    public synchronized byte[] getBinaryAttribute(String namespace, String name) {
      return attributes.get(namespace + ":" + name);
    }

    synchronized void commit(Map<String, byte[]> changes) {
      for (Map.Entry<String, byte[]> change : changes.entrySet()) {
        if (change.getValue() == null) {
          attributes.remove(change.getKey());
        } else {
          attributes.put(change.getKey(), change.getValue());
        }
      }
    }
  }

  static class User extends Principal implements IUser {
    final String email;

    User(String uniqueID, String email) {
      super(uniqueID);
      this.email = email;
    }
  }

  static class Group extends Principal implements IGroup {
    Group(String uniqueID) {
      super(uniqueID);
    }
  }

  /** Edits wait in pending until save, and in saved until commit writes them to the principal. */
  private static class Maint implements IPrincipalMaint {
    private final Principal principal;
    private final Map<String, byte[]> pending = new HashMap<>();
    private final Map<String, byte[]> saved = new HashMap<>();

    Maint(Principal principal) {
      this.principal = principal;
    }

    public void setBinaryAttribute(String namespace, String name, byte[] value) {
      pending.put(namespace + ":" + name, value);
    }

    public void save() {
      saved.putAll(pending);
      pending.clear();
    }

    public void commit() {
      principal.commit(saved);
      saved.clear();
    }

    public void rollback() {
      pending.clear();
      saved.clear();
    }
  }

  private static class EmailFilter implements IUserSearchFilter {
    private String email;
    private boolean caseSensitive;

    /**
     * The mode argument is dropped, so every search compares the whole address. UME's search
     * filters instead honour the operator passed as mode, such as equals or like.
     */
    public void setEmail(String email, int mode, boolean caseSensitive) {
      this.email = email;
      this.caseSensitive = caseSensitive;
    }

    boolean matches(String address) {
      return caseSensitive ? address.equals(email) : address.equalsIgnoreCase(email);
    }
  }
}
