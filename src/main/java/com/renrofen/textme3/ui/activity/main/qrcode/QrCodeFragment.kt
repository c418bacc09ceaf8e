/*
 * Scans a QR code with the back camera to log the user into the web app, using either a
 * QRCodeReaderView on Amazon devices or a Play Services BarcodeDetector feeding a CameraSource
 * elsewhere. onStart checks the camera permission; once it is held, setupScanner builds the
 * scanner and onResume attaches the camera source to the preview. Decoded codes reach
 * receiveDetections, which sends a login request and shows a progress dialog. Success or error
 * events from the UI bus then either show the success view and stop detection, or rebuild the
 * scanner. The detector, camera source, last sent code and detection flag are kept in
 * QrCodeViewModel, so every step reads and writes that shared state.
 */
package com.renrofen.textme3.ui.activity.main.qrcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.batch.android.Batch
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentQrCodeBinding
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.WebEasyLoginErrorEvent
import com.renrofen.textme3.data.local.events.WebEasyLoginSuccessEvent
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SingleTokenRequest
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.custom.view.QRCodeCameraSourcePreview
import java.io.IOException
import javax.inject.Inject

/**
 * Acts as the Detector.Processor of the barcode detector it builds, so decoded frames arrive in
 * receiveDetections.
 */
class QrCodeFragment : ExtendedFragment(), Detector.Processor<Barcode>, Injectable {


