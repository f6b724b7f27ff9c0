/*
 * Implements the empty ViewHolderComponent. The Builder insists on an ActivityComponent before
 * build(), but the constructor keeps nothing from the builder. The resulting component holds no
 * state and offers no methods beyond those of Object.
 */
package com.velvonix.tictokgame.injection.components;

import com.velvonix.tictokgame.injection.modules.ViewHolderModule;

import dagger.internal.Preconditions;

public final class DaggerViewHolderComponent implements ViewHolderComponent {
  private DaggerViewHolderComponent(Builder builder) {
    assert builder != null;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when activityComponent() was never called; this presence check
     * is the only use the ActivityComponent gets.
     */
    public ViewHolderComponent build() {
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewHolderComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder viewHolderModule(ViewHolderModule viewHolderModule) {
      Preconditions.checkNotNull(viewHolderModule);
      return this;
    }

    /**
     * Null is rejected at once with a NullPointerException.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
