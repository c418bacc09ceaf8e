// Stand-in for the Batch push and engagement SDK (not served by the registry), written from the app's
// callers. The push service is not rebuilt here: user data and events stay in this process.
package com.batch.android.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The SDK's keep marker under the name the lifecycle helper carries. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface a_2 {
}
