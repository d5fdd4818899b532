/*
 * Shared no-op Action whose run does nothing, so the single INSTANCE can be reused anywhere.
 */
package app.viewmodel.state;

import io.reactivex.rxjava3.functions.Action;

public final class EmptyAction implements Action {
   public static final EmptyAction INSTANCE = new EmptyAction();

   public final void run() {
   }
}
