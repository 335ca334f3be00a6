/*
 * One method constructs a measurement DeletionRequest builder; the other two have empty bodies.
 */
package task.executor;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionUtils {

  public static void newDeletionRequestBuilder() {
    new DeletionRequest.Builder();
  }

  public static void prepare() {}

  public static void release() {}
}
