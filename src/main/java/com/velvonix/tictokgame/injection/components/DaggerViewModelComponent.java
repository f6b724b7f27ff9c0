/*
 * Implements ViewModelComponent with no stored state. build() only checks that an
 * ActivityComponent was supplied, throwing IllegalStateException otherwise, and the constructor
 * discards the builder.
 */
package com.velvonix.tictokgame.injection.components;

import dagger.internal.Preconditions;

public final class DaggerViewModelComponent implements ViewModelComponent {
  private DaggerViewModelComponent(Builder builder) {
    assert builder != null;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public ViewModelComponent build() {
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewModelComponent(this);
    }

    /**
     * Null is rejected immediately with a NullPointerException.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
