/*
 * Dagger factory singleton that builds a new MapPresenter every time get() is called.
 */
package app.factory;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {
  public static final ViewModelFactory INSTANCE = new ViewModelFactory();

  @Override
  public Object get() {
    return new MapPresenter();
  }
}
