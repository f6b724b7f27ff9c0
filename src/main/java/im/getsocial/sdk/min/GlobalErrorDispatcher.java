/*
 * Wraps a GlobalErrorListener so that each reported exception is passed to the injected
 * TaskExecutor, which later calls the wrapped listener's onError from a Runnable.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.GlobalErrorListener;

public final class GlobalErrorDispatcher implements GlobalErrorListener {

  private final GlobalErrorListener listener;
  @Inject TaskExecutor taskExecutor;

  public GlobalErrorDispatcher(GlobalErrorListener listener) {
    // Runs before onError can use taskExecutor, which carries @Inject and is never assigned in
    // this class.
    Dependencies.inject(this);
    this.listener = listener;
  }

  @Override
  public final void onError(final GetSocialException exception) {
    // The exception is declared final so the anonymous Runnable can capture it.
    taskExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            listener.onError(exception);
          }
        }
    );
  }
}