    /**
     * Must be injected before onCreate, which uses it to obtain the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentQrCodeBinding

    private lateinit var viewModel: QrCodeViewModel

    companion object {
        @JvmStatic
        fun createFragment(): Fragment {
            val fragment = QrCodeFragment()
            return fragment
        }

        /**
         * Used as the log tag, as the tag of every progress dialog configuration posted here, and
         * in the tablet FlaggedEvent.
         */
        @JvmField
        val TAG: String = QrCodeFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(QrCodeViewModel::class.java)
        // The inherited callback is passed to every camera permission request made here, both from
        // checkCameraPermission and from the explanation touch listener.
        permissionCallback = object : PermissionManager.PermissionCallback {

            override fun getRationale(permissions: List<String>): String {
                return getString(R.string.permission_explanation_camera_qr_code)
            }

            override fun onGranted(permissions: List<String>) {
                // The binding is touched only while the fragment is attached, because the result
                // can arrive after the view has gone.
                if (!isDetached && isAdded) {
                    // Hide the permission Container
                    binding.permissionTemplate.permissionContainer?.visibility = View.GONE
                    // Hide the Hint
                    binding.permissionTemplate.permissionExplanation?.visibility = View.GONE
                }

                // The scanner is built only when CAMERA is among the granted permissions.
                if (permissions.contains(Manifest.permission.CAMERA)) {
                    setupScanner()
                }
            }

            override fun onDenied(permissions: List<String>) {
                updatePermissionHint()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is lateinit; any callback that reads it before this runs throws
        // UninitializedPropertyAccessException.
        binding = FragmentQrCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // If there is no user or no settings, the instruction keeps its layout text.
        viewModel.user?.settings?.let { settings ->
            binding.webAppUrl.text = getString(R.string.webapp_login_instruction_step1, settings.webAppUrl)
        }

        binding.permissionTemplate.permissionExplanation?.let {
            it.text = getString(R.string.permission_explanation_camera_qr_code)
            it.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {


                    // Check for not permission "Never ask again"
                    if(PermissionManager.getInstance().shouldShowRationale(activity,
                            Manifest.permission.CAMERA
                    )){
                        requestPermissions(permissionCallback, 1,
                                Manifest.permission.CAMERA
                        )
                    } else {
                        // The "package" scheme with this app's name targets this app's own
                        // settings page.
                        val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity?.packageName, null)
                        )
                        // The settings screen runs in its own task, leaves no history entry and
                        // stays out of recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        activity?.let { act ->
                            act.startActivity(intent)
                        }
                    }
                    // Returning false leaves the touch unconsumed.
                    return false
                }
            })
        }

        if(DeviceHelper.isTablet())
        {
            TextMeUp.getBus()?.post(FlaggedEvent(TAG).markSticky())
        }

        // The retry button brings back the scanner layout after a success and turns detection back
        // on.
        binding.retryButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showScannerView()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        //Track WebApp login in Batch
        Batch.User.editor().setAttribute("used_webapp_login", true).save()
        // Running the check on every start means a permission granted in system settings is picked
        // up on return.
        checkCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // The back button is added only when isShowBackButton is true; the configuration is posted
        // to the UI bus on every resume.
        val toolbarConfig = ToolbarConfiguration().withToolbar(binding.toolbar.toolbar).withTitle(getString(R.string.webapp_login)).withDrawer()
        if(isShowBackButton()){
            toolbarConfig.withBackButton()
        }
        TextMeUp.getUiBus().post(toolbarConfig)
        // onStart has already run setupScanner when the permission was held, so a camera source is
        // normally ready to attach here.
        startCameraSource()
        binding.kindleQrcodeView.startCamera()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The back button flag is saved under the "SHOW_BACK_BUTTON" key.
        outState.putBoolean("SHOW_BACK_BUTTON", isShowBackButton())
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        binding.cameraView.stopCamera()
        // The Kindle QR Code Reader View is left running here
        binding.kindleQrcodeView?.let {
        }
    }

    /**
     * A handled configuration change rebuilds the detector and camera source and attaches the new
     * source to the preview.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupScanner()
        startCameraSource()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the PermissionManager singleton, which handled the request made with
        // code 1.
        PermissionManager.getInstance().handleRequestResult(requestCode, permissions, grantResults)
    }

    private fun checkCameraPermission() {
        if (PermissionManager.hasPermission(activity,
                        Manifest.permission.CAMERA
                )
        ) {
            if (!isDetached && isAdded) {
                // Hide the permission Container
                binding.permissionTemplate.permissionContainer?.visibility = View.GONE
                // Hide the Hint
                binding.permissionTemplate.noPermission?.visibility = View.GONE
            }
            setupScanner()
        } else {
            // Request code 1 is used for every camera request in this fragment.
            requestPermissions(permissionCallback, 1, Manifest.permission.CAMERA)
        }
    }

    private fun updatePermissionHint() {
        if (!isDetached && isAdded) {
            // Update the permission explanation
            if(PermissionManager.getInstance().shouldShowRationale(activity,
                            Manifest.permission.CAMERA)){
                // The same rationale check decides what the touch listener does, so the link text
                // matches the action a tap will take.
                binding.permissionTemplate.permissionSettings?.let { it.text = Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>") }
            } else {
                binding.permissionTemplate.permissionSettings?.let { it.text = Html.fromHtml("<a href=\"\">" +getString(R.string.link_settings) + "</a>") }
            }
            // Set the permission container visible
            binding.permissionTemplate.permissionContainer?.visibility = View.VISIBLE
            // Show the Hint
            binding.permissionTemplate.permissionExplanation?.visibility = View.VISIBLE
        }
    }


    /**
     * Set up the QR code Scanner according to the devices type
     */
    private fun setupScanner(){
        if (DeviceHelper.isAmazon()){
            // The Amazon reader is configured once per view model; later calls only restart its
            // camera.
            if(!viewModel.kindleQRCameraInitialized)
            {
                binding.kindleQrcodeView.visibility = View.VISIBLE
                binding.cameraView.visibility = View.GONE
                // Autofocus is triggered every 2000 ms.
                binding.kindleQrcodeView.setAutofocusInterval(2000L)
                binding.kindleQrcodeView.setOnQRCodeReadListener(object:  QRCodeReaderView.OnQRCodeReadListener{
                    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
                        // Every read is sent as is; the TMW prefix and repeat checks in
                        // receiveDetections do not apply on this path.
                        AuthRequests.webEasyLogin2( SingleTokenRequest( context, TextMeUp.getUiBus(), text))
                        TextMeUp.getUiBus().post(ProgressDialogConfiguration(TAG).withMessageId(R.string.connecting))
                    }
                })
                binding.kindleQrcodeView.setBackCamera()
                viewModel.kindleQRCameraInitialized = true
            }
            binding.kindleQrcodeView.startCamera()
        } else {
            // With no context nothing is built, and the previous source and detector stay in
            // place.
            context?.let {
                // A new detector and camera source are built on every call on non-Amazon devices,
                // replacing the ones held in the view model, which are released first.
                viewModel.cameraSource?.release()
                viewModel.barcodeDetector?.release()
                // The detector decodes only the QR_CODE format.
                viewModel.barcodeDetector = BarcodeDetector.Builder(it)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build()

                // The preview size and frame rate are requests; the camera may choose the nearest
                // supported values.
                viewModel.cameraSource = CameraSource.Builder(it, viewModel.barcodeDetector)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(1600, 1024)
                        .setRequestedFps(15.0f)
                        .setAutoFocusEnabled(true)
                        .build()

                // Clearing the last sent code lets the same code be sent again after a rebuild,
                // for example after a login error.
                viewModel.extractedInfo = null

                // Start tracking detection events
                viewModel.barcodeDetector?.setProcessor(this)
            }
        }
    }

    /**
     * Nothing to free here; the detector and source are released in setupScanner and onDestroy.
     */
    override fun release() {}

    /**
     * Detections arrive off the main thread, so the work is posted to the preview view, which runs
     * it on the UI thread before it touches the view model or context.
     */
    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        val barcodes = detections.getDetectedItems()
        if (viewModel.detectionInProgress && barcodes.size() != 0) {
            binding.cameraView.post(object : Runnable {
                override fun run() {
                    // Verify the qrcode does return some informations
                    if (barcodes.valueAt(0).displayValue != null) {

                        // Only the first detected barcode is checked. The prefix check is
                        // case-sensitive but the repeat check is not. If "TMWab" was last sent, a
                        // later "tmwAB" is skipped as a repeat, and "TMWcd" is sent.
                        if(barcodes.valueAt(0).displayValue.startsWith("TMW") && (viewModel.extractedInfo == null ||
                                        !viewModel.extractedInfo.equals(barcodes.valueAt(0).displayValue, ignoreCase = true))){
                            // Show confirmation to the user
                            barcodes.valueAt(0).let {
                                viewModel.extractedInfo = it.displayValue
                                // Vibrate the device
                                val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                                // Vibrate in three short pulses
                                v?.vibrate(longArrayOf(0, 50, 30, 50, 30, 50 ),-1)
                                // Making the easy login call
                                AuthRequests.webEasyLogin2( SingleTokenRequest( context, TextMeUp.getUiBus(), viewModel.extractedInfo))
                                // Show the Progress Dialog
                                TextMeUp.getUiBus().post(ProgressDialogConfiguration(TAG).withMessageId(R.string.connecting))
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Once detection is off, later frames are ignored until showScannerView turns it back on.
     */
    @Subscribe
    fun onWebEasyLoginSuccessEvent(e: WebEasyLoginSuccessEvent?) {
        // Dismiss Progress Dialog
        TextMeUp.getUiBus().post(ProgressDialogConfiguration(TAG).dismiss())
        // Hide the bottom part view with the manual link and info
        binding.successView.visibility = View.VISIBLE
        binding.bottomPartLayout.visibility = View.GONE
        binding.mask.visibility = View.GONE
        binding.cameraView.visibility = View.GONE
        binding.kindleQrcodeView.visibility = View.GONE
        // Stop the detection process
        viewModel.detectionInProgress = false
    }

    /**
     * setupScanner clears the last sent code, so rescanning the same code retries the login;
     * startCameraSource then attaches the new source.
     */
    @Subscribe
    fun onWebEasyLoginErrorEvent(e: WebEasyLoginErrorEvent?) {
        // Dismiss Progress Dialog
        TextMeUp.getUiBus()?.post(ProgressDialogConfiguration(TAG).dismiss())
        // Restart Listening for QR REad
        setupScanner()
        startCameraSource()
    }

    /**
     * Reverses the success layout and shows the preview that matches the device type.
     */
    private fun showScannerView() {
        // Show the bottom part view with the manual link and info
        binding.successView.visibility = View.GONE
        binding.bottomPartLayout.visibility = View.VISIBLE
        binding.mask.visibility = View.VISIBLE
        if (DeviceHelper.isAmazon()){
            binding.kindleQrcodeView.visibility = View.VISIBLE
            binding.cameraView.visibility = View.GONE
        } else {
            binding.kindleQrcodeView.visibility = View.GONE
            binding.cameraView.visibility = View.VISIBLE
        }
        viewModel.detectionInProgress = true
    }

    /**
     * The shared view model's detector and source are freed here, so a new view needs setupScanner
     * before scanning again.
     */
    override fun onDestroy() {
        // The detector and camera source live in the view model but are released when this
        // fragment is destroyed.
        viewModel.cameraSource?.release()
        if(viewModel.barcodeDetector != null)
            viewModel.barcodeDetector?.release()
        super.onDestroy()
    }

    private fun startCameraSource() {

        // Amazon devices use the reader view's own camera, so no camera source is attached.
        if (DeviceHelper.isAmazon()) return
            if (viewModel.cameraSource != null) {
                try {
                    // If attaching fails with IOException, the source is released and cleared, so
                    // later calls skip it until setupScanner builds a new one.
                    binding.cameraView?.setCameraSource(viewModel.cameraSource)
                } catch (e: IOException) {
                    Log.e(TAG, "Unable to start camera source.", e)
                    viewModel.cameraSource?.release()
                    viewModel.cameraSource = null
                }
            }
    }
}
