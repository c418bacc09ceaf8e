package adm;

/**
 * Result of unregistering a Kindle (Amazon Device Messaging) device from the server.
 */
public class ADMUnregisterResponse {
}
