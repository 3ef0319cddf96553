/*
 * Dagger factory singleton whose get() builds a new AddressManager on every call.
 */
package app.address.json;

import dagger.internal.Factory;

public final class AddressListFactory implements Factory {
  public static final AddressListFactory INSTANCE = new AddressListFactory();

  @Override
  public Object get() {
    return new AddressManager();
  }
}
