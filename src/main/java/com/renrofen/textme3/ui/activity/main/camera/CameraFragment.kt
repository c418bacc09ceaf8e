/*
 * A CameraX capture screen, shown as a page of the attachment pager, that only opens the camera
 * once the camera permission is held and otherwise shows a permission placeholder. Each resume
 * checks the permission. When it is granted, setupCamera registers the volume-down receiver and
 * the display listener, shows the preview, and after layout records the display id and calls
 * bindCamera. bindCamera gets the camera provider asynchronously, builds the preview and capture
 * use cases, and binds them to this fragment's lifecycle. onPause undoes the registrations, so
 * setup repeats on every resume. The view model holds the shared state: lens facing, display id,
 * camera provider and photo file.
 */
package com.renrofen.textme3.ui.activity.main.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renrofen.push.R
import com.renrofen.android.sdk.base.feature.permission.PermissionManager
import com.renrofen.textme3.binding.CameraxBinding
import com.renrofen.textme3.ui.activity.main.chat.adapter.AttachmentViewPagerAdapter
import logging.Logger
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraFragment : Hilt_CameraFragment(), AttachmentViewPagerAdapter.AttachmentType {
    /**
     * Created anew by each setupCamera call and shut down in onPause.
     */
    private var cameraExecutor: ExecutorService? = null
    private lateinit var binding: CameraxBinding

    /**
     * Stays null until setupCamera runs, so the safe call in onPause skips unregistering when the
     * camera was never set up.
     */
    private var broadcastManager: LocalBroadcastManager? = null

    private val vm: CameraViewModel by viewModels()

    /**
     * Null until bindCamera's provider callback has built it; takePicture returns early while it
     * is null, so shutter or volume presses before binding do nothing.
     */
    private var imageCapture: ImageCapture? = null

    private var imageAnalyzer: ImageAnalysis? = null

    private var camera: Camera? = null

    private lateinit var preview: Preview

    private lateinit var cameraSelector: CameraSelector

    /**
     * Lazy, so requireContext is first called only when setupCamera or onPause touch it, after the
     * fragment is attached.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /** Volume down button receiver used to trigger shutter */
    private val volumeDownReceiver = object : BroadcastReceiver() {
        // A missing extra defaults to KEYCODE_UNKNOWN, and only KEYCODE_VOLUME_DOWN matches, so
        // other broadcast key codes are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(KEY_EVENT_EXTRA, KeyEvent.KEYCODE_UNKNOWN)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> takePicture()
            }
        }

    }

    private val displayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        // Only changes to the display recorded in vm.displayId are acted on; if the fragment has
        // no view the elvis branch just returns Unit.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == vm.displayId) {
                "Rotation changed: ${view.display.rotation}".debug()
                // Use cases keep the rotation they were built with, so without these updates saved
                // images would not follow a device turn made after binding.
                imageCapture?.targetRotation = view.display.rotation
                imageAnalyzer?.targetRotation = view.display.rotation
            }
        } ?: Unit

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CameraxBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Fixed type code that the attachment pager adapter reads for this page.
     */
    override fun getAttachmentType(): Int = 2

    override fun onPause() {
        // Mirrors setupCamera: everything registered there on resume is released here, before the
        // superclass pause.
        cameraExecutor?.shutdown()

        broadcastManager?.unregisterReceiver(volumeDownReceiver)
        displayManager.unregisterDisplayListener(displayListener)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 102 is the request code passed by startPermissionRequest and by the settings link
        // handler, so only those requests are handled here.
        if (requestCode == 102) {
            if (vm.isCameraPermissionsGranted()) {
                setupCamera()
            } else {
                Toast.makeText(requireContext(), "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the system settings screen re-evaluates the
        // permission and shows either the camera or the placeholder.
        checkPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPermissionChecks()

    }

    /**
     * Called on each setup; setOnClickListener replaces the previous listener, so repeated calls
     * do not stack handlers.
     */
    private fun initCameraUi() {
        binding.cameraShutter.setOnClickListener {
            takePicture()
        }
        binding.switchCamera.setOnClickListener {
            updateCameraSwitchButton()
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError", "SetTextI18n")
    private fun bindCamera() {
        // getRealMetrics reports the full physical display including system bars, for example 1080
        // x 2340 on a portrait phone, and vm.aspectRatio turns that size into the ratio given to
        // both use cases.
        val metrics = DisplayMetrics().also { binding.previewView.display.getRealMetrics(it) }
        "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}".debug()


        val screenAspectRatio = vm.aspectRatio(metrics.widthPixels, metrics.heightPixels)
        "Preview aspect ratio: $screenAspectRatio".debug()

        // Read on the main thread now, before the provider callback runs, and used as the initial
        // rotation for both use cases.
        val rotation = binding.previewView.display.rotation
        // With no context the future is null, no listener is added and nothing is bound.
        val cameraProviderFuture = context?.let { ProcessCameraProvider.getInstance(it) }

        // Runs on the main executor once the provider is ready; every call rebuilds both use
        // cases, which is how a lens switch takes effect.
        cameraProviderFuture?.addListener(Runnable {
            // Used to bind the lifecycle of cameras to the lifecycle owner
            vm.cameraProvider = cameraProviderFuture.get()


            preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    // Set initial target rotation
                    .setTargetRotation(rotation)
                    .build()

            imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                // We request aspect ratio but no resolution to match preview config, but letting CameraX optimize for whatever specific resolution best fits requested capture mode
                .setTargetAspectRatio(screenAspectRatio)
                    // Set initial target rotation, we will have to call this again if rotation changes
                    // during the lifecycle of this use case
                    .setTargetRotation(rotation)
                    .build()


            // Select the camera matching the current lens facing
            cameraSelector = CameraSelector.Builder()
                .requireLensFacing(vm.lensFacing)
                .build()


            // bindToLifecycle ties the camera to this fragment, so CameraX stops and restarts it
            // with the fragment. If binding throws, for example because no camera matches
            // vm.lensFacing, the exception is only logged and the preview stays blank.
            try {
                // Unbind use cases before rebinding
                vm.cameraProvider?.unbindAll()

                // Bind use cases to camera
                camera = vm.cameraProvider?.bindToLifecycle(
                        this, cameraSelector, preview, imageCapture
                )
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            } catch (exc: Exception) {
                Logger.LOGGER.logException(exc)
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Toggles between back and front only when the other lens exists, then swaps the icon and
     * rebinds. Example: on the back lens with no front camera, nothing changes and no rebind
     * happens.
     */
    private fun updateCameraSwitchButton() {

        if (vm.lensFacing == CameraSelector.LENS_FACING_BACK) {
            if (vm.hasFrontCamera()) {
                vm.lensFacing = CameraSelector.LENS_FACING_FRONT
                binding.switchCamera.setImageResource(R.drawable.ic_camera_back)
                bindCamera()
            }
        } else {
            if (vm.hasBackCamera()) {
                vm.lensFacing = CameraSelector.LENS_FACING_BACK
                binding.switchCamera.setImageResource(R.drawable.ic_camera_front)
                bindCamera()
            }
        }
    }

    private val permListener: PermissionManager.PermissionListener =
        object : PermissionManager.PermissionListener {
            // Camera takes precedence when several permissions are requested; an empty string is
            // returned for anything else.
            override fun onExplanationRequested(permissions: MutableList<String>): String {
                return when {
                    permissions.contains(Manifest.permission.CAMERA) -> {
                        getString(R.string.permission_explanation_camera)
                    }
                    permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                        getString(R.string.permission_explanation_access_external_storage)
                    }
                    else -> ""
                }

            }

            override fun onPermissionsGranted(permissions: MutableList<String>) {
                // Set up only when the camera was among the granted permissions and the fragment
                // is still attached, since the callback may arrive after the fragment has left its
                // activity.
                if (permissions.contains(Manifest.permission.CAMERA) && activity != null && isAdded) {
                    setupCamera()
                }
            }

            override fun onPermissionsDenied(permissions: MutableList<String>) {
                showPlaceHolder()
            }
        }

    /**
     * Each branch leaves exactly one of the permission container and the camera views showing.
     */
    private fun checkPermissions() {
        if (activity != null && isAdded && !isDetached) {
            val permissions = PermissionManager.isPermissionAlreadyGranted(
                requireActivity(),
                Manifest.permission.CAMERA
            )
            if (permissions) {
                binding.permissionTemplate.permissionContainer.isGone = true
                setupCamera()
            } else {
                binding.permissionTemplate.permissionExplanation.text =
                    getString(R.string.permission_explanation_camera)
                showPlaceHolder()
            }
        }
    }

    /**
     * Requests the permission only when it is missing; otherwise it falls through to
     * checkPermissions, which sets up the camera directly.
     */
    private fun startPermissionRequest() {
        if (!PermissionManager.isPermissionAlreadyGranted(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            PermissionManager.getInstance().requestPermissionsWithContext(
                activity, arrayOf(Manifest.permission.CAMERA),
                102, permListener
            )
        } else {
            checkPermissions()
        }
    }

    /**
     * The link either asks again or, once the permission manager reports the permission as always
     * denied, opens this app's system settings page, where the user must enable it by hand.
     */
    private fun initPermissionChecks() {

        if (activity != null && isAdded && !isDetached) {
            binding.permissionTemplate.permissionSettings.setOnClickListener {
                if (PermissionManager.getInstance()
                        .isNotAlwaysDenied(activity, Manifest.permission.CAMERA)
                ) {
                    PermissionManager.getInstance().requestPermissionsWithContext(
                        activity, arrayOf(Manifest.permission.CAMERA),
                        102, permListener
                    )
                } else {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity?.packageName, null)
                    )
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                    // stack and the recents list, so leaving it returns here and onResume
                    // rechecks.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity?.startActivity(intent)
                }
            }
            startPermissionRequest()
        }
    }

    private fun setupCamera() {
        if (activity != null && isAdded && !isDetached) {
            // Initialize background executor
            cameraExecutor = Executors.newSingleThreadExecutor()
            broadcastManager = LocalBroadcastManager.getInstance(requireContext())
            // Unregistering first means repeated setup calls leave a single registration of the
            // receiver.
            broadcastManager?.unregisterReceiver(volumeDownReceiver)

            // Set up the intent filter that will receive key events
            val filter = IntentFilter().apply { addAction(KEY_EVENT_ACTION) }
            broadcastManager?.registerReceiver(volumeDownReceiver, filter)

            // Every time the orientation of device changes, update rotation for use cases
            displayManager.registerDisplayListener(displayListener, null)

            binding.previewView.isVisible = true
            binding.cameraGroup.isVisible = true

            // Posting waits until previewView is attached and laid out, when its display is
            // available; if the display is still null, no camera UI is wired and nothing is bound.
            binding.previewView.post {
                // Keep track of the display in which this view is attached
                if (binding.previewView.display != null) {
                    vm.displayId = binding.previewView.display.displayId
                    initCameraUi()
                    bindCamera()
                }
            }
        }
    }

    /**
     * The link text matches what the click handler in initPermissionChecks will do: request again,
     * or open the settings screen.
     */
    private fun showPlaceHolder() {
        if (activity != null && isAdded && !isDetached) {
            binding.cameraGroup.isGone = true
            binding.previewView.isGone = true
            if (PermissionManager.getInstance()
                    .isNotAlwaysDenied(activity, Manifest.permission.CAMERA)
            ) {
                // Anchor markup only makes the label look like a link; the click itself is handled
                // by the listener set in initPermissionChecks.
                binding.permissionTemplate.permissionSettings.text = Html.fromHtml(
                    "<a href=\"\">" + getString(R.string.enable_permission) + "</a>"
                )
            } else {
                binding.permissionTemplate.permissionSettings.text = Html.fromHtml(
                    "<a href=\"\">" + getString(R.string.link_settings) + "</a>"
                )
            }
            binding.permissionTemplate.noPermission.isVisible = true
            binding.permissionTemplate.permissionContainer.isVisible = true
        }
    }

    /**
     * Reachable from the shutter button and from the volume-down receiver.
     */
    private fun takePicture() {

        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return

        // Create output file to hold the image
        vm.photoFile = vm.getImageOutputFile()
        // A new output file is taken from the view model for each shot; if there is none, the
        // method returns before the flash overlay appears.
        val photoFile = vm.photoFile ?: return

        // The shutter is hidden until a callback fires, which blocks a second capture while one is
        // still in flight.
        flashEffectOn()


        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .build()

        // Setup image capture listener which is triggered after photo has been taken
        imageCapture.takePicture(
                outputOptions, ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
            // The overlay is cleared on both success and failure, so the shutter always comes
            // back.
            override fun onError(exc: ImageCaptureException) {
                flashEffectOff()
                Logger.LOGGER.logException(exc)
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                flashEffectOff()
                Uri.fromFile(photoFile)
                // Callbacks run on the main executor, so touching views and calling the view model
                // here happen on the UI thread.
                vm.onImageSaved()
            }
        })
    }

    private fun flashEffectOn() {
        binding.cameraShutter.isGone = true
        binding.flashEffect.isVisible = true
        binding.attachmentInProgress.isVisible = true
    }

    private fun flashEffectOff() {
        binding.flashEffect.isGone = true
        binding.attachmentInProgress.isGone = true
        binding.cameraShutter.isVisible = true
    }


    companion object {

        private const val REQUEST_CODE_CAMERA_PERMISSIONS = 5111

        private const val TAG = "CameraFragment"

        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * Action and extra keys that key-event broadcasts must use for volumeDownReceiver to act
         * on them.
         */
        const val KEY_EVENT_ACTION = "KEY_EVENT_ACTION"
        const val KEY_EVENT_EXTRA = "KEY_EVENT_EXTRA"

    }
}
