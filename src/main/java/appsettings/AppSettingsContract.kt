package appsettings

/**
 * The settings the network layer reads: which server to talk to, whether to pin its certificate,
 * and the URL map sent by the server.
 */
interface AppSettingsContract {
    var endPointType: String
    var isCertificatePinningEnabled: Boolean
    var urls: HashMap<String, String>?
}
