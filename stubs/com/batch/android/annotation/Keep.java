// Stand-in for the Batch push and engagement SDK (not served by the registry), written from the app's
// callers. The push service is not rebuilt here: user data and events stay in this process.
package com.batch.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks SDK classes and members that code shrinking must keep. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Keep {
}
