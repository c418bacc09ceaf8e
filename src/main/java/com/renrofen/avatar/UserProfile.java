/*
 * A plain data holder for a user's profile, made of public mutable fields with no behaviour.
 * Fields marked @Deprecated are kept alongside the current ones and can be read and written the
 * same way.
 */
package com.renrofen.avatar;

import java.util.Collection;
import java.util.UUID;

public class UserProfile {

	@Deprecated
	public String legacyId = null;
	public long lastSeen = 0;
	@Deprecated
	public String legacyToken = null;
	public String firstName = null;
	@Deprecated
	public String legacyEmail = null;
	@Deprecated
	public String legacyPhone = null;
	/**
	 * These primitive flags default to false; notificationsEnabled is the only boolean that starts
	 * as true.
	 */
	public boolean isVerified;
	public boolean isLoggedIn;
	public String countryCode = null;
	public String deviceId = null;
	/**
	 * Each new instance gets a fresh random UUID string as its session id when it is constructed.
	 */
	public String sessionId = UUID.randomUUID().toString();
	@Deprecated
	public String legacyUsername = null;
	@Deprecated
	public String legacyPassword = null;
	
	public String lastName = null;
	public String email = null;
	public String phoneNumber = null;
	public String status = null;
	public String statusMessage = null;
	public String region = null;
	public String timezone = null;
	public String locale = null;
	public String avatarUrl = null;
	public String bio = null;
	public Collection<String> groups = null;
	public Long userId = null;
	public String token = null;
	public String refreshToken = null;
	public String deviceToken = null;
	public boolean notificationsEnabled = true;
}
