/*
 * The push repository the app's graph hands out to code outside injection (the profile manager's
 * entry point). Kindle devices get an ADMRepo; callers check for it with instanceof.
 */
package com.renrofen.push.core.data.repository;

public interface PushRepo {
}
